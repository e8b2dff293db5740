/*
 * Serializable data holder for a sub-account, with ids, name, status, type, token, login name and
 * password as public fields.
 */
package com.ralsadex.mhs.phone.http.bean.user;

import java.io.Serializable;

public class YunsSubAccount implements Serializable {

    private static final long serialVersionUID = -5753700180589600139L;
    public String subAccountId;
    public Long userId;
    public String subAccountName;
    public String subAccountStatus;
    public String subAccountType;
    public String subToken;
    public String extend;
    public String loginName;
    public String subAccountPwd;
}
