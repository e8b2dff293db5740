/*
 * Opens the reminder editor for a new reminder. Pages whose fromPage is above FROM_ZERO require a
 * login first. The blank reminder comes from newMedicine, so it is already typed for the current
 * page.
 */
package com.ralsadex.mhs.phone.ui.medicineremind.adapter2;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.view.View;

import com.ralsadex.mhs.phone.LoginChecker;
import com.ralsadex.mhs.phone.utilities.R;

class AddMedicineClickListener implements View.OnClickListener {
    final TakeMedicineRemindFragment fragment;
    
    AddMedicineClickListener(TakeMedicineRemindFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.fromPage > TakeMedicineRemindFragment.FROM_ZERO) {
            // 需要判断用户登录
            if (!LoginChecker.requireLogin(fragment.context)) {
                // When requireLogin returns false, the editor is not opened.
                return;
            }
        }
        FragmentTransaction transaction = fragment.getFragmentManager().beginTransaction();
        Fragment newFragment = new AddMedicineRemindFragment(fragment.newMedicine());
        transaction.add(R.id.container, newFragment);
        // The back stack entry lets back remove the editor and show the list again.
        transaction.addToBackStack(null);
        transaction.commit();
    }
}
