/*
 * Department category with an int id and a name. It groups its sub-departments as a list of
 * SectionDept items.
 */
package com.ralsadex.mhs.phone.http.bean.doctor;

import java.io.Serializable;
import java.util.List;

/**
 * 
 * @ClassName: SectionCat
 * @Description: 科室的管理数据
 * 
 */
public class SectionCat implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * 科室的ID值
     */
    public int id;
    /**
     * 科室的名称
     */
    public String name;

    /**
     * 科室包含的科目
     */
    public List<SectionDept> depts;
}
