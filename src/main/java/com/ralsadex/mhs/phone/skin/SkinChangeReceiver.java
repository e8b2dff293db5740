/*
 * On each broadcast, drops SkinManager's cached skin and resolves it again for the current user
 * and package.
 */
package com.ralsadex.mhs.phone.skin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class SkinChangeReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		SkinManager.currentSkin = null;
		SkinManager.getSkin(context);
	}
}
