/*
 * Gson type token for ArrayList of ComboPksBrief, used by ComboPksBriefTask to parse a bare JSON
 * array body into that list.
 */
package com.ralsadex.mhs.phone.http;

import com.google.gson.reflect.TypeToken;
import com.ralsadex.mhs.phone.http.bean.combopks.ComboPksBrief;

import java.util.ArrayList;

/**
 * 简单列表类型
 *
 */
class ComboPksBriefListType extends TypeToken<ArrayList<ComboPksBrief>>
{
    final ServicePackHttp.ComboPksBriefTask worker;
    ComboPksBriefListType(ServicePackHttp.ComboPksBriefTask worker) {
        super();
        this.worker = worker;
    }
}
