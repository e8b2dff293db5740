/*
 * Schedules LoginFragment's page scroll whenever a password field is touched. It returns false so
 * the field still receives the touch and takes focus.
 */
package com.ralsadex.mhs.umeheal.user.ui;

import android.view.MotionEvent;
import android.view.View;

class PasswordTouchListener implements View.OnTouchListener{
    
    final LoginFragment fragment;
    
    PasswordTouchListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        fragment.scheduleScrollDown();
        return false;
    }
}
