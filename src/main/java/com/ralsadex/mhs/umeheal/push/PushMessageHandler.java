/*
 * Takes push messages, whether delivered or pulled, saves each in the push database, raises
 * notifications, routes them by type, and opens their content on tap. A periodic pull runs on a
 * one-shot alarm: startPullAlarm schedules it, and its callback pulls and then calls
 * startPullAlarm again. The alarm delay comes from a time that the pull reply stored in
 * preferences. tryPullPushMessage adds a throttled on-demand pull. Static state shared across
 * calls is the alarm handle, lastPullTime and isPulling.
 */
package com.ralsadex.mhs.umeheal.push;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.ralsadex.mhs.android.service.DataResponseListener;
import com.ralsadex.mhs.android.tools.HttpTools;
import com.ralsadex.mhs.android.tools.Logger;
import com.ralsadex.mhs.phone.ActionNames;
import com.ralsadex.mhs.phone.User;
import com.ralsadex.mhs.phone.UserMgr;
import com.ralsadex.mhs.phone.alarm.AlarmScheduler;
import com.ralsadex.mhs.phone.db.push.PushDBAdapter;
import com.ralsadex.mhs.phone.http.PushService;
import com.ralsadex.mhs.phone.http.UserService;
import com.ralsadex.mhs.phone.http.bean.push.PushMsgUTDataEntity;
import com.ralsadex.mhs.phone.http.bean.push.PushMsgUTDataEntity.CustomContent;
import com.ralsadex.mhs.phone.http.bean.push.PushMsgUTDataEntity.PushExt;
import com.ralsadex.mhs.phone.notification.NotificationAffair;
import com.ralsadex.mhs.phone.notification.NotificationMgr;
import com.ralsadex.mhs.phone.update.status.AccessStatus;
import com.ralsadex.mhs.phone.update.status.StatusRegistry;
import com.ralsadex.mhs.phone.ui.OnlineWebViewer;
import com.ralsadex.mhs.umeheal.R;
import com.ralsadex.mhs.umeheal.user.db.MessageDb;
import com.ralsadex.mhs.umeheal.user.db.MyMessage;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;

/**
 * 处理到达的推送消息，并定时从服务器拉取推送消息。
 */
public class PushMessageHandler {
	
	private static final String SUG_PARAM = "sug";
	
	/**
	 * Messages with a higher custom_content.version are stored but are not notified or routed.
	 */
	public static final long CURRENT_VERSION = 1L;

	/**
	 * Preferences file and key for the next pull time in epoch milliseconds, which
	 * PushPullListener writes.
	 */
	private static final String PREFS_NAME = "push_spf";
	private static final String CRON_KEY = "push_cron";

	/**
	 * 30 minutes, the alarm delay used when no future pull time is stored.
	 */
	private static final long DEFAULT_ALARM_INTERVAL = 1800000L;
	/**
	 * 5 minutes, the least gap between pulls started by tryPullPushMessage.
	 */
	private static final long MIN_PULL_INTERVAL = 300000L;

	/**
	 * The single pending pull alarm, or null once it has been cancelled.
	 */
	private static AlarmScheduler.AlarmHandle alarmHandle = null;

