/*
 * Cancel handler for the delete confirmation of UserItemLongClickListener; it only dismisses the
 * dialog, and the which argument is not read, so any button wired to it acts as cancel.
 */
package com.ralsadex.mhs.phone.doctor.ui;

import android.content.DialogInterface;

/**
 * "取消" in the confirm dialog of UserItemLongClickListener: closes the dialog and changes nothing.
 */
class DeleteCancelListener implements DialogInterface.OnClickListener
{
    
    final UserItemLongClickListener parent;
    
    DeleteCancelListener(UserItemLongClickListener parent)
    {
        this.parent = parent;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
    
}
