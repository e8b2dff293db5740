/*
 * Posts status-bar notifications for registered NotificationAffair objects and routes the user's
 * open and clear actions back to them. register hands out a NotificationHandle with a fresh id and
 * its own receiver. show builds the notification from the affair's texts and attaches broadcast
 * PendingIntents that carry the id and data. It posts the notification under that id, then rings
 * and vibrates. The receiver checks the id in the broadcast and calls the matching affair
 * callback. One process-wide instance holds the context, the id counter and the single
 * MediaPlayer.
 */
package com.ralsadex.mhs.phone.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Parcelable;
import android.os.Vibrator;
import android.text.TextUtils;

import com.ralsadex.mhs.phone.ActionNames;
import com.ralsadex.mhs.phone.User;
import com.ralsadex.mhs.phone.UserMgr;

import java.util.ArrayList;

/**
 * Shows status-bar notifications for registered affairs. Opening or clearing a notification comes
 * back as a broadcast (ActionNames.ACTION_NOTIFICATION_PENDING / _DISMISS, qualified with the
 * package) to the affair's receiver, which calls the affair with the shown data. Each show also
 * rings and vibrates as the current user's alert settings say.
 */
public class NotificationMgr {
	/**
	 * One channel serves every affair; it is created once, named after the title of the first
	 * notification shown on API 26 or later.
	 */
	private static final String CHANNEL_ID = "remind";
	private static final String EXTRA_ID = "notification_id";
	private static final String EXTRA_DATA = "notification_data";
	private static final long VIBRATE_MS = 1000;

	private static NotificationMgr instance = null;

	final Context context;
	/**
	 * Incremented under the register lock, so each handle gets a distinct id; ids are not reused
	 * after unregister.
	 */
	private int nextId = 1;
	/**
	 * Only one alert sound plays at a time, because a new alert releases the previous player
	 * before creating another.
	 */
	private MediaPlayer player = null;

	private NotificationMgr(Context context) {
		// Keeping the application context lets the singleton outlive whichever activity first
		// asked for it.
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	/**
	 * The context of the first call is kept; contexts passed on later calls are ignored.
	 */
	public synchronized static NotificationMgr getInstance(Context context) {
		if (instance == null) {
			instance = new NotificationMgr(context);
		}
		return instance;
	}

	/**
	 * Gives the affair its own notification id and starts listening for its open and clear
	 * broadcasts until the handle is unregistered.
	 */
	public synchronized NotificationHandle register(NotificationAffair affair) {
		NotificationHandle handle = new NotificationHandle(this, affair, nextId++);
		// Every handle registers its own receiver for the same two actions, so each broadcast
		// reaches all handles and AffairReceiver filters by id.
		IntentFilter filter = new IntentFilter();
		filter.addAction(ActionNames.qualifyAction(context, ActionNames.ACTION_NOTIFICATION_PENDING));
		filter.addAction(ActionNames.qualifyAction(context, ActionNames.ACTION_NOTIFICATION_DISMISS));
		// On API 33 and up the receiver is registered as not exported, so only broadcasts from
		// within the app reach it.
		if (Build.VERSION.SDK_INT >= 33) {
			context.registerReceiver(handle.receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			context.registerReceiver(handle.receiver, filter);
		}
		return handle;
	}

	private void ensureChannel(NotificationManager nm, String name) {
		if (Build.VERSION.SDK_INT >= 26 && nm.getNotificationChannel(CHANNEL_ID) == null) {
			nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, name, NotificationManager.IMPORTANCE_DEFAULT));
		}
	}

