/*
 * Shows a paged news list and opens a tapped item's URL in a web viewer. On creation it binds the
 * shared news list to the adapter, fills it from the cached first page, and requests page 1.
 * NewsDataCallback adds results and advances page, and NewsRefreshListener calls requestPage for
 * further pages. The loading flag allows only one request at a time, and loaded lets onResume try
 * again until some page arrives.
 */
package com.ralsadex.mhs.umeheal.news;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.ralsadex.mhs.phone.BaseModulesFragment;
import com.ralsadex.mhs.phone.http.bean.GenicListDataReq;
import com.ralsadex.mhs.phone.localcache.LocalCacheStore;
import com.ralsadex.mhs.phone.view.RefreshListViewV2;
import com.ralsadex.mhs.umeheal.R;
import com.ralsadex.mhs.umeheal.http.NewsService;
import com.ralsadex.mhs.umeheal.http.bean.NewsResp;
import com.ralsadex.mhs.umeheal.news.adapter.NewsListAdapter;
import com.ralsadex.mhs.umeheal.utils.ui.OnlineWebViewerEx;

import java.util.ArrayList;
import java.util.List;

public class NewsFragment extends BaseModulesFragment implements AdapterView.OnItemClickListener
{
	boolean loading = false;
	
	int page = 1;
	
	private View rootView = null;
	
	RefreshListViewV2 listView = null;
	
	NewsListAdapter adapter = null;
	
	private NewsService requester = null;
	
	List<NewsResp.NewsBean> news = new ArrayList<NewsResp.NewsBean>();
	
	boolean loaded = false;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		rootView = inflater.inflate( R.layout.frg_main_news, container, false );
		initView();
		// Must run after initView, because it notifies the adapter created there.
		refreshUserState();
		listView.startRefreshing();
		requestPage();
		
		return rootView;
	}

	// Shows the news list cached from the last first-page response
	private void refreshUserState()
	{
		// The unchecked cast relies on NewsTypeToken describing List<NewsResp.NewsBean> for the
		// cached JSON.
		List<NewsResp.NewsBean> data = (List<NewsResp.NewsBean>) LocalCacheStore.getInstance( context ).getObject( "health_news", new NewsTypeToken( this ).getType() );
		// Cached items are used only while the list is empty; the page 1 response later clears and
		// replaces them.
		if( data!=null && news.isEmpty() )
		{
			news.addAll( data );
			adapter.notifyDataSetChanged();
		}
	}

	final void requestPage()
	{
		if( requester==null )
			requester = new NewsService();
		
		if( !loading )
		{
			loading = true;
			// Asks for 20 items of the current page; loading stays true until NewsDataCallback
			// resets it.
			GenicListDataReq req = new GenicListDataReq( page, 20 );
			requester.fetchNews( req, new NewsDataCallback( this ) );
		}
	}
	
	private void initView()
	{
		listView = (RefreshListViewV2) rootView.findViewById( R.id.vList );
		adapter = new NewsListAdapter(context);
		listView.setAdapter( adapter );
		adapter.setItems( news );
		listView.setOnItemClickListener( this );
		listView.setOnRefreshListener( refreshListener );
	}
	
	@Override
	public void onItemClick( AdapterView<?> adapter, View view, int index, long id )
	{
		// List positions count header rows: with one header, position 1 maps to news item 0, and
		// positions outside the news list are ignored.
		index -= listView.getHeaderViewsCount();
		if( index>=0 && index<news.size() )
		{
			NewsResp.NewsBean hn = news.get(index);
			Intent intent = new Intent( context, OnlineWebViewerEx.class );
			intent.putExtra( OnlineWebViewerEx.EXTRA_URL, hn.forwardUrl );
			intent.putExtra( OnlineWebViewerEx.EXTRA_TITLE, hn.title );
			context.startActivity( intent );
		}
	}
	
	/**
	 * Field initializers run when the fragment is constructed, so initView already finds this
	 * listener set.
	 */
	private RefreshListViewV2.RefreshStateListener refreshListener = new NewsRefreshListener( this );
	
	@Override
	public void onResume()
	{
		super.onResume();

		// On the first resume loading is still true from onCreateView, so nothing is sent; a
		// request goes out here only after an earlier one ended without data.
		if( !loaded )
			requestPage();
	}
}
