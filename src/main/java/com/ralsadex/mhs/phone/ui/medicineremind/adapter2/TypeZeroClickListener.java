/*
 * Passes 0 and the editor's remindInfo to SelectRemindInfoFragment, which is added to
 * R.id.container and put on the back stack. It differs from TypeOneClickListener only in that
 * first argument.
 */
package com.ralsadex.mhs.phone.ui.medicineremind.adapter2;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.view.View;

import com.ralsadex.mhs.phone.utilities.R;

class TypeZeroClickListener implements View.OnClickListener {
    final AddMedicineRemindFragment fragment;
    
    TypeZeroClickListener(AddMedicineRemindFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onClick(View v) {
        FragmentTransaction transaction = fragment.getFragmentManager().beginTransaction();
        Fragment newFragment = new SelectRemindInfoFragment(0, fragment.remindInfo);
        transaction.add(R.id.container, newFragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }
}
