/*
 * Reacts to the add or update reply in EditUserFragment. On 200 it shows a saved toast and
 * finishes the hosting activity; otherwise the form stays open as it is.
 */
package com.ralsadex.mhs.phone.doctor.ui;

import com.ralsadex.mhs.android.tools.ToastUtil;
import com.ralsadex.mhs.phone.http.DoctorService;

class EditResultCallback implements DoctorService.BookCallback
{
    
    final EditUserFragment fragment;
    
    EditResultCallback(EditUserFragment fragment)
    {
        this.fragment = fragment;
    }
    
    @Override
    public void onResult(Integer resultCode, String url)
    {
        if (resultCode == 200)
        {
            ToastUtil.show(fragment.getActivity(), "保存成功");
            fragment.getActivity().finish();
        }
        
    }
    
}
