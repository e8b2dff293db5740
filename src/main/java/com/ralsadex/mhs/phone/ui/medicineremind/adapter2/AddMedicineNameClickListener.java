/*
 * Forwards a click on the add-name footer to the fragment, which then opens the custom medicine
 * name dialog.
 */
package com.ralsadex.mhs.phone.ui.medicineremind.adapter2;

import android.view.View;

class AddMedicineNameClickListener implements View.OnClickListener {
	final SelectRemindInfoFragment fragment;
	
	AddMedicineNameClickListener(SelectRemindInfoFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		fragment.showAddMedicineNameDialog();
	}
}
