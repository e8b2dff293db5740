/*
 * Shows a short "completion" toast in the NotificationMgr's context whenever the MediaPlayer it is
 * registered on finishes playback.
 */
package com.ralsadex.mhs.phone.notification;

import android.media.MediaPlayer;
import android.widget.Toast;

class NotificationCompletionListener implements MediaPlayer.OnCompletionListener {

	final NotificationMgr manager;

	NotificationCompletionListener(NotificationMgr mgr) {
		this.manager = mgr;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		Toast.makeText(manager.context, "completion", Toast.LENGTH_SHORT).show();
	}

}
