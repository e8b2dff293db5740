/*
 * Serializable department with parent id and level; did stays -1 until set.
 */
package com.ralsadex.mhs.phone.db.bean;

import java.io.Serializable;

public class StDepartment implements Serializable
{

    private static final long serialVersionUID = 1L;
    
    public long did = -1;
    
    public String name;
    
    public long parentId;
    
    public long level;
    
}
