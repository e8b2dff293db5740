/*
 * Dialog button handler that opens the login screen. It builds the login action through
 * ActionNames.qualifyAction with the viewer's context and starts it from that context, whichever
 * button was pressed.
 */
package com.ralsadex.mhs.phone.ad;

import android.content.DialogInterface;
import android.content.Intent;

import com.ralsadex.mhs.phone.ActionNames;

class LoginClickListener implements DialogInterface.OnClickListener {

	final GenicADViewer viewer;
	
	LoginClickListener(GenicADViewer gad) {
		viewer = gad;
	}

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {    	
        Intent intent = new Intent(ActionNames.qualifyAction(viewer.getContext(), ".action.user.LOGIN"));
        viewer.getContext().startActivity(intent);
    }
}
