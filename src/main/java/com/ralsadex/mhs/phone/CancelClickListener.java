/*
 * Turns a dialog cancel, such as a back press, into a BUTTON_NEGATIVE click on the given listener,
 * so one handler covers both; with no listener nothing happens.
 */
package com.ralsadex.mhs.phone;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnCancelListener{

	final BaseModulesFragment fragment;
	final DialogInterface.OnClickListener cancelListener;

	CancelClickListener(BaseModulesFragment fragment, DialogInterface.OnClickListener cancelListener) {
		this.fragment = fragment;
		this.cancelListener = cancelListener;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		if( cancelListener != null )
			cancelListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
	}
}
