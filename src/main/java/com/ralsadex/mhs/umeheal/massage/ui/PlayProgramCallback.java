package com.ralsadex.mhs.umeheal.massage.ui;

import android.app.Fragment;
import android.content.Context;

import com.ralsadex.mhs.umeheal.db.bean.MassageProgram;
import com.ralsadex.mhs.umeheal.device.ui.ConnectingDialog;

/**
 * Deferred version of MassageLauncher.playProgram. On success it calls startPlayProgram with the
 * stored arguments, so the intent, the result routing and the behaviour record stay identical to
 * the direct path.
 */
final class PlayProgramCallback implements ConnectingDialog.ConnectionListener
{
	final Context			context;
	final long				cureNo;
	final String			title;
	final int				type;
	final int				encType;
	final MassageProgram	pr;
	/**
	 * This may be null; startPlayProgram then starts from the context, with no result coming back.
	 */
	final Fragment			frg;
	final int				requestCode;

	PlayProgramCallback(Context context, long cureNo, String title, int type, int encType, MassageProgram pr,
			Fragment frg, int requestCode)
	{
		this.context = context;
		this.cureNo = cureNo;
		this.title = title;
		this.type = type;
		this.encType = encType;
		this.pr = pr;
		this.frg = frg;
		this.requestCode = requestCode;
	}

	@Override
	public void isConnected(boolean connected)
	{
		if (connected)
		{
			MassageLauncher.startPlayProgram(context, cureNo, title, type, encType, pr, frg, requestCode);
		}

	}
}
