/*
 * Builds the result for the current page when OK is tapped, then delivers or rejects it. The
 * payload depends on page: a frequency count, the remind data with an updated volume string, or a
 * formatted time plus its slot index. When a time listener is set, delivery waits on a check that
 * the chosen time is not in the future. Otherwise the broadcast goes out and the picker is popped
 * at once.
 */
package com.ralsadex.mhs.phone.ui.medicineremind.adapter2;

import static com.ralsadex.mhs.phone.ui.medicineremind.adapter2.SelectRemindInfoFragment.ACTION_SELECT_REMIND_INFO_FINISH;
import static com.ralsadex.mhs.phone.ui.medicineremind.adapter2.SelectRemindInfoFragment.EXTRA_DATA;
import static com.ralsadex.mhs.phone.ui.medicineremind.adapter2.SelectRemindInfoFragment.EXTRA_PAGE;
import static com.ralsadex.mhs.phone.ui.medicineremind.adapter2.SelectRemindInfoFragment.EXTRA_TIME_INDEX;
import static com.ralsadex.mhs.phone.ui.medicineremind.adapter2.SelectRemindInfoFragment.PAGE_DOSAGE;
import static com.ralsadex.mhs.phone.ui.medicineremind.adapter2.SelectRemindInfoFragment.PAGE_FREQUENCY;
import static com.ralsadex.mhs.phone.ui.medicineremind.adapter2.SelectRemindInfoFragment.PAGE_TIME;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.ralsadex.mhs.android.tools.ToastUtil;
import com.ralsadex.mhs.phone.utilities.R;

import java.util.Calendar;

class OkClickListener implements View.OnClickListener {

	final SelectRemindInfoFragment fragment;
	
	OkClickListener(SelectRemindInfoFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(ACTION_SELECT_REMIND_INFO_FINISH);
		intent.putExtra(EXTRA_PAGE, fragment.page);
		
		switch (fragment.page) {
		case PAGE_FREQUENCY:
			// Index 2 on the 1-to-3 wheel becomes a frequency of 3.
			intent.putExtra(EXTRA_DATA, fragment.frequencyIndex + 1);
			break;
		case PAGE_DOSAGE:
			// The volume is stored as "count,unit". For example, unit 1 (ml) with dosageIndex 4
			// gives (4+1)*10 = 50 and "50,1", the form the dosage constructor parses back.
			int dosage = fragment.computeCount(fragment.dosageUnitIndex);
			fragment.remindData.setVolume(dosage + "," + fragment.dosageUnitIndex);
			
			intent.putExtra(EXTRA_DATA, fragment.remindData);
			break;
		case PAGE_TIME:
			intent.putExtra(EXTRA_TIME_INDEX, fragment.timeIndex);
			// Zero-padded, so hour 8 and minute 5 become "08:05", the form the String constructor
			// splits on ':'.
			intent.putExtra(EXTRA_DATA, String.format("%02d:%02d", fragment.hour, fragment.minute));
			break;
		}
		
        // The check takes the date from timeMillis and puts the picked hour and minute on it. It
        // runs whenever the listener is set, whatever page is shown.
        if (fragment.timeSelectedListener != null) {
        	Calendar cal = Calendar.getInstance();
        	cal.setTimeInMillis(fragment.timeMillis);
        	cal.set(Calendar.HOUR_OF_DAY, fragment.hour);
        	cal.set(Calendar.MINUTE, fragment.minute);
        	
        	// Only a time at or before now is accepted. A later time shows a tip and leaves the
        	// picker open with nothing broadcast.
        	if(cal.getTimeInMillis() <= System.currentTimeMillis()) {
                fragment.timeSelectedListener.onTimeSelected(cal.getTimeInMillis());
                
                LocalBroadcastManager.getInstance(fragment.getActivity()).sendBroadcast(intent);
                fragment.getActivity().getFragmentManager().popBackStack();
            } else {
                ToastUtil.show(fragment.getActivity(), R.string.select_time_tip);
            }
        } else {
            LocalBroadcastManager.getInstance(fragment.getActivity()).sendBroadcast(intent);
            fragment.getActivity().getFragmentManager().popBackStack();
        }
	}
}
