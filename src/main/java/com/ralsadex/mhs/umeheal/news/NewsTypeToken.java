/*
 * Subclassing Gson's TypeToken captures List<NewsResp.NewsBean>, which getType returns for
 * deserializing the cached news.
 */
package com.ralsadex.mhs.umeheal.news;

import com.google.gson.reflect.TypeToken;
import com.ralsadex.mhs.umeheal.http.bean.NewsResp;

import java.util.List;

class NewsTypeToken extends TypeToken<List<NewsResp.NewsBean>>
{
	final NewsFragment fragment;

	NewsTypeToken( NewsFragment frg )
	{
		fragment = frg; 
	}
	
}
