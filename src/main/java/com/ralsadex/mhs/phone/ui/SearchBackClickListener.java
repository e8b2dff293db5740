/*
 * Click handler for the search screen's back button; it finishes the whole activity hosting the
 * SearchFragment, not only the fragment.
 */
package com.ralsadex.mhs.phone.ui;

import android.view.View;

class SearchBackClickListener implements View.OnClickListener
{
    /**
     * 所在的搜索分页面板
     */
    final SearchFragment fragment;
    
    SearchBackClickListener(final SearchFragment fragment)
    {
        this.fragment = fragment;
    }
    
    @Override
    public void onClick(View view)
    {
        fragment.getActivity().finish();
    }
}
