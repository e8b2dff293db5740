package com.ralsadex.mhs.phone.doctor.ui;

import android.view.View;

import com.ralsadex.mhs.phone.doctor.adapter.OrderUserAdapter;
import com.ralsadex.mhs.phone.http.DoctorService;
import com.ralsadex.mhs.phone.http.bean.doctor.OrderUserInfo;

import java.util.List;

/**
 * Applies the subscriber list reply to UserListFragment. A 200 reply with entries replaces users,
 * builds a new adapter over that list and shows the list view. A 200 reply with no entries clears
 * what was stored and shows the failure layout, and any other code only shows the failure layout.
 */
class UserListCallback implements DoctorService.OrderUsersCallback
{
    
    final UserListFragment fragment;
    
    UserListCallback(UserListFragment fragment)
    {
        this.fragment = fragment;
    }
    
    @Override
    public void onResult(final Integer resultCode, List<OrderUserInfo> insList)
    {
        // The loading indicator started in loadUsers is dismissed first, whatever the outcome.
        fragment.dismissLoading();
        if (resultCode == 200)
        {
            if (insList != null && insList.size() > 0)
            {
                // users holds the same list the adapter is built from, and the click listeners
                // index into it by position.
                fragment.users = insList;
                fragment.userAdapter = new OrderUserAdapter(fragment.context,
                        insList);
                fragment.userListView.setAdapter(fragment.userAdapter);
                fragment.userAdapter.notifyDataSetChanged();
                fragment.userListView.setVisibility(View.VISIBLE);
            }
            else
            {
                // nothing may have been loaded yet
                if (fragment.users != null)
                {
                    // The list is cleared in place rather than replaced, and the list view's
                    // visibility is left as it was.
                    fragment.users.clear();
                }
                if (fragment.userAdapter != null)
                {
                    fragment.userAdapter.notifyDataSetChanged();
                }
                fragment.loadFailLayout.setVisibility(View.VISIBLE);
            }
        }
        else
        {
            // Entries shown before stay in users and in the adapter.
            fragment.loadFailLayout.setVisibility(View.VISIBLE);
        }
        
    }
    
}
