/*
 * Hides the script layout on the play page while the mode switch is checked and shows it again
 * when unchecked; GONE also frees the space it took.
 */
package com.ralsadex.mhs.umeheal.device.ui;

import android.view.View;
import android.widget.CompoundButton;

class ModeCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
	final CustomPlayFrg owner;

	ModeCheckedChangeListener(CustomPlayFrg owner) {
		this.owner = owner;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			owner.scriptLayout.setVisibility(View.GONE);
		} else {
			owner.scriptLayout.setVisibility(View.VISIBLE);
		}
	}
}
