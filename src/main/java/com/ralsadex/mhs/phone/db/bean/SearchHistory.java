/*
 * Plain public-field holder with no logic; every field is filled by whoever reads the table.
 */
package com.ralsadex.mhs.phone.db.bean;

/**
 * One row of search_history (search_history.sqlite): the text searched for under a type (the
 * page name), and the date of its last use.
 */
public class SearchHistory
{

    public int id;

    public String key;

    public String date;

    public String type;

}
