/*
 * Tapping an entry closes the list activity and opens the order screen with the tapped record.
 */
package com.ralsadex.mhs.phone.doctor.ui;

import android.view.View;
import android.widget.AdapterView;

class UserItemClickListener implements AdapterView.OnItemClickListener
{
    
    final UserListFragment fragment;
    
    UserItemClickListener(UserListFragment fragment)
    {
        this.fragment = fragment;
    }
    
    @Override
    public void onItemClick(AdapterView<?> adapter, View view, int position,
            long id)
    {
        fragment.getActivity().finish();
        // Positions run one ahead of the users index, so position 1 passes users.get(0).
        OrderNavigator.startOrderList(
                fragment.context, fragment.users.get(position - 1));
    }
    
}