	/**
	 * Synchronized on the class, so arrivals are handled one at a time; srcString is the JSON
	 * saved in the push database.
	 */
	public synchronized static void handleMessageArrival(Context context, PushMsgUTDataEntity message, String srcString, boolean asNotification) {
		Logger.log("BDPushMessageReceiver", "operationPushMessageArrival : "+srcString);
		// A uid of 0 or below addresses anyone, while a positive uid needs a logged-in user whose
		// id equals it. For example, uid 42 passes for user 42 and is dropped for user 7 or when
		// no one is logged in.
		if (!(message.custom_content.uid > 0) || UserMgr.getCurrentUser(context).loggedIn) {
			if (!(message.custom_content.uid > 0) || (UserMgr.getCurrentUser(context).loggedIn && UserMgr.getCurrentUser(context).userId.longValue() == message.custom_content.uid)) {
				PushDBAdapter dbAdapter = new PushDBAdapter(context);
				// 如果是无效的推送，或者已经存在该条消息，则不作处理
				if (message == null || !dbAdapter.saveMessage(message.custom_content.id, srcString)) {
					dbAdapter.close();
					return;
				}
				dbAdapter.close();

				// A message with a higher version stops here after being saved; for example,
				// version 2 raises and routes nothing.
				if (message.custom_content.version <= CURRENT_VERSION) {
					
					// Only notification and app_data types raise a system notification. The handle
					// is set on the item before show because opening and clearing cancel through
					// it.
					if (asNotification) {
						if ("notification".equalsIgnoreCase(message.custom_content.msgType) || "app_data".equalsIgnoreCase(message.custom_content.msgType)) {
							PushNotificationItem item = new PushNotificationItem(message);
							NotificationMgr.NotificationHandle notifier = NotificationMgr.getInstance(context).register(item);
							item.setNotifier(notifier);
							notifier.show(context, null);
						}
					}

					// Routing ignores case: notification goes to the personal messages, the two
					// request types answer the server, and any other type with a non-empty ext,
					// app_data included, goes to processPushData.
					if ("notification".equalsIgnoreCase(message.custom_content.msgType)) {
						// 将消息添加到个人中心数据库
						User currentUser = UserMgr.getCurrentUser();
						new MessageDb(context).saveMessage(currentUser.userId, MyMessage.TYPE_SYS, System.currentTimeMillis(), message.title, message.description, message.custom_content.url);
					} else if ("push_info_req".equalsIgnoreCase(message.custom_content.msgType)) {
						BDPushMessageReceiver.reportBinding(context, true);
					} else if ("push_ver_req".equalsIgnoreCase(message.custom_content.msgType)) {
						PushService pushService = new PushService(context);
						// Reports a fixed format version, equal to CURRENT_VERSION.
						pushService.reportFeedback("{\"version\":1}");
					} else if ("app_data".equalsIgnoreCase(message.custom_content.msgType) && !TextUtils.isEmpty(message.custom_content.ext)) {
						processPushData(context, message.title, message.description, message.custom_content);
					} else {
						if (!TextUtils.isEmpty(message.custom_content.ext)) {
							processPushData(context, message.title, message.description, message.custom_content);
						}
					}
				}
			}
		}
	}


	/**
	 * Parses ext and saves a notice keyed by the id field for the type: consult, order or record.
	 * Consult and record notices also set their unread-status flags, and only order notices keep
	 * the full ext. The logout type asks the server to log out, and PushLogoutCallback finishes
	 * the logout locally. Any exception is swallowed, so a malformed ext records nothing.
	 */
	private static void processPushData(Context context, String title, String description, CustomContent customContent) {
		try {
			PushExt ext = new Gson().fromJson(customContent.ext, PushExt.class);
			PushDBAdapter pushDBAdapter = new PushDBAdapter(context);
			if (customContent.type == PushDBAdapter.TYPE_CONSULT) {
				pushDBAdapter.saveNotice(customContent.type, customContent.uid, ext.consultId, description, "");
				AccessStatus.setStatus(context, StatusRegistry.StatusKeys.message, true);

			} else if (customContent.type == PushDBAdapter.TYPE_ORDER) {
				pushDBAdapter.saveNotice(customContent.type, customContent.uid, ext.orderId, description, customContent.ext);
			} else if (customContent.type == PushDBAdapter.TYPE_RECORD) {

				pushDBAdapter.saveNotice(customContent.type, customContent.uid, ext.recordId, description, "");
				AccessStatus.setStatus(context, StatusRegistry.StatusKeys.record, true);

			} else if (customContent.type == PushDBAdapter.TYPE_LOGOUT) {
				UserService userService = new UserService(context);
				userService.logoutFromPush("", new PushLogoutCallback(context));
			}

			pushDBAdapter.close();
		} catch (Exception e) {

		}

	}


