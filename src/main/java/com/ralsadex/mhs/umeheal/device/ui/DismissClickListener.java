/*
 * Dialog button handler with an empty body, so a click leaves only the dialog's standard
 * dismiss-on-click behaviour.
 */
package com.ralsadex.mhs.umeheal.device.ui;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener{

    final DevicePlayHandler playHandler;
    DismissClickListener(DevicePlayHandler playHandler){
        this.playHandler = playHandler;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 仅关闭对话框
    }
}
