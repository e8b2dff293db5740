/*
 * Deferred version of MassageLauncher.playFile: it keeps the file path and play settings, and only
 * when the connecting dialog reports success starts DevicePlayFrg with the same extras as the
 * direct path.
 */
package com.ralsadex.mhs.umeheal.massage.ui;

import android.content.Context;
import android.content.Intent;

import com.ralsadex.mhs.phone.ExtraKeys;
import com.ralsadex.mhs.phone.ui.WrapperActivity;
import com.ralsadex.mhs.umeheal.device.ui.ConnectingDialog;
import com.ralsadex.mhs.umeheal.device.ui.DevicePlayFrg;

final class PlayFileCallback implements ConnectingDialog.ConnectionListener
{
	final Context	context;
	final String	path;
	final String	title;
	/**
	 * This value is sent under the "time" extra, not under a key named type.
	 */
	final int		type;
	final int		str;
	final int		encType;

	PlayFileCallback(Context context, String path, String title, int type, int str, int encType)
	{
		this.context = context;
		this.path = path;
		this.title = title;
		this.type = type;
		this.str = str;
		this.encType = encType;
	}

	@Override
	public void isConnected(boolean connected)
	{
		// A failed connection starts nothing; the failure dialog comes from DeviceConnectCallback.
		if (connected)
		{
			Intent intent = new Intent(context, WrapperActivity.class);
			intent.putExtra(ExtraKeys.CLASS_KEY, DevicePlayFrg.class);
			intent.putExtra("filename", path);
			intent.putExtra("title", title);
			intent.putExtra("time", type);
			intent.putExtra("str", str);
			intent.putExtra("encType", encType);
			context.startActivity(intent);
		}

	}
}
