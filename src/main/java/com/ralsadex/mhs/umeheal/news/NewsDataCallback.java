/*
 * Applies a news page response to NewsFragment by writing its package-visible fields directly. A
 * successful non-empty page is added to the list; page 1 first clears the list and caches its JSON
 * under health_news for the fragment's startup display. In every case the list's refresh states
 * are completed and loading is cleared, so another request can start.
 */
package com.ralsadex.mhs.umeheal.news;

import com.google.gson.Gson;
import com.ralsadex.mhs.android.service.DataResponseListener;
import com.ralsadex.mhs.android.service.bean.BaseHttpDSResp;
import com.ralsadex.mhs.phone.http.bean.GenicListDataResp;
import com.ralsadex.mhs.phone.localcache.LocalCacheStore;

class NewsDataCallback implements DataResponseListener
{
	final NewsFragment fragment;
	
	NewsDataCallback( NewsFragment frg )
	{
		fragment = frg;
	}
	
	@Override
	public void onDataResponse( int errcode, BaseHttpDSResp result )
	{
		if( 200==errcode && result!=null )
		{
			GenicListDataResp resp = (GenicListDataResp) result;
			
			if( resp.data!=null && resp.data.size()>0 )
			{
				fragment.loaded = true;
				if( resp.currentPage<=1 )
				{
					fragment.news.clear();
					Gson gson = new Gson();
					LocalCacheStore.getInstance(fragment.context).putString("health_news", gson.toJson(resp.data));
				}
				fragment.news.addAll( resp.data );
				fragment.adapter.notifyDataSetChanged();
				// The next request asks for the page after the one received, e.g. page 2 after
				// page 1.
				fragment.page = resp.currentPage + 1;
			}
		}
		// Also reached on an error or empty data, so page stays unchanged and the same page is
		// requested again next time.
		fragment.listView.onRefreshComplete( 1 );
		fragment.listView.onRefreshComplete( 2 );
		fragment.loading = false;
	}
	
}
