/*
 * Serializable drug list entry with name, initial letter, alias, and ids for its group and
 * manufacturer.
 */
package com.ralsadex.mhs.phone.db.bean;

import java.io.Serializable;

public class Drug implements Serializable {

    private static final long serialVersionUID = 1L;

    public Long id;

    // 药品名称(CNAME)
    public String name;

    // 药品首字母(LETTER)
    public String letter;

    public Long genicid;

    public String aliasName;

    public String companyName;
    public Long companyId;
}
