/*
 * Swallows every MediaPlayer error: returning true marks it handled, so MediaPlayer skips calling
 * its completion listener.
 */
package com.ralsadex.mhs.phone.notification;

import android.media.MediaPlayer;

class NotificationErrorHandler implements MediaPlayer.OnErrorListener {

	final NotificationMgr manager;

	NotificationErrorHandler(NotificationMgr mgr) {
		this.manager = mgr;
	}
	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		return true;
	}

}
