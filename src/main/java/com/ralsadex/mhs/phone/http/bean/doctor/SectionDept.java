/*
 * A single department inside a SectionCat. Unlike its category, it has a long id.
 */
package com.ralsadex.mhs.phone.http.bean.doctor;

import java.io.Serializable;

/**
 * 科室的管理数据
 */
public class SectionDept implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * 科室的ID值
     */
    public long id;
    /**
     * 科室的名称
     */
    public String name;
}
