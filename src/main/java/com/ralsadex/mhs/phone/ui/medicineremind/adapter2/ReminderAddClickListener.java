/*
 * Editor click handler that chooses the next page from the current medicine's remind type. A type
 * of zero or less opens MedicineInfoFragment for that medicine; a positive type opens
 * SelectRemindInfoFragment with that type. Either page is added to R.id.container and pushed on
 * the back stack.
 */
package com.ralsadex.mhs.phone.ui.medicineremind.adapter2;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.view.View;

import com.ralsadex.mhs.phone.utilities.R;

class ReminderAddClickListener implements View.OnClickListener {
    final AddMedicineRemindFragment fragment;
    
    ReminderAddClickListener(AddMedicineRemindFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // remindInfo must already hold a Medicine, because getMedicine() is dereferenced without a
        // null check.
        int type = fragment.remindInfo.getMedicine().getRemindType();
        if (type <= 0) {
            FragmentTransaction transaction = fragment.getFragmentManager().beginTransaction();
            Fragment newFragment = new MedicineInfoFragment(fragment.remindInfo.getMedicine());
            transaction.add(R.id.container, newFragment);
            transaction.addToBackStack(null);
            transaction.commit();
        } else {
            FragmentTransaction transaction = fragment.getFragmentManager().beginTransaction();
            Fragment newFragment = new SelectRemindInfoFragment(type);
            transaction.add(R.id.container, newFragment);
            transaction.addToBackStack(null);
            transaction.commit();
        }
    }
}
