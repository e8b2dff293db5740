/*
 * Subclassing TypeToken captures the generic type ArrayList<ComboPkItem>, which
 * DoctorBusinessSearchAdapter hands to Gson to parse a JSON array.
 */
package com.ralsadex.mhs.phone.ui.search;

import com.google.gson.reflect.TypeToken;
import com.ralsadex.mhs.phone.http.bean.combopks.ComboPkItem;

import java.util.ArrayList;

class ComboPkTypeToken extends TypeToken<ArrayList<ComboPkItem>>
{
	final DoctorBusinessSearchAdapter adapter;
	
	ComboPkTypeToken(DoctorBusinessSearchAdapter adapter)
	{
		super();
		this.adapter = adapter;
	}
}