	private PendingIntent broadcastIntent(String action, int id, ArrayList<? extends Parcelable> data) {
		Intent intent = new Intent(ActionNames.qualifyAction(context, action));
		intent.setPackage(context.getPackageName());
		intent.putExtra(EXTRA_ID, id);
		if (data != null) {
			// The list is copied because putParcelableArrayListExtra takes an
			// ArrayList<Parcelable>, not a list of a subtype.
			intent.putParcelableArrayListExtra(EXTRA_DATA, new ArrayList<Parcelable>(data));
		}
		// The request code keeps the intents of different notifications apart.
		int requestCode = id * 2 + (ActionNames.ACTION_NOTIFICATION_PENDING.equals(action) ? 0 : 1);
		// For id 3 the open intent gets request code 6 and the clear intent 7. With
		// FLAG_UPDATE_CURRENT, a later show for the same id replaces the extras of the earlier
		// intents.
		return PendingIntent.getBroadcast(context, requestCode, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
	}

	@SuppressWarnings("deprecation")
	void show(Context ctx, NotificationHandle handle, ArrayList<? extends Parcelable> data) {
		NotificationAffair affair = handle.affair;
		if (!affair.isEnabled()) {
			return;
		}
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		String title = affair.getTitle(ctx, data);
		// On API 26 and up the channel must exist before a notification is posted to it.
		ensureChannel(nm, title);
		// Builders before API 26 take no channel argument.
		Notification.Builder builder = Build.VERSION.SDK_INT >= 26
				? new Notification.Builder(context, CHANNEL_ID) : new Notification.Builder(context);
		// The app's own icon serves as the small icon.
		builder.setSmallIcon(context.getApplicationInfo().icon)
				.setTicker(affair.getTickerText(ctx, data))
				.setContentTitle(title)
				.setContentText(affair.getContentText(ctx, data))
				.setWhen(System.currentTimeMillis())
				.setAutoCancel(true)
				.setContentIntent(broadcastIntent(ActionNames.ACTION_NOTIFICATION_PENDING, handle.id, data))
				.setDeleteIntent(broadcastIntent(ActionNames.ACTION_NOTIFICATION_DISMISS, handle.id, data));
		// Posting under the handle's id replaces any notification still showing for the same
		// affair.
		nm.notify(handle.id, builder.getNotification());
		// Sound and vibration follow every post, including a replacement.
		alert();
	}

	void cancel(NotificationHandle handle) {
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		nm.cancel(handle.id);
	}

	/**
	 * Rings (the user's ringtone, else the default notification sound) and vibrates when the
	 * current user's settings allow it.
	 */
	private void alert() {
		// With no current user there is neither sound nor vibration.
		User user = UserMgr.getCurrentUser();
		if (user == null) {
			return;
		}
		if (user.vibratingAlert) {
			try {
				Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
				// Vibrator failures are swallowed so they cannot stop the ringtone step.
				vibrator.vibrate(VIBRATE_MS);
			} catch (Exception e) {
			}
		}
		if (user.ringtoneAlert) {
			try {
				if (player != null) {
					// The previous player is released even if it is still playing, cutting its
					// sound short.
					player.release();
				}
				// An empty user ringtone falls back to the system's default notification sound.
				Uri uri = TextUtils.isEmpty(user.ringtone)
						? RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION) : Uri.parse(user.ringtone);
				player = new MediaPlayer();
				player.setOnCompletionListener(new NotificationCompletionListener(this));
				player.setOnErrorListener(new NotificationErrorListener(this));
				player.setAudioStreamType(AudioManager.STREAM_NOTIFICATION);
				player.setDataSource(context, uri);
				// prepare runs synchronously before start. If setDataSource, prepare or start
				// fails, the stack trace is printed and the player stays in the field until the
				// next alert releases it.
				player.prepare();
				player.start();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Registration of one affair: shows, cancels and unregisters its notification.
	 */
	public static class NotificationHandle {
		final NotificationMgr manager;
		final NotificationAffair affair;
		final int id;
		final BroadcastReceiver receiver;

		NotificationHandle(NotificationMgr manager, NotificationAffair affair, int id) {
			this.manager = manager;
			this.affair = affair;
			this.id = id;
			// Each handle owns its receiver, so unregister removes only this affair's listener.
			this.receiver = new AffairReceiver(this);
		}

		/**
		 * Shows (or replaces) this affair's notification; data comes back to the affair when the
		 * notification is opened or cleared.
		 */
		public void show(Context context, ArrayList<? extends Parcelable> data) {
			manager.show(context, this, data);
		}

		/**
		 * Removes the notification but keeps the receiver registered, so the handle can show
		 * again.
		 */
		public void cancel(Context context) {
			manager.cancel(this);
		}

		/**
		 * Cancels the notification and stops listening; the handle is not used afterwards.
		 */
		public void unregister(Context context) {
			manager.cancel(this);
			try {
				// Unregistering a receiver twice throws IllegalArgumentException, which is
				// swallowed here.
				manager.context.unregisterReceiver(receiver);
			} catch (Exception e) {
			}
		}
	}

	private static class AffairReceiver extends BroadcastReceiver {
		final NotificationHandle handle;

		AffairReceiver(NotificationHandle handle) {
			this.handle = handle;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			// Every handle hears every broadcast, and only the one whose id matches reacts. A
			// missing id reads as -1, which no handle has, since ids start at 1.
			if (intent.getIntExtra(EXTRA_ID, -1) != handle.id) {
				return;
			}
			// data is null when show was given null.
			ArrayList<Parcelable> data = intent.getParcelableArrayListExtra(EXTRA_DATA);
			// The action is compared in its qualified form, as it was registered; any other action
			// that passed the filter is treated as a clear.
			if (ActionNames.qualifyAction(context, ActionNames.ACTION_NOTIFICATION_PENDING).equals(intent.getAction())) {
				handle.affair.pendingIntentRecvCallback(context, data);
			} else {
				handle.affair.deleteIntentRecvCallback(context, data);
			}
		}
	}
}
