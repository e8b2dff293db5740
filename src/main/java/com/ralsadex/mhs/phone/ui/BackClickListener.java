package com.ralsadex.mhs.phone.ui;

import android.view.View;

class BackClickListener implements View.OnClickListener
{
    final SearchPageFragment fragment;
    
    BackClickListener(final SearchPageFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view)
    {
        // Closes the host activity. The fragment must still be attached.
        fragment.getActivity().finish();
    }
}
