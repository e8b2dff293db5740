/*
 * Handles a further result page that SearchFragment.loadSearchPage requested during scrolling. It
 * clears the loading flag, recomputes hasMore and removes the footer that loadSearchPage added. On
 * success it appends the rows to the shared items list.
 */
package com.ralsadex.mhs.phone.ui;

import android.widget.BaseAdapter;

import com.ralsadex.mhs.android.tools.ErrorTools;

import java.util.List;

class LoadMoreSearchCallback implements SearchFragment.ResultPageCallback
{
    final SearchFragment fragment;
    
    LoadMoreSearchCallback(final SearchFragment fragment)
    {
        this.fragment = fragment;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onPageLoaded(Integer status, int totalCount, int pageIndex, int totalPages, List items)
    {
        fragment.loading = false;
        // More pages remain only while this page is not the last.
        fragment.hasMore = pageIndex < totalPages;
        // The footer is removed only while some footer is attached.
        if (fragment.resultListView.getFooterViewsCount() > 0)
        {
            fragment.resultListView.removeFooterView(fragment.footerView);
        }
        if (status == 200)
        {
            if (items != null && items.size() > 0)
            {
                fragment.items.addAll(items);
                ((BaseAdapter)fragment.resultListView.getWrapperdAdapter()).notifyDataSetChanged();
            }
            else
            {
                // An empty page stops further scroll loads even if totalPages said more remain.
                fragment.hasMore = false;
            }
        }
        else
        {
            // On error the error is shown. Rows already loaded stay.
            ErrorTools.showError(fragment.context, status);
        }
    }
}
