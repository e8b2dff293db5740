/*
 * Finishes the activity that hosts the edit fragment; the fragment must still be attached.
 */
package com.ralsadex.mhs.umeheal.device.ui;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
	final CustomEditFrg owner;

	FinishClickListener(CustomEditFrg owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.getActivity().finish();
	}
}
