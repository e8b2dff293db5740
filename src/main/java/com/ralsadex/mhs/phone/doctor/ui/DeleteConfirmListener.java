/*
 * Runs when the delete dialog is confirmed. It looks up the long-pressed entry and asks
 * UserListFragment to delete it through the MODE_DELETE edit call.
 */
package com.ralsadex.mhs.phone.doctor.ui;

import android.content.DialogInterface;

class DeleteConfirmListener implements DialogInterface.OnClickListener
{
    
    final UserItemLongClickListener parent;
    
    final int                       position;
    
    DeleteConfirmListener(UserItemLongClickListener parent, int position)
    {
        this.parent = parent;
        this.position = position;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // Adapter positions run one ahead of the users index, so position 1 deletes users.get(0).
        // Only the id is sent; the name, ID card and phone go as null.
        parent.fragment.deleteUser(
                parent.fragment.users.get(position - 1).id,
                EditUserFragment.MODE_DELETE, null, null, null);
    }
    
}
