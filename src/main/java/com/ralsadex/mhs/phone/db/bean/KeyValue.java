/*
 * Serializable key and value pair carrying two id fields, id and _id.
 */
package com.ralsadex.mhs.phone.db.bean;

import java.io.Serializable;

public class KeyValue implements Serializable
{

    public Long id;

    public String key;

    public String value;

    public Long _id;

}
