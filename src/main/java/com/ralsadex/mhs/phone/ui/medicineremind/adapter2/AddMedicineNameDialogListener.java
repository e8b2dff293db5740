/*
 * Does the same as the add-name confirm handler, but as a DialogInterface listener for the
 * AlertDialog-based legacy dialog. It wraps the typed name and illType in a Medicine and
 * broadcasts it with the fragment's page. It then pops the picker and dismisses the dialog.
 */
package com.ralsadex.mhs.phone.ui.medicineremind.adapter2;

import static com.ralsadex.mhs.phone.ui.medicineremind.adapter2.SelectRemindInfoFragment.ACTION_SELECT_REMIND_INFO_FINISH;
import static com.ralsadex.mhs.phone.ui.medicineremind.adapter2.SelectRemindInfoFragment.EXTRA_DATA;
import static com.ralsadex.mhs.phone.ui.medicineremind.adapter2.SelectRemindInfoFragment.EXTRA_PAGE;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.EditText;

import com.ralsadex.mhs.phone.ui.medicineremind.model.Medicine;

class AddMedicineNameDialogListener implements DialogInterface.OnClickListener {
	final SelectRemindInfoFragment fragment;
	final EditText nameInput;
	
	AddMedicineNameDialogListener(SelectRemindInfoFragment fragment, EditText nameInput) {
		this.fragment = fragment;
		this.nameInput = nameInput;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		Medicine data = new Medicine();
		data.setName(nameInput.getText().toString());
		data.setIllType(fragment.illType);
		
		Intent intent = new Intent(ACTION_SELECT_REMIND_INFO_FINISH);
		intent.putExtra(EXTRA_PAGE, fragment.page);
		intent.putExtra(EXTRA_DATA, data);
		LocalBroadcastManager.getInstance(fragment.getActivity()).sendBroadcast(intent);
		
		fragment.getActivity().getFragmentManager().popBackStack();

		// Dismisses through the DialogInterface the framework passes in, so no builder needs to be
		// stored.
		dialog.dismiss();
	}
}
