/*
 * Back button handler of EditUserFragment's title bar: it finishes the hosting Activity, so the
 * whole screen closes rather than one back-stack entry.
 */
package com.ralsadex.mhs.phone.doctor.ui;

import android.view.View;

/**
 * Back button of the title bar of EditUserFragment: closes the screen.
 */
class EditUserBackListener implements View.OnClickListener
{
    
    final EditUserFragment fragment;
    
    EditUserBackListener(EditUserFragment fragment)
    {
        this.fragment = fragment;
    }
    
    @Override
    public void onClick(View v)
    {
        fragment.getActivity().finish();
    }
    
}
