/*
 * Handles the save reply in OnlineOrderFragment. On 200 it shows a saved toast and any other code
 * is silent; it never finishes the activity, since OrderUrlCallback does that.
 */
package com.ralsadex.mhs.phone.doctor.ui;

import com.ralsadex.mhs.android.tools.ToastUtil;
import com.ralsadex.mhs.phone.http.DoctorService;

class SaveResultCallback implements DoctorService.BookCallback
{
    
    final OnlineOrderFragment fragment;
    
    SaveResultCallback(OnlineOrderFragment fragment)
    {
        this.fragment = fragment;
    }
    
    @Override
    public void onResult(Integer resultCode, String url)
    {
        if (resultCode == 200)
        {
            ToastUtil.show(fragment.getActivity(), "保存成功");
        }
        
    }
    
}
