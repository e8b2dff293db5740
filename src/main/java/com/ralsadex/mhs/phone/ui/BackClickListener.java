/*
 * Click handler that finishes the activity hosting the given SearchFragment, so the whole screen
 * closes and not only the fragment.
 */
package com.ralsadex.mhs.phone.ui;

import android.view.View;

class BackClickListener implements View.OnClickListener
{
    final SearchFragment fragment;
    
    BackClickListener(final SearchFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view)
    {
        fragment.getActivity().finish();
    }
}
