/*
 * Turns a row click in RefreshListFragment's list into onItemClicked, using the item's index in
 * items after header rows are taken off.
 */
package com.ralsadex.mhs.phone.ui;

import android.view.View;
import android.widget.AdapterView;

import com.ralsadex.mhs.phone.ui.search.BaseListAdapter;

class ListItemClickListener implements AdapterView.OnItemClickListener
{
    final RefreshListFragment fragment;
    
    ListItemClickListener(final RefreshListFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        int realIndex = position - fragment.listView.getHeaderViewsCount();
        // With one header row, position 1 maps to item 0; header clicks, rows past the items and
        // other adapters are ignored.
        if (realIndex >= 0 && fragment.listView.getWrapperdAdapter() instanceof BaseListAdapter && realIndex < fragment.items.size())
        {
            fragment.onItemClicked(realIndex, fragment.items.get(realIndex));
        }
    }
}
