/*
 * Static entry points that open massage pages inside WrapperActivity: each names the target
 * fragment under ExtraKeys.CLASS_KEY and passes its parameters as intent extras. Each playback
 * method checks BluetoothDeviceService.connected first. If a device is connected, it starts the
 * page at once. Otherwise showDeviceDialog shows ConnectingDialog with a callback object that
 * holds the same arguments, and that callback starts the page only if the dialog reports success.
 * The acupoint methods open their page without any device check.
 */
package com.ralsadex.mhs.umeheal.massage.ui;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;

import com.ralsadex.mhs.phone.ExtraKeys;
import com.ralsadex.mhs.phone.UserMgr;
import com.ralsadex.mhs.phone.collection.BehaviorCollection;
import com.ralsadex.mhs.phone.ui.WrapperActivity;
import com.ralsadex.mhs.umeheal.R;
import com.ralsadex.mhs.umeheal.db.bean.Acupoints;
import com.ralsadex.mhs.umeheal.db.bean.MassageProgram;
import com.ralsadex.mhs.umeheal.device.BluetoothDeviceService;
import com.ralsadex.mhs.umeheal.device.ui.ConnectingDialog;
import com.ralsadex.mhs.umeheal.device.ui.DevicePlayFrg;
import com.ralsadex.mhs.umeheal.utils.CacheFiles;

import java.util.ArrayList;

public class MassageLauncher
{
	public static void openMassage(Context context, long programId)
	{
		// The detail page also opens with no device connected when CacheFiles.isAuthorized() is
		// true; the connecting dialog appears only when both checks are false.
		if (BluetoothDeviceService.connected || CacheFiles.isAuthorized())
		{
			Intent intent = new Intent(context, WrapperActivity.class);
			intent.putExtra(ExtraKeys.CLASS_KEY, MassageDetailFragment.class);
			intent.putExtra("massage_id", programId);
			context.startActivity(intent);
		}
		else
		{
			showDeviceDialog(context, new MassageOpenCallback(context, programId));
		}
	}

	public static void playProgram(Context context, long cureNo, String title, int type, int encType, MassageProgram pr,
			Fragment frg, int requestCode)
	{
		if (BluetoothDeviceService.connected)
		{
			// startPlayProgram is shared with PlayProgramCallback, so the direct and deferred
			// paths build the same intent and record the same behaviour entry.
			startPlayProgram(context, cureNo, title, type, encType, pr, frg, requestCode);
		}
		else
		{
			showDeviceDialog(context, new PlayProgramCallback(context, cureNo, title, type, encType, pr, frg,
					requestCode));
		}
	}

	/**
	 * pr must not be null, since proName, userStrenght, strength, id and model are read from it
	 * directly.
	 */
	static void startPlayProgram(Context context, long cureNo, String title, int type, int encType, MassageProgram pr,
			Fragment frg, int requestCode)
	{
		Intent intent = new Intent(context, WrapperActivity.class);
		intent.putExtra(ExtraKeys.CLASS_KEY, DevicePlayFrg.class);
		intent.putExtra("filename", pr.proName);
		intent.putExtra("title", title);
		intent.putExtra("time", type);
		// A saved user strength of 0 or less leaves "last_str" out entirely, so the play page
		// receives no previous strength in that case.
		if (pr.userStrenght > 0)
		{
			intent.putExtra("last_str", pr.userStrenght);
		}
		intent.putExtra("str", pr.strength);
		intent.putExtra("encType", encType);
		intent.putExtra("pid", pr.id);
		intent.putExtra("model", pr.model);
		intent.putExtra("cure_no", cureNo);
		// A result is routed back to the fragment only when both conditions hold; for example,
		// requestCode 0 or a null frg starts the page from the context with no result delivered.
		if (requestCode > 0 && frg != null)
			frg.startActivityForResult(intent, requestCode);
		else
			context.startActivity(intent);

		// 记录行为
		BehaviorCollection.getInstance(context).recordProgramEntry(
				UserMgr.getCurrentUser(context).userId, cureNo + "");
	}

	/**
	 * Plays a single file given by path, so the pid, model, cure_no and last_str extras are absent
	 * here; note that the type argument travels under the "time" key.
	 */
	public static void playFile(Context context, String title, int type, int encType, String path, int str)
	{
		if (BluetoothDeviceService.connected)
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
		else
		{
			showDeviceDialog(context, new PlayFileCallback(context, path, title, type, str, encType));
		}
	}

	/**
	 * 播放列表中的所有按摩数据。
	 */
	public static void playMaps(Context context, String title, int type, int encType, String path, int str,
			ArrayList<String> maps)
	{
		// maps is sent under "maps" as a Serializable extra alongside the same keys that playFile
		// uses.
		if (BluetoothDeviceService.connected)
		{
			Intent intent = new Intent(context, WrapperActivity.class);
			intent.putExtra(ExtraKeys.CLASS_KEY, DevicePlayFrg.class);
			intent.putExtra("filename", path);
			intent.putExtra("title", title);
			intent.putExtra("time", type);
			intent.putExtra("str", str);
			intent.putExtra("encType", encType);

			// 将ArrayList传给Activity.
			intent.putExtra("maps", maps);
			context.startActivity(intent);
		}
		else
		{
			showDeviceDialog(context, new PlayMapsCallback(context, path, title, type, str, encType, maps));
		}
	}

	/**
	 * recovLevel travels under the "time" key, and encType is always sent as 0 on this path.
	 */
	public static void playRecovery(Context context, long cureNo, String title, int recovLevel, int tick, String path,
			int str, int recoverType)
	{
		if (BluetoothDeviceService.connected)
		{
			Intent intent = new Intent(context, WrapperActivity.class);
			intent.putExtra(ExtraKeys.CLASS_KEY, DevicePlayFrg.class);
			// NEW_TASK lets this start from a context that is not an Activity, and SINGLE_TOP
			// reuses the play page if it is already on top instead of stacking a second copy.
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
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
		else
		{
			showDeviceDialog(context, new PlayRecoveryCallback(context, path, title, recovLevel, tick, str,
					recoverType, cureNo));
		}
	}

	/**
	 * Every callback is wrapped in DeviceConnectCallback, so failure handling runs before the
	 * callback hears the result; a null callback is allowed because the wrapper checks for it.
	 */
	public static void showDeviceDialog(Context context, ConnectingDialog.ConnectionListener callback)
	{
		new ConnectingDialog(context, R.style.deviceDialog, new DeviceConnectCallback(context, callback)).show();
	}

	public static void showAcupoints(Context context, ArrayList<Acupoints> ups)
	{
		// -1 means no starting index, so showAcupointsAt omits "init_ix".
		showAcupointsAt(context, ups, -1);
	}

	public static void showAcupointsAt(Context context, ArrayList<Acupoints> ups, int index)
	{
		Intent intent = new Intent(context, WrapperActivity.class);
		intent.putExtra(ExtraKeys.CLASS_KEY, AcupointSvgFrg.class);
		// A null list simply leaves "svg_ids" off the intent.
		if (ups != null)
		{
			intent.putParcelableArrayListExtra("svg_ids", ups);
		}
		// Only index 0 or above is passed on.
		if (index > -1)
		{
			intent.putExtra("init_ix", index);
		}
		context.startActivity(intent);
	}
}
