/*
 * Opens SelectRemindInfoFragment to change one reminder time when a cell of the editor's time grid
 * is tapped. The fragment receives the current time string and its position, and is pushed on the
 * back stack over R.id.container.
 */
package com.ralsadex.mhs.phone.ui.medicineremind.adapter2;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;

import com.ralsadex.mhs.phone.utilities.R;

/**
 * 添加该药物的提醒时间
 */
class TimeItemClickListener implements AdapterView.OnItemClickListener {
    final AddMedicineRemindFragment fragment;
    
    TimeItemClickListener(AddMedicineRemindFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps beyond the end of timeMap and taps on "-1" slots are ignored, so only cells that
        // show a time open the picker. For example, with {0=08:00, 1=-1}, a tap at position 1 does
        // nothing.
        if (position >= fragment.timeMap.size() || "-1".equals(fragment.timeMap.get(position))) {
            // 添加一行按钮，不可操作
            return;
        }
        FragmentTransaction transaction = fragment.getFragmentManager().beginTransaction();
        String time = fragment.timeMap.get(position);
        // 将时间传递给选择时间的fragment
        Fragment newFragment = new SelectRemindInfoFragment(time, position);
        transaction.add(R.id.container, newFragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }
}
