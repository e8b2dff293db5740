/*
 * Starts a search on click when the input is not empty, like SearchButtonListener, but it hides
 * the search icon instead of the fail and empty-result views. After it records the search and
 * calls SearchFragment.search, it saves the text as history under pageName, opening and closing a
 * DAO for that one write.
 */
package com.ralsadex.mhs.phone.ui;

import android.view.View;

import com.ralsadex.mhs.android.tools.StringUtils;
import com.ralsadex.mhs.phone.collection.BehaviorCollection;
import com.ralsadex.mhs.phone.database.SearchHistoryDao;

class SearchSubmitListener implements View.OnClickListener
{
    final SearchFragment fragment;
    
    SearchSubmitListener(final SearchFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view)
    {
        if (StringUtils.isNotEmpty(fragment.searchInput.getText().toString()))
        {
            fragment.searchIcon.setVisibility(View.GONE);
            BehaviorCollection.getInstance(fragment.context).recordSearch(fragment.pageName,
                    fragment.searchInput.getText().toString());
            fragment.search();
            SearchHistoryDao dao = new SearchHistoryDao(fragment.context);
            dao.saveSearchHistory(fragment.pageName, fragment.searchInput.getText().toString());
            dao.close();
        }
    }
}
