/*
 * Button listener that only dismisses the dialog it belongs to.
 */
package com.ralsadex.mhs.phone;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        
    }

}