	/////////////////////////////////////////////////////////////////////
	/**
	 * 
	 * Opens the content of this message.
	 */
	protected synchronized static void showNotification(Context context, String title, String message, CustomContent custContent) {
		// Runs when a push notification is tapped; a message without custom content opens nothing.
		if (custContent == null) {
			return;
		}

		if ("notification".equalsIgnoreCase(custContent.msgType)) {
			if (!TextUtils.isEmpty(custContent.url)) {
				StringBuilder urlBuilder = new StringBuilder(custContent.url);

				User user = UserMgr.getCurrentUser(context);
				// For a logged-in user the id is appended as sug, joined by ? or &. For user 42,
				// "page" becomes "page?sug=42" and "page?a=1" becomes "page?a=1&sug=42".
				if (user.loggedIn && user.userId > 0) {
					if (urlBuilder.indexOf("?") == -1) {
						urlBuilder.append("?").append(SUG_PARAM).append("=").append(user.userId);
					} else {
						urlBuilder.append("&").append(SUG_PARAM).append("=").append(user.userId);
					}
				}

				Intent viewIt = new Intent(context, OnlineWebViewer.class);
				viewIt.putExtra(OnlineWebViewer.EXTRA_TITLE, title);
				viewIt.putExtra(OnlineWebViewer.EXTRA_MESSAGE, message);
				viewIt.putExtra(OnlineWebViewer.EXTRA_URL, urlBuilder.toString());

				// NEW_TASK lets a non-activity context start the viewer, and CLEAR_TOP clears any
				// activities above an existing viewer.
				viewIt.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(viewIt);
			} else {
				// bring the app's task to front, or launch the app
				boolean launchApp = true;
				ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
				// Looks through up to 100 running tasks; the first whose base activity is in this
				// package is moved to the front, and the launch is skipped.
				List<ActivityManager.RunningTaskInfo> taskList = am.getRunningTasks(100);
				String packName = context.getPackageName();

				Logger.log("PushMessageBusImpl", "pack:" + packName);
				if (taskList != null) {
					for (ActivityManager.RunningTaskInfo task : taskList) {
						Logger.log("PushMessageBusImpl", "task:" + task.baseActivity.getPackageName());
						if (packName.equalsIgnoreCase(task.baseActivity.getPackageName())) {
							am.moveTaskToFront(task.id, 0);
							launchApp = false;
							break;
						}
					}
				}

				if (launchApp) {
					final Intent intent = context.getPackageManager().getLaunchIntentForPackage(packName);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
					context.startActivity(intent);
				}
			}
		} else if ("push_info_req".equalsIgnoreCase(custContent.msgType) || "push_ver_req".equalsIgnoreCase(custContent.msgType)) {
			// nothing to do

		} else if ("app_data".equalsIgnoreCase(custContent.msgType) && !TextUtils.isEmpty(custContent.ext)) {
			checkPushType(context, title, message, custContent);
		} else {
			if (!TextUtils.isEmpty(custContent.ext)) {
				checkPushType(context, title, message, custContent);
			}
		}

	}

	private static void checkPushType(Context context, String title, String message, CustomContent custContent) {

		try {
			PushExt ext = new Gson().fromJson(custContent.ext, PushExt.class);
			if (custContent.type == PushDBAdapter.TYPE_CONSULT) {
				long time = System.currentTimeMillis();

				int consultTypeTmp = PushDBAdapter.TYPE_CONSULT;

			} else if (custContent.type == PushDBAdapter.TYPE_ORDER || custContent.type == PushDBAdapter.TYPE_RECORD) {

			} else if (custContent.type == PushDBAdapter.TYPE_LOGOUT) {

			}
		} catch (Exception e) {

		}
	}

	/**
	 * Does nothing when no alarm is set. The alarm callback calls it first, so the fired alarm's
	 * handle is dropped before a new one is scheduled.
	 */
	static void freeAlarm(Context context) {
		if (alarmHandle != null) {
			Logger.log("PushMessageBusImpl", "freeAlarmProxy, freeAlarmProxy");
			alarmHandle.cancel(context);
			alarmHandle = null;
		}
	}

