package com.ralsadex.mhs.phone.doctor.ui;

import android.view.View;

class AddUserClickListener implements View.OnClickListener
{
    
    final UserListFragment fragment;
    
    AddUserClickListener(UserListFragment fragment)
    {
        this.fragment = fragment;
    }
    
    @Override
    public void onClick(View v)
    {
        // Passes no entry (add mode), unlike the item tap, which passes the tapped one.
        OrderNavigator.startOrderList(fragment.context, null);
    }
    
}
