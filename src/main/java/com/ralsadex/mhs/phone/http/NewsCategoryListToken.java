/*
 * Subclassing TypeToken captures List<NewsCat>, so NewsCategoryWorker can give Gson the full
 * generic type of the category list.
 */
package com.ralsadex.mhs.phone.http;

import com.google.gson.reflect.TypeToken;
import com.ralsadex.mhs.phone.http.bean.news.NewsCat;

import java.util.List;

class NewsCategoryListToken extends TypeToken<List<NewsCat>> {
	final NewsServices.NewsCategoryWorker worker;

	NewsCategoryListToken(NewsServices.NewsCategoryWorker work) {
		super();
		this.worker = work;
	}
}
