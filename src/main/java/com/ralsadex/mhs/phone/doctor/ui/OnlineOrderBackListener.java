/*
 * Back button handler of OnlineOrderFragment's title bar: it finishes the hosting Activity, so the
 * whole screen closes rather than one back-stack entry.
 */
package com.ralsadex.mhs.phone.doctor.ui;

import android.view.View;

/**
 * Back button of the title bar of OnlineOrderFragment: closes the screen.
 */
class OnlineOrderBackListener implements View.OnClickListener
{
    
    final OnlineOrderFragment fragment;
    
    OnlineOrderBackListener(OnlineOrderFragment fragment)
    {
        this.fragment = fragment;
    }
    
    @Override
    public void onClick(View v)
    {
        fragment.getActivity().finish();
    }
    
}
