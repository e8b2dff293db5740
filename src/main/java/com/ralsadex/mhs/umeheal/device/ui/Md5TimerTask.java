/*
 * Timer callback that logs a line, then may announce an MD5 failure through a local broadcast in
 * the fragment's context.
 */
package com.ralsadex.mhs.umeheal.device.ui;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.ralsadex.mhs.android.tools.Logger;

import java.util.TimerTask;

class Md5TimerTask extends TimerTask
{
	final DevicePlayFrg frg;

	Md5TimerTask(DevicePlayFrg frg)
	{
		this.frg = frg;
	}

	@Override
	public void run()
	{
		Logger.log("RECONN", "md5Timer send ACTION_DEVICE_FILE_MD5_FAILED");
		// No broadcast goes out while playback is in the PLAYING state, or when the fragment has
		// no context.
		if (frg.context != null && frg.playStatus != DevicePlayFrg.PLAY_STATUS.PLAYING)
		{
			Intent intent = new Intent("com.ralsadex.bluetooth.ACTION_DEVICE_FILE_MD5_FAILED");
			LocalBroadcastManager.getInstance(frg.context).sendBroadcast(intent);
		}
	}
}
