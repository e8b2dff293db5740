/*
 * Handles row clicks in SearchFragment's list, which shows either search results or search
 * history. With results it passes the item to onItemClicked, using its index after header rows.
 * With history it hands the index to removeHistory, which either clears all history or fills the
 * input.
 */
package com.ralsadex.mhs.phone.ui;

import android.view.View;
import android.widget.AdapterView;

import com.ralsadex.mhs.phone.ui.search.BaseListAdapter;
import com.ralsadex.mhs.phone.ui.search.SearchHistoryAdapter;

class ResultItemClickListener implements AdapterView.OnItemClickListener
{
    final SearchFragment fragment;
    
    ResultItemClickListener(final SearchFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        int innerPosition = position - fragment.resultListView.getHeaderViewsCount();
        if (innerPosition >= 0)
        {
            if (fragment.resultListView.getWrapperdAdapter() instanceof BaseListAdapter)
            {
                // The index must fall inside the loaded items, so a click on a row past them does
                // nothing.
                if (innerPosition >= 0 && fragment.items != null && fragment.items.size() > innerPosition)
                {
                    fragment.onItemClicked(innerPosition, fragment.items.get(innerPosition));
                }
            }
            else if (fragment.resultListView.getWrapperdAdapter() instanceof SearchHistoryAdapter)
            {
                fragment.removeHistory(innerPosition);
            }
        }
    }
}
