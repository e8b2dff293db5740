package com.ralsadex.mhs.umeheal.massage.ui;

import android.content.Context;
import android.content.Intent;

import com.ralsadex.mhs.phone.ExtraKeys;
import com.ralsadex.mhs.phone.ui.WrapperActivity;
import com.ralsadex.mhs.umeheal.device.ui.ConnectingDialog;
import com.ralsadex.mhs.umeheal.device.ui.DevicePlayFrg;

/**
 * Deferred version of MassageLauncher.playRecovery. It holds the recovery parameters and, only
 * after the connecting dialog reports success, starts DevicePlayFrg. It uses the same flags and
 * extras as the direct path, including encType fixed at 0.
 */
final class PlayRecoveryCallback implements ConnectingDialog.ConnectionListener
{
	final Context	context;
	final String	path;
	final String	title;
	final int		recovLevel;
	final int		tick;
	final int		str;
	final int		recoverType;
	final long		cureNo;

	/**
	 * The parameter order here differs from playRecovery's (path and cureNo move), so callers must
	 * match this order and not the launcher's.
	 */
	PlayRecoveryCallback(Context context, String path, String title, int recovLevel, int tick, int str,
			int recoverType, long cureNo)
	{
		this.context = context;
		this.path = path;
		this.title = title;
		this.recovLevel = recovLevel;
		this.tick = tick;
		this.str = str;
		this.recoverType = recoverType;
		this.cureNo = cureNo;
	}

	@Override
	public void isConnected(boolean connected)
	{
		if (connected)
		{
			Intent intent = new Intent(context, WrapperActivity.class);
			// NEW_TASK allows starting from a context that is not an Activity; SINGLE_TOP reuses
			// an already-visible play page.
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra(ExtraKeys.CLASS_KEY, DevicePlayFrg.class);
			intent.putExtra("filename", path);
			intent.putExtra("title", title);
			intent.putExtra("time", recovLevel);
			intent.putExtra("tick", tick);
			intent.putExtra("str", str);
			intent.putExtra("encType", 0);
			intent.putExtra("recoverType", recoverType);
			intent.putExtra("cure_no", cureNo);
			context.startActivity(intent);
		}

	}

}
