package com.ralsadex.mhs.phone.ui;

import android.widget.BaseAdapter;

import com.ralsadex.mhs.android.tools.ErrorTools;

import java.util.List;

class LoadMoreSearchCallback implements SearchPageFragment.SearchPageCallback
{
    final SearchPageFragment fragment;
    
    LoadMoreSearchCallback(final SearchPageFragment fragment)
    {
        this.fragment = fragment;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onPageLoaded(Integer status, int totalCount, int pageIndex, int totalPages, List items)
    {
        fragment.loading = true;
        if (pageIndex >= totalPages)
        {
            fragment.hasMore = true;
        }
        // The footer is removed whatever the status.
        if (fragment.resultListView.getFooterViewsCount() > 0)
        {
            fragment.resultListView.removeFooterView(fragment.footerView);
        }
        if (status == 200)
        {
            // The wrapped adapter must extend BaseAdapter or the cast throws. New rows are
            // appended to items before it is notified.
            if (items != null && items.size() > 0)
            {
                fragment.items.addAll(items);
                ((BaseAdapter)fragment.resultListView.getWrapperdAdapter()).notifyDataSetChanged();
            }
            else
            {
                fragment.hasMore = true;
            }
        }
        else
        {
            // On error, loading is cleared and the error is shown. Rows already loaded stay.
            fragment.loading = false;
            ErrorTools.showError(fragment.context, status);
        }
    }
}
