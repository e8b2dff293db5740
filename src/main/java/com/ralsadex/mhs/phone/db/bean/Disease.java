/*
 * Serializable disease entry with id, name, initial letter and detail text.
 */
package com.ralsadex.mhs.phone.db.bean;

import java.io.Serializable;

public class Disease implements Serializable {

    // 疾病ID(ID,主键)
    public Long did;

    // 疾病名称(CNAME)
    public String name;

    // 疾病首字母(LETTER)
    public String letter;

    // 疾病详情(CONTENT)
    public String detail;

}
