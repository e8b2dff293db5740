package com.ralsadex.mhs.umeheal.device.ui;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

import com.ralsadex.mhs.phone.util.BuildUtil;
import com.ralsadex.mhs.umeheal.R;

/**
 * Message 1 stops and finishes the fragment. Message 2 shows a non-cancelable disconnect alert,
 * but only when BuildUtil.isRelease is true for the activity. Other codes are ignored.
 */
class DevicePlayHandler extends Handler {
    final DevicePlayFrg fragment;
    DevicePlayHandler(DevicePlayFrg fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        switch (msg.what) {
            case 1:
                fragment.stopAndFinish();
                break;
            case 2:
                if(BuildUtil.isRelease(fragment.activity)){
                    AlertDialog.Builder builder = new AlertDialog.Builder(fragment.activity,AlertDialog.THEME_HOLO_LIGHT);
                    builder.setTitle("设备联接调试弹出信息");
                    builder.setMessage("测试版专有提示：设备蓝牙断开联接");
                    builder.setNeutralButton(R.string.ok, new DismissClickListener(this));
                    builder.setCancelable(false);
                    builder.create().show();
                }
                break;
            default:
                break;
        }
    }
}
