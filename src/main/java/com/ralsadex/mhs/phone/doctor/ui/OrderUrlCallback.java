/*
 * Receives reserveRegistration's reply. A non-empty URL starts the online order screen with that
 * URL and finishes the current activity, whatever the resultCode is.
 */
package com.ralsadex.mhs.phone.doctor.ui;

import android.text.TextUtils;

import com.ralsadex.mhs.android.tools.Logger;
import com.ralsadex.mhs.phone.http.DoctorService;

class OrderUrlCallback implements DoctorService.UserInfoCallback
{
    
    final OnlineOrderFragment fragment;
    
    OrderUrlCallback(OnlineOrderFragment fragment)
    {
        this.fragment = fragment;
    }
    
    @Override
    public void onResult(Integer resultCode, String url)
    {
        // A null or empty URL does nothing, so the form stays open with no message.
        if (!TextUtils.isEmpty(url))
        {
            Logger.log("xyz", "OrderNavigator.startOnlineOrder");
            OrderNavigator.startOnlineOrder(
                    fragment.getActivity(), url);
            fragment.getActivity().finish();
        }
    }
    
}
