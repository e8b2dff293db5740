/*
 * Handles the answer to a first-page request that RefreshListFragment.refreshUserState starts. It
 * removes the loading overlay and ends the list's refresh state. It then either replaces the
 * fragment's items with the new page, or shows the fail view and the error. It writes the
 * fragment's pageIndex, items and noMoreData fields directly, and ListRefreshListener and
 * NextPageCallback later work from what it leaves there.
 */
package com.ralsadex.mhs.phone.ui;

import android.view.View;
import android.widget.TextView;

import com.ralsadex.mhs.android.tools.ErrorTools;
import com.ralsadex.mhs.phone.utilities.R;

import java.util.List;

class FirstPageCallback implements RefreshListFragment.PageLoadCallback
{
    final RefreshListFragment fragment;
    
    FirstPageCallback(final RefreshListFragment fragment)
    {
        this.fragment = fragment;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onPageLoaded(Integer httpCode, int totalCount, int pageNo, int totalPages, @SuppressWarnings("rawtypes") List items)
    {
        fragment.removeOverlay();
        fragment.setListState(1);

        // A totalPages of -1 or less skips this test; otherwise, for example page 3 of 3, paging
        // ends here.
        if (totalPages > -1 && pageNo >= totalPages)
        {
            fragment.noMoreData = true;
        }

        if (httpCode == 200)
        {
            fragment.pageIndex = pageNo;

            fragment.failView.setVisibility(View.GONE);
            fragment.items.clear();
            if (items != null)
            {
                fragment.items.addAll(items);
            }
            fragment.adapter.setItems(fragment.items);
            fragment.adapter.notifyDataSetChanged();
            // An empty first page ends paging and reuses the fail view, with the empty tip in
            // place of the error tip.
            if (fragment.items.size() < 1)
            {
                fragment.noMoreData = true;
                TextView failTipTextView = (TextView) fragment.rootView.findViewById(R.id.vLoadFailTip);
                failTipTextView.setText(fragment.getEmptyTip());
                fragment.failView.setVisibility(View.VISIBLE);
            }
        }
        else
        {
            // Below -1, an error only stops paging and keeps the current rows; any other value
            // clears the list, shows the fail view and reports the code.
            if (totalPages < -1)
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
