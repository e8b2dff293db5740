/*
 * On any broadcast it is registered for, asks the main activity to refresh user info, ignoring the
 * intent's contents.
 */
package com.ralsadex.mhs.umeheal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class MainReceiver extends BroadcastReceiver {
	
	final MainActivity activity;
	
	MainReceiver(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		activity.refreshUserInfo();
	}
	
}
