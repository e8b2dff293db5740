/*
 * Serializable pair of a report id and its title.
 */
package com.ralsadex.mhs.phone.db.bean;

import java.io.Serializable;

public class ReportReturnBean implements Serializable
{
    private static final String TAG = "ReportReturnBean";
    private static final long serialVersionUID = 1L;
    public int id;
    public String reportTitle;
}
