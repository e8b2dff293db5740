/*
 * Handles the delete reply. A 200 code reloads the whole subscriber list and shows a success
 * toast; any other code changes nothing and shows nothing.
 */
package com.ralsadex.mhs.phone.doctor.ui;

import com.ralsadex.mhs.android.tools.ToastUtil;
import com.ralsadex.mhs.phone.http.DoctorService;

class DeleteResultCallback implements DoctorService.BookCallback
{
    
    final UserListFragment fragment;
    
    DeleteResultCallback(UserListFragment fragment)
    {
        this.fragment = fragment;
    }
    
    @Override
    public void onResult(Integer resultCode, String url)
    {
        if (resultCode == 200)
        {
            // This is the same call as the first load, page 1 with size 100000, so the list is
            // fetched again in one request.
            fragment.loadUsers(1, 100000);
            ToastUtil.show(fragment.getActivity(), "删除成功");
        }

    }
    
}
