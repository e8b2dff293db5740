package com.ralsadex.mhs.umeheal.massage.ui;

import android.content.Context;
import android.content.Intent;

import com.ralsadex.mhs.phone.ExtraKeys;
import com.ralsadex.mhs.phone.ui.WrapperActivity;
import com.ralsadex.mhs.umeheal.device.ui.ConnectingDialog;
import com.ralsadex.mhs.umeheal.device.ui.DevicePlayFrg;

import java.util.ArrayList;

/**
 * Deferred version of MassageLauncher.playMaps: it holds the path, play settings and list of maps.
 * Only after the connecting dialog reports success does it start DevicePlayFrg with the extras the
 * direct path uses.
 */
final class PlayMapsCallback implements ConnectingDialog.ConnectionListener
{
	final Context	context;
	final String	path;
	final String	title;
	final int		type;
	final int		str;
	final int		encType;
	/**
	 * This is a raw list, so it is passed to Intent.putExtra through the Serializable overload,
	 * exactly like the typed list on the direct path.
	 */
	final ArrayList	maps;

	PlayMapsCallback(Context context, String path, String title, int type, int str, int encType, ArrayList maps)
	{
		this.context = context;
		this.path = path;
		this.title = title;
		this.type = type;
		this.str = str;
		this.encType = encType;
		this.maps = maps;
	}

	@Override
	public void isConnected(boolean connected)
	{
		// Nothing happens on failure; the receiving page reads the list back from "maps".
		if (connected)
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
	}
}
