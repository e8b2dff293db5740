/*
 * Reports the header as disabled and the footer as enabled to the refresh list, and forwards
 * refresh action 2 to NewsFragment.requestPage to load the next page.
 */
package com.ralsadex.mhs.umeheal.news;

import com.ralsadex.mhs.phone.view.RefreshListViewV2;

class NewsRefreshListener implements RefreshListViewV2.RefreshStateListener
{
	final NewsFragment fragment;
	
	NewsRefreshListener( NewsFragment frg )
	{
		fragment = frg;
	}
	
	@Override
	public boolean isHeaderEnabled()
	{
		return false;
	}

	@Override
	public boolean isFooterEnabled()
	{
		return true;
	}

	@Override
	public void onRefresh( int action )
	{
		if( action==2 )
		{
			fragment.requestPage();
		}
	}
	
}
