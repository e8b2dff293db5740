/*
 * Hides the soft keyboard whenever the gender selection changes; setGender later replaces this
 * listener with the one that records the gender.
 */
package com.ralsadex.mhs.umeheal.user.ui;

import android.widget.RadioGroup;

class GenderRefreshListener implements RadioGroup.OnCheckedChangeListener {
    final UserInfoFragment outer;

    GenderRefreshListener(UserInfoFragment outer) {
        this.outer = outer;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        outer.hideSoftInput();
    }
}
