/*
 * Keeps the fragment's pending gender flag in step with the radio group: the male button's id sets
 * it true, and any other checked id sets it false.
 */
package com.ralsadex.mhs.umeheal.user.ui;

import android.widget.RadioGroup;

import com.ralsadex.mhs.umeheal.R;

class GenderCheckListener implements RadioGroup.OnCheckedChangeListener {
    final UserInfoFragment outer;

    GenderCheckListener(UserInfoFragment outer) {
        this.outer = outer;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.vMale) {
            outer.isMale = true;
        } else {
            outer.isMale = false;
        }
    }
}
