/*
 * Cancel handler for the confirmation of SaveClickListener; it only dismisses the dialog, and the
 * which argument is not read, so any button wired to it cancels.
 */
package com.ralsadex.mhs.phone.doctor.ui;

import android.content.DialogInterface;

/**
 * "取消" in the confirm dialog of SaveClickListener: closes the dialog and changes nothing.
 */
class SaveCancelListener implements DialogInterface.OnClickListener
{
    
    final SaveClickListener parent;
    
    SaveCancelListener(SaveClickListener parent)
    {
        this.parent = parent;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
    
}
