/*
 * Minimal serializable response that holds a status code, a message and a total count.
 */
package com.ralsadex.mhs.phone.http.bean.doctor;

import java.io.Serializable;

public class BaseResp implements Serializable {
    private static final long serialVersionUID = 1L;

    public int status;
    public String message;
    public int total;
}
