/*
 * Captures List<News> as a TypeToken subclass, letting NewsListWorker pass Gson the generic type
 * of a news list.
 */
package com.ralsadex.mhs.phone.http;

import com.google.gson.reflect.TypeToken;
import com.ralsadex.mhs.phone.http.bean.news.News;

import java.util.List;

class NewsListToken extends TypeToken<List<News>> {
	final NewsServices.NewsListWorker worker;

	NewsListToken(NewsServices.NewsListWorker work) {
		super();
		this.worker = work;
	}
}
