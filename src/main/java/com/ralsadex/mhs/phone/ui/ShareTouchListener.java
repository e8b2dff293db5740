/*
 * Closes the share fragment on any touch of its root view and returns true, so the touch goes no
 * further.
 */
package com.ralsadex.mhs.phone.ui;

import android.view.MotionEvent;
import android.view.View;

class ShareTouchListener implements View.OnTouchListener {
    final ShareFragment fragment;
    ShareTouchListener(ShareFragment shareFragment)
    {
        this.fragment = shareFragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        ShareFragment.closeShare(fragment.getActivity());
        return true;
    }

}
