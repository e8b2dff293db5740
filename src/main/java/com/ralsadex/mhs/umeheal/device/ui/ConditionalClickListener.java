/*
 * Dialog button handler that first calls resetConnection on the fragment when reconnect is true,
 * then forwards the same click to the wrapped listener. A null listener means the click only
 * triggers the optional reset.
 */
package com.ralsadex.mhs.umeheal.device.ui;

import android.content.DialogInterface;

class ConditionalClickListener implements DialogInterface.OnClickListener {

    final DevicePlayFrg fragment;
    final boolean       reconnect;
    final DialogInterface.OnClickListener listener;

    ConditionalClickListener(DevicePlayFrg fragment, boolean reconnect,
                             DialogInterface.OnClickListener listener) {
        this.fragment = fragment;
        this.reconnect = reconnect;
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (reconnect) {
            fragment.resetConnection();
        }
        if (listener != null) {
            listener.onClick(dialog, which);
        }
    }
}
