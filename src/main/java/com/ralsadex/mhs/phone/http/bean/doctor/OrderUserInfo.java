/*
 * Serializable user data on an order: id, account, the subscriber's name, mobile number and ID
 * card number, and a name.
 */
package com.ralsadex.mhs.phone.http.bean.doctor;

import java.io.Serializable;

public class OrderUserInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public long id;
    public String userAccount;
    public String subscriberName;
    public String subscriberCellphone;
    public String subscriberIdcard;
    public String name;
    
}
