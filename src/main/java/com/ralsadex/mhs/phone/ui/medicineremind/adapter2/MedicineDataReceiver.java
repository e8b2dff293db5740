/*
 * Reloads the medicine list for the fragment's illType when the medicine-data-changed broadcast
 * arrives, then redraws the list.
 */
package com.ralsadex.mhs.phone.ui.medicineremind.adapter2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class MedicineDataReceiver extends BroadcastReceiver {
	final SelectRemindInfoFragment fragment;
	
	MedicineDataReceiver(SelectRemindInfoFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onReceive(Context context, Intent intent) {
		// Replacing the field works because the adapter reads fragment.medicineList on every call.
		fragment.medicineList = MedicineRemindRepository.loadMedicines(fragment.context, fragment.illType);
		fragment.nameAdapter.notifyDataSetChanged();
	}
}
