/*
 * Handles the answer to a further page that RefreshListFragment.loadNextPage requests. It ends the
 * list's load-more state. On success it appends the page to items and records its number as
 * pageIndex, and an empty or null page ends paging. Unlike FirstPageCallback it does not remove an
 * overlay.
 */
package com.ralsadex.mhs.phone.ui;

import android.view.View;

import com.ralsadex.mhs.android.tools.ErrorTools;

import java.util.List;

class NextPageCallback implements RefreshListFragment.PageLoadCallback
{
    final RefreshListFragment fragment;
    
    NextPageCallback(final RefreshListFragment fragment)
    {
        this.fragment = fragment;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onPageLoaded(Integer httpCode, int totalCount, int pageNo, int totalPages, List items)
    {
        fragment.setListState(2);

        if (totalPages > -1 && pageNo >= totalPages)
        {
            fragment.noMoreData = true;
        }

        if (httpCode == 200)
        {
            fragment.pageIndex = pageNo;
            
            fragment.failView.setVisibility(View.GONE);

            if (items != null)
            {
                fragment.items.addAll(items);
            }
            fragment.adapter.setItems(fragment.items);
            fragment.adapter.notifyDataSetChanged();
            if (items == null || items.size() < 1)
            {
                fragment.noMoreData = true;
            }
        }
        else
        {
            // As in FirstPageCallback, a totalPages below -1 only stops paging; any other error
            // clears every loaded row, not just the new page, and shows the fail view.
            if (totalPages < -1 )
            {
                fragment.noMoreData = true;
            }
            else 
            {
                fragment.items.clear();
                fragment.adapter.setItems(fragment.items);
                fragment.adapter.notifyDataSetChanged();
                fragment.failView.setVisibility(View.VISIBLE);                
                ErrorTools.showError(fragment.context, httpCode);
            }
        }
    }
}
