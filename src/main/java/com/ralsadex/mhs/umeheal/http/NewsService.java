/*
 * Service that wraps a paging request in a NewsListTask and starts it through the inherited
 * execute, with the listener receiving the result.
 */
package com.ralsadex.mhs.umeheal.http;

import com.ralsadex.mhs.android.service.AsyncExecutor;
import com.ralsadex.mhs.android.service.DataResponseListener;
import com.ralsadex.mhs.phone.http.bean.GenicListDataReq;

public class NewsService extends AsyncExecutor
{

	public NewsService()
	{
	}

	public void fetchNews(GenicListDataReq data, DataResponseListener listener)
	{
		execute(new NewsApi.NewsListTask(listener, data));
	};
}
