/*
 * Handles OK in the add-medicine-name dialog. It builds a Medicine from the typed text and the
 * fragment's illType, then broadcasts it locally as the selection result under the fragment's
 * page. It then pops the picker fragment and closes the dialog. The result takes the same path as
 * a tapped list row, so whatever listens for the finish broadcast treats a new name and a chosen
 * one alike.
 */
package com.ralsadex.mhs.phone.ui.medicineremind.adapter2;

import static com.ralsadex.mhs.phone.ui.medicineremind.adapter2.SelectRemindInfoFragment.ACTION_SELECT_REMIND_INFO_FINISH;
import static com.ralsadex.mhs.phone.ui.medicineremind.adapter2.SelectRemindInfoFragment.EXTRA_DATA;
import static com.ralsadex.mhs.phone.ui.medicineremind.adapter2.SelectRemindInfoFragment.EXTRA_PAGE;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.EditText;

import com.ralsadex.mhs.phone.ui.dialog.DialogBuilder;
import com.ralsadex.mhs.phone.ui.medicineremind.model.Medicine;

class AddMedicineNameConfirmListener implements View.OnClickListener {
	final SelectRemindInfoFragment fragment;
	final EditText nameInput;
	/**
	 * The builder whose dialog this handler closes after reporting the name, since a View click
	 * carries no dialog reference.
	 */
	final DialogBuilder.Builder dialog;
	
	AddMedicineNameConfirmListener(SelectRemindInfoFragment fragment, EditText nameInput, DialogBuilder.Builder dialog) {
		this.fragment = fragment;
		this.nameInput = nameInput;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		Medicine data = new Medicine();
		// The text is taken as typed, so an empty field still produces a Medicine with an empty
		// name.
		data.setName(nameInput.getText().toString());
		data.setIllType(fragment.illType);
		
		Intent intent = new Intent(ACTION_SELECT_REMIND_INFO_FINISH);
		intent.putExtra(EXTRA_PAGE, fragment.page);
		intent.putExtra(EXTRA_DATA, data);
		LocalBroadcastManager.getInstance(fragment.getActivity()).sendBroadcast(intent);
		
		fragment.getActivity().getFragmentManager().popBackStack();

		dialog.dismiss();
	}
}
