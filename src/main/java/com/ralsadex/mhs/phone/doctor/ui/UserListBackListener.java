/*
 * Back button handler of UserListFragment's title bar: it finishes the hosting Activity, so the
 * whole screen closes rather than one back-stack entry.
 */
package com.ralsadex.mhs.phone.doctor.ui;

import android.view.View;

/**
 * Back button of the title bar of UserListFragment: closes the screen.
 */
class UserListBackListener implements View.OnClickListener
{
    
    final UserListFragment fragment;
    
    UserListBackListener(UserListFragment fragment)
    {
        this.fragment = fragment;
    }
    
    @Override
    public void onClick(View v)
    {
        fragment.getActivity().finish();
    }
    
}
