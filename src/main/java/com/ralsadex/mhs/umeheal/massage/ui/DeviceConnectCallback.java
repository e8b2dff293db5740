/*
 * Wraps the listener given to the device-connecting dialog: on a failed connection it builds a
 * message dialog whose OK button opens the help page, then passes the result to the wrapped
 * listener.
 */
package com.ralsadex.mhs.umeheal.massage.ui;

import android.content.Context;

import com.ralsadex.mhs.umeheal.device.ui.ConnectingDialog;
import com.ralsadex.mhs.umeheal.utils.MessageDialog;

final class DeviceConnectCallback implements ConnectingDialog.ConnectionListener
{
	final Context								context;
	final ConnectingDialog.ConnectionListener	listener;

	DeviceConnectCallback(Context context, ConnectingDialog.ConnectionListener listener)
	{
		this.context = context;
		this.listener = listener;
	}

	@Override
	public void isConnected(boolean connected)
	{
		if (!connected)
		{
			MessageDialog helper = new MessageDialog(context);
			helper.setOkButton("", new RetryClickListener(this, helper));
		}
		// The wrapped listener may be null, and it hears both success and failure.
		if (listener != null)
			listener.isConnected(connected);
	}
}
