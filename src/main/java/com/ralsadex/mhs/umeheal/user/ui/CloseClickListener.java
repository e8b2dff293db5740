/*
 * Closes the hosting activity of a MyMessageFragment when clicked, and serves as the message
 * list's title-bar back button.
 */
package com.ralsadex.mhs.umeheal.user.ui;

import android.view.View;

class CloseClickListener implements View.OnClickListener{
    
    final MyMessageFragment fragment;
    
    CloseClickListener(MyMessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getActivity().finish();
    }
}
