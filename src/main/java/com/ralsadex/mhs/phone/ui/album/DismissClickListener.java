/*
 * Closes the owning popup's window when its body is tapped.
 */
package com.ralsadex.mhs.phone.ui.album;

import android.view.View;

class DismissClickListener implements View.OnClickListener {

    final BucketPopup owner;

    DismissClickListener(BucketPopup owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.popupWindow.dismiss();
    }
}
