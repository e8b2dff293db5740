/*
 * Deferred opener for MassageLauncher.openMassage: it keeps the program id and, only when the
 * connecting dialog reports success, starts MassageDetailFragment inside WrapperActivity with that
 * id under "massage_id". The intent matches the direct path, and a failed connection does nothing
 * here.
 */
package com.ralsadex.mhs.umeheal.massage.ui;

import android.content.Context;
import android.content.Intent;

import com.ralsadex.mhs.phone.ExtraKeys;
import com.ralsadex.mhs.phone.ui.WrapperActivity;
import com.ralsadex.mhs.umeheal.device.ui.ConnectingDialog;

final class MassageOpenCallback implements ConnectingDialog.ConnectionListener
{
	final Context	context;
	final long		massageId;

	MassageOpenCallback(Context context, long programId)
	{
		this.context = context;
		this.massageId = programId;
	}

	@Override
	public void isConnected(boolean connected)
	{
		if (connected)
		{
			Intent intent = new Intent(context, WrapperActivity.class);
			intent.putExtra(ExtraKeys.CLASS_KEY, MassageDetailFragment.class);
			intent.putExtra("massage_id", massageId);
			context.startActivity(intent);
		}

	}

}
