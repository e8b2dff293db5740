/*
 * Abstract hooks that NotificationMgr calls to build one kind of notification and to react to it.
 * Subclasses must supply the title and content text. They may override the ticker, the enabled
 * check and the open or clear callbacks, which by default do nothing. The same data list reaches
 * every hook.
 */
package com.ralsadex.mhs.phone.notification;

import android.content.Context;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * One kind of status-bar notification registered with NotificationMgr: its texts, whether it may
 * be shown, and what happens when the user opens or clears it. data is the list passed to
 * NotificationHandle.show (may be null).
 */
public abstract class NotificationAffair {

	/**
	 * Text shown in the status bar when the notification arrives; the title unless overridden.
	 */
	public String getTickerText(Context context, ArrayList<? extends Parcelable> data) {
		return getTitle(context, data);
	}

	public abstract String getTitle(Context context, ArrayList<? extends Parcelable> data);

	public abstract String getContentText(Context context, ArrayList<? extends Parcelable> data);

	/**
	 * A disabled affair shows nothing.
	 */
	public boolean isEnabled() {
		// Returning false makes NotificationMgr.show return before anything is built, posted, rung
		// or vibrated.
		return true;
	}

	/**
	 * The user cleared the notification.
	 */
	public void deleteIntentRecvCallback(Context context, ArrayList<? extends Parcelable> data) {
	}

	/**
	 * The user opened the notification.
	 */
	public void pendingIntentRecvCallback(Context context, ArrayList<? extends Parcelable> data) {
	}
}
