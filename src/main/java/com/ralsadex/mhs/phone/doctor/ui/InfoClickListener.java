/*
 * Title-bar icon handler for OnlineOrderFragment that opens the registration orders screen using
 * the fragment's context.
 */
package com.ralsadex.mhs.phone.doctor.ui;

import android.view.View;

class InfoClickListener implements View.OnClickListener
{
    
    final OnlineOrderFragment fragment;
    
    InfoClickListener(OnlineOrderFragment fragment)
    {
        this.fragment = fragment;
    }
    
    @Override
    public void onClick(View v)
    {
        OrderNavigator.startRegisterOrders(fragment.context);
    }
    
}