	/**
	 * The delay is the stored pull time minus now, or 30 minutes when that time is past or unset
	 * (0). For example, a time 10 minutes ahead gives 10 minutes, and one 2 minutes ago gives 30.
	 */
	public static void startPullAlarm(Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		long cron = sharedPreferences.getLong(CRON_KEY, 0);

		long diff0 = cron - Calendar.getInstance(TimeZone.getTimeZone("UTC")).getTimeInMillis();
		if (diff0 < 0) {
			diff0 = DEFAULT_ALARM_INTERVAL;
		}

		// Cancelling first keeps only one pull alarm pending.
		freeAlarm(context);// free&destroy the registered alarm;

		Logger.log("PushMessageBusImpl", "startPullPushMessageAlarm:" + diff0);
		// Fires once at now plus the delay; its callback pulls and, through
		// AlarmRescheduleListener, calls this method again.
		alarmHandle = AlarmScheduler.getInstance(context).scheduleOnce(ActionNames.qualifyAction(context, ".push.ACTION_ALARM"), null, diff0 + Calendar.getInstance().getTimeInMillis(), new PushAlarmCallback());
	}

	/**
	 * Asks for messages newer than the latest stored timestamp, or from 0 when none is stored or
	 * it is not a number. PushPullListener handles the reply and then calls listener.
	 */
	public static void pullPushMessage(Context context, DataResponseListener listener) {
		Logger.log("PushMessageBusImpl", "alarmRemindPending.....");
		PushDBAdapter pushDb = new PushDBAdapter(context);
		String since = pushDb.getLastTimestamp();

		long lastTs = 0;
		if (!TextUtils.isEmpty(since)) {
			try {
				lastTs = Long.valueOf(since);
			} catch (Exception e) {

			}
		}

		PushService pushService = new PushService(context);
		Logger.log("PushMessageBusImpl", "pullPushMessage start");
		pushService.fetchMessages(lastTs, new PushPullListener(context, listener));
	}

	/**
	 * Time of the last pull started by tryPullPushMessage; 0 means none yet.
	 */
	private static long lastPullTime = 0;

	
	/**
	 * The next tryPullPushMessage call then only records its time.
	 */
	public static void resetPullTime() {
		lastPullTime = 0;
	}

	/**
	 * True while a pull started by tryPullPushMessage is in flight; PushPullDoneListener clears
	 * it.
	 */
	static Boolean isPulling = false;
	public static void tryPullPushMessage(Context context) {
		synchronized (isPulling) {
			long curTs = Calendar.getInstance().getTimeInMillis();

			// The first call after start or reset only records the time, so the first pull needs a
			// later call at least 5 minutes on.
			if (lastPullTime < 1) {
				lastPullTime = curTs;
				return;
			}

			// less then MIN_PULL_INTERVAL from last fetch
			if (curTs - lastPullTime < MIN_PULL_INTERVAL || isPulling) {
				return;
			}

			lastPullTime = curTs;
			isPulling = true;
		}

		// User not yet login
		if (TextUtils.isEmpty(HttpTools.accessToken)) {
			isPulling = false;
			return;
		}

		pullPushMessage(context, new PushPullDoneListener());
	}

	/**
	 * Notification for one arrived push. A tap opens its content through showNotification, and a
	 * tap or a dismissal cancels it through the handle set by setNotifier.
	 */
	private static class PushNotificationItem extends NotificationAffair {
		protected NotificationMgr.NotificationHandle notifier = null;
		protected PushMsgUTDataEntity pushEntity = null;

		public PushNotificationItem(PushMsgUTDataEntity entity) {
			pushEntity = entity;
		}

		public void setNotifier(NotificationMgr.NotificationHandle handle) {
			notifier = handle;
		}

		@Override
		public String getTitle(Context context, ArrayList<? extends Parcelable> data) {
			// Falls back to the app name when the push has no title.
			return TextUtils.isEmpty(pushEntity.title) ? context.getString(R.string.app_name) : pushEntity.title;
		}

		@Override
		public String getContentText(Context context, ArrayList<? extends Parcelable> data) {
			return pushEntity.description;
		}

		@Override
		public boolean isEnabled() {
			return true;
		}

		@Override
		public void deleteIntentRecvCallback(Context context, ArrayList<? extends Parcelable> data) {
			notifier.cancel(context);
		}

		@Override
		public void pendingIntentRecvCallback(Context context, ArrayList<? extends Parcelable> data) {
			showNotification(context, pushEntity.title, pushEntity.description, pushEntity.custom_content);
			notifier.cancel(context);
		}

	}
}
