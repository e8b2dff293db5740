/*
 * Starts a search when the search icon is clicked and the input is not empty. It hides the fail
 * and empty-result views and records the search through BehaviorCollection. It then runs
 * SearchFragment.search and saves the text as search history under the fragment's pageName.
 */
package com.ralsadex.mhs.phone.ui;

import android.view.View;

import com.ralsadex.mhs.android.tools.StringUtils;
import com.ralsadex.mhs.phone.collection.BehaviorCollection;
import com.ralsadex.mhs.phone.database.SearchHistoryDao;

class SearchButtonListener implements View.OnClickListener
{
    final SearchFragment fragment;
    
    SearchButtonListener(final SearchFragment fragment)
    {
        this.fragment = fragment;
    }
    
    @Override
    public void onClick(View view)
    {
        if (StringUtils.isNotEmpty(fragment.searchInput.getText().toString()))
        {
            fragment.loadFailLayout.setVisibility(View.GONE);
            fragment.emptyResultTip.setVisibility(View.GONE);

            BehaviorCollection.getInstance(fragment.context).recordSearch(fragment.pageName,
                    fragment.searchInput.getText().toString());
            fragment.search();

            // A new DAO is opened for this one save and closed right after it.
            SearchHistoryDao sht = new SearchHistoryDao(fragment.context);
            sht.saveSearchHistory(fragment.pageName, fragment.searchInput.getText().toString());
            sht.close();
        }
    }
}
