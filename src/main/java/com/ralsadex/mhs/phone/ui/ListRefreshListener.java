/*
 * Connects RefreshListViewV2's pull and load-more gestures to RefreshListFragment. The header is
 * enabled only when canRefresh allows it and the footer only while noMoreData is false. Status 2
 * asks for the next page and status 1 reloads; other values do nothing.
 */
package com.ralsadex.mhs.phone.ui;

import com.ralsadex.mhs.phone.view.RefreshListViewV2;

class ListRefreshListener implements RefreshListViewV2.RefreshStateListener
{
    final RefreshListFragment fragment;
    
    ListRefreshListener(final RefreshListFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public boolean isHeaderEnabled()
    {
        return fragment.canRefresh();
    }

    @Override
    public boolean isFooterEnabled()
    {
        return !fragment.noMoreData;
    }

    @Override
    public void onRefresh(int loadStatus)
    {
        // 2: 加载更多; 1: 下拉刷新
        if (loadStatus == 2)
        {
            // Asks for the page after the last one that loaded, because pageIndex moves only when
            // a page succeeds.
            fragment.loadNextPage(fragment.pageIndex + 1);
        }
        else if (loadStatus == 1)
        {
            fragment.reload();
        }
    }
}
