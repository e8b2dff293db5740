/*
 * Positive button of the registration confirmation dialog. It saves the typed values as a new
 * entry and also requests the booking URL.
 */
package com.ralsadex.mhs.phone.doctor.ui;

import android.content.DialogInterface;

class SaveConfirmListener implements DialogInterface.OnClickListener
{
    
    final SaveClickListener parent;
    
    final String            name, idcard, cellphone;
    
    SaveConfirmListener(SaveClickListener parent, String name, String idcard,
            String cellphone)
    {
        this.parent = parent;
        this.name = name;
        this.idcard = idcard;
        this.cellphone = cellphone;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // Id 0L with MODE_ADD creates a new record. The two requests are issued one after the
        // other without waiting for each other, and each has its own callback.
        parent.fragment.submitUser(
                0L, EditUserFragment.MODE_ADD, name, idcard, cellphone);
        parent.fragment.addUser(name, idcard, cellphone);
        
    }
    
}
