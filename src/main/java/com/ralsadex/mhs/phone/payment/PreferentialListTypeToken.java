/*
 * Subclassing TypeToken captures ArrayList<ComboPkPreferential>, so Gson can parse bindOrder's
 * equipments JSON into typed entries.
 */
package com.ralsadex.mhs.phone.payment;

import com.google.gson.reflect.TypeToken;
import com.ralsadex.mhs.phone.http.bean.combopks.ComboPkPreferential;

import java.util.ArrayList;

class PreferentialListTypeToken extends
		TypeToken<ArrayList<ComboPkPreferential>> {

	final PaymentActivity activity;

	PreferentialListTypeToken(PaymentActivity pa) {
		this.activity = pa;
	}

}
