/*
 * Gson type token for ArrayList of ComboPkPreferential; its constructor captures the generic
 * argument so ComboPkSchemesTask can parse each scheme's equipment JSON.
 */
package com.ralsadex.mhs.phone.http;

import com.google.gson.reflect.TypeToken;
import com.ralsadex.mhs.phone.http.bean.combopks.ComboPkPreferential;

import java.util.ArrayList;

/**
 * 优惠列表类型
 *
 */
class ComboPkPreferentialListType extends TypeToken<ArrayList<ComboPkPreferential>>
{
    final ServicePackHttp.ComboPkSchemesTask worker;
    ComboPkPreferentialListType(ServicePackHttp.ComboPkSchemesTask worker) {
        super();
        this.worker = worker;
    }
}
