/*
 * Serializable recommended-medicine entry with name, image path, company, approval code and an
 * illness type number.
 */
package com.ralsadex.mhs.phone.db.bean;

import java.io.Serializable;

public class RecommendMed implements Serializable
{
    public Long did;
    public Long _id;

    public String name;

    public String bitmap_path;
    public String company;
    public String approval_code;

    public int illness_type;

}
