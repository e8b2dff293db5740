/*
 * A long press on an entry asks for delete confirmation. The confirm button hands the position to
 * DeleteConfirmListener, which maps it to a record and deletes it; cancel goes to
 * DeleteCancelListener.
 */
package com.ralsadex.mhs.phone.doctor.ui;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

class UserItemLongClickListener implements AdapterView.OnItemLongClickListener
{
    
    final UserListFragment fragment;
    
    UserItemLongClickListener(UserListFragment fragment)
    {
        this.fragment = fragment;
    }
    
    @Override
    public boolean onItemLongClick(AdapterView<?> adapter, View view,
            int position, long id)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(
                fragment.context, AlertDialog.THEME_HOLO_LIGHT);
        builder.setMessage("确定删除此用户吗?");
        builder.setPositiveButton("确定", new DeleteConfirmListener(
                this, position));
        builder.setNegativeButton("取消", new DeleteCancelListener(this));
        AlertDialog dialog = builder.create();
        dialog.show();
        // Returning true marks the long click as consumed, so the tap listener is not also
        // triggered for the same press.
        return true;
    }
    
}
