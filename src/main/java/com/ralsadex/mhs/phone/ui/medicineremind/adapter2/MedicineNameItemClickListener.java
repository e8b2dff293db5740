/*
 * Finishes the name page when a row is tapped. The Medicine at that position is tagged with the
 * fragment's illType and sent in the selection-finished broadcast together with the page number.
 * The picker fragment is then popped.
 */
package com.ralsadex.mhs.phone.ui.medicineremind.adapter2;

import static com.ralsadex.mhs.phone.ui.medicineremind.adapter2.SelectRemindInfoFragment.ACTION_SELECT_REMIND_INFO_FINISH;
import static com.ralsadex.mhs.phone.ui.medicineremind.adapter2.SelectRemindInfoFragment.EXTRA_DATA;
import static com.ralsadex.mhs.phone.ui.medicineremind.adapter2.SelectRemindInfoFragment.EXTRA_PAGE;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.AdapterView;

import com.ralsadex.mhs.phone.ui.medicineremind.model.Medicine;

class MedicineNameItemClickListener implements AdapterView.OnItemClickListener {
	final SelectRemindInfoFragment fragment;
	MedicineNameItemClickListener(SelectRemindInfoFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes medicineList directly, which matches the rows because the adapter
		// renders that same list in order.
		Medicine data = fragment.medicineList.get(position);
		// This changes the shared list entry itself, so the object inside medicineList also keeps
		// the new illType.
		data.setIllType(fragment.illType);
		
		Intent intent = new Intent(ACTION_SELECT_REMIND_INFO_FINISH);
		intent.putExtra(EXTRA_PAGE, fragment.page);
		intent.putExtra(EXTRA_DATA, data);
		LocalBroadcastManager.getInstance(fragment.getActivity()).sendBroadcast(intent);
		
		fragment.getActivity().getFragmentManager().popBackStack();
	}
}
