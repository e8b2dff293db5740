/*
 * Cancel handler for the save confirmation of EditSaveClickListener; dismissing is its only
 * effect, and the button index is not read.
 */
package com.ralsadex.mhs.phone.doctor.ui;

import android.content.DialogInterface;

/**
 * "取消" in the confirm dialog of EditSaveClickListener: closes the dialog and changes nothing.
 */
class EditCancelListener implements DialogInterface.OnClickListener
{
    
    final EditSaveClickListener parent;
    
    EditCancelListener(EditSaveClickListener parent)
    {
        this.parent = parent;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
    
}
