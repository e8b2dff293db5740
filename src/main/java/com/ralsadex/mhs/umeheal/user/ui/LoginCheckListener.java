/*
 * Switches LoginFragment between its login and registration panels when one of the two radio
 * buttons becomes checked.
 */
package com.ralsadex.mhs.umeheal.user.ui;

import android.view.View;
import android.widget.CompoundButton;

import com.ralsadex.mhs.umeheal.R;

class LoginCheckListener implements CompoundButton.OnCheckedChangeListener {
    
    final LoginFragment fragment;
    
    LoginCheckListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int id = buttonView.getId();

        // Unchecking events are ignored, so only the button being checked decides which panel is
        // visible and which is gone.
        if (isChecked) {
            if (id == R.id.vLoginCheck) {
                fragment.loginPanel.setVisibility(View.VISIBLE);
                fragment.regPanel.setVisibility(View.GONE);

            } else if (id == R.id.vRegCheck) {
                fragment.loginPanel.setVisibility(View.GONE);
                fragment.regPanel.setVisibility(View.VISIBLE);

            }
        }
    }
}
