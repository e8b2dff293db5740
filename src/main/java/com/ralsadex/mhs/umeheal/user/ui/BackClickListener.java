/*
 * Closes the activity that hosts the given LicenseFragment on any click it is attached to.
 */
package com.ralsadex.mhs.umeheal.user.ui;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	final LicenseFragment activity;

	BackClickListener(LicenseFragment fragment) {
		activity = fragment;
	}

	@Override
	public void onClick(View v) {
		activity.getActivity().finish();
	}

}
