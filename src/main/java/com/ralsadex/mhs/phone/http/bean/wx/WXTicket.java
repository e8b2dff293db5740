/*
 * Response bean holding a numeric id, a device id and a ticket string.
 */
package com.ralsadex.mhs.phone.http.bean.wx;

import com.ralsadex.mhs.android.service.bean.BaseHttpDSResp;

public class WXTicket implements BaseHttpDSResp {

    private static final long serialVersionUID = 1L;

    public long id;

    public String devId;

    public String ticket;
    
}
