/*
 * Dialog button handler that calls stopAndFinish on the fragment for every click, whichever button
 * was pressed.
 */
package com.ralsadex.mhs.umeheal.device.ui;

import android.content.DialogInterface;

class ReconnectClickListener implements DialogInterface.OnClickListener{

        final DevicePlayFrg fragment;
        ReconnectClickListener(DevicePlayFrg fragment){
            this.fragment = fragment;
        }
        @Override
        public void onClick(DialogInterface dialog, int which) {
            fragment.stopAndFinish();
        }
    }
