/*
 * Receives the date string chosen in the picker and writes it to the birthday label and to the
 * fragment's pending birthday, which a later save sends to the server.
 */
package com.ralsadex.mhs.umeheal.user.ui;

import com.ralsadex.mhs.phone.ui.PickerFragment;

class BirthdayPickListener implements PickerFragment.OnPickListener {
    final UserInfoClickListener outer;

    BirthdayPickListener(UserInfoClickListener outer) {
        this.outer = outer;
    }

    @Override
    public void onPick(String info) {
        outer.outer.ageText.setText(info);
        outer.outer.birthday = info;
    }
}
