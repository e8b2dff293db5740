/*
 * Handles the first result page of a new search in SearchFragment. On success it shows the list
 * and the count line, replaces the loaded items, and builds a fresh adapter bound to the searched
 * text. On failure it hides the list and the count line and shows the error. It also sets hasMore,
 * which ScrollLoadListener reads before it loads more.
 */
package com.ralsadex.mhs.phone.ui;

import android.view.View;

import com.ralsadex.mhs.android.tools.ErrorTools;

import java.util.List;

class InitialSearchCallback implements SearchFragment.ResultPageCallback
{
    final SearchFragment fragment;
    
    InitialSearchCallback(final SearchFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onPageLoaded(Integer status, int totalCount, int pageIndex, int totalPages, List items)
    {
        fragment.dismissLoading();
        
        // More pages remain only while this page is not the last.
        fragment.hasMore = pageIndex < totalPages;
        if (status == 200)
        {
            fragment.resultListView.setVisibility(View.VISIBLE);
            fragment.resultOverview.setVisibility(View.VISIBLE);
            // The subclass's format string takes totalCount as its one %d, so 42 results give that
            // string filled with 42.
            fragment.resultOverview.setText(String.format(fragment.context.getString(fragment.getOverviewFormatRes()), totalCount));
            
            fragment.items.clear();
            if (items != null)
            {
                fragment.items.addAll(items);
            }
            
            fragment.adapter = fragment.createAdapter(fragment.items, fragment.searchInput.getText().toString());
            fragment.resultListView.setAdapter(fragment.adapter);
            // An empty or null first page leaves nothing to fetch on scroll.
            if (items == null || items.size() < 1)
            {
                fragment.hasMore = false;
            }
        }
        else
        {
            fragment.resultListView.setVisibility(View.GONE);
            fragment.resultOverview.setVisibility(View.GONE);
            fragment.searchIcon.setVisibility(View.VISIBLE);
            ErrorTools.showError(fragment.context, status);
        }
    }
}
