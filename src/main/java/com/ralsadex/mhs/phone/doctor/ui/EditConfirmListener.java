/*
 * Positive button of the add-confirmation dialog in EditUserFragment. It sends the values captured
 * when Save was tapped as a new entry.
 */
package com.ralsadex.mhs.phone.doctor.ui;

import android.content.DialogInterface;

class EditConfirmListener implements DialogInterface.OnClickListener
{
    
    final EditSaveClickListener parent;
    
    final String                name, idcard, cellphone;
    
    EditConfirmListener(EditSaveClickListener parent, String name,
            String idcard, String cellphone)
    {
        this.parent = parent;
        this.name = name;
        this.idcard = idcard;
        this.cellphone = cellphone;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // Id 0L with MODE_ADD marks a new record; EditResultCallback closes the screen on a 200
        // reply.
        parent.fragment.submitUser(
                0L, EditUserFragment.MODE_ADD, name, idcard, cellphone);
    }
    
}
