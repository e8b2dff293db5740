/*
 * Serializable disease category with parent id and level; id stays -1 until set.
 */
package com.ralsadex.mhs.phone.db.bean;

import java.io.Serializable;

public class StDisease implements Serializable
{
    
    private static final long serialVersionUID = 1L;
    
    public long id = -1;
    
    public String name;
    
    public long parentId;
    
    public long level;
    
}
