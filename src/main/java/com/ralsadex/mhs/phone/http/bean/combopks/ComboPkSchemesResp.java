/*
 * Response that carries a service pack's list of plans together with the address the user entered.
 * It adds no logic of its own.
 */
package com.ralsadex.mhs.phone.http.bean.combopks;

import com.ralsadex.mhs.android.service.bean.BaseHttpDSResp;
import com.ralsadex.mhs.phone.http.bean.user.UserAddressInfo;

import java.util.List;

/**
 * 
 * @ClassName: ComboPkSchemesResp
 * @Description: 服务包套餐列表的响应结构
 * 
 */
public class ComboPkSchemesResp implements BaseHttpDSResp {

    private static final long serialVersionUID = 1L;
    /**
     * 服务包套餐列表
     */
    public List<ComboPkSchemeItem> packComboList;
    /**
     * 用户填写的地址信息
     */
    public UserAddressInfo address;
}
