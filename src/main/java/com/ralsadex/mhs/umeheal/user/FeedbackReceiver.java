package com.ralsadex.mhs.umeheal.user;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.ralsadex.mhs.android.tools.Logger;
import com.ralsadex.mhs.phone.ActionNames;
import com.ralsadex.mhs.phone.UserMgr;
import com.ralsadex.mhs.phone.database.FeedbackDbHelper;
import com.ralsadex.mhs.phone.feedback.FeedbackWorker;

/**
 * 检查用户反馈意见的广播接收器,此广播接收器的工作机制如下: <br/>
 * 1.由定时器按照设定的周期与间隔时间自动唤醒,登录状态改变时也会唤醒. <br/>
 * 2.每次唤起,都会检测本地是否存在已登录的用户. <br/>
 * 2.1. 若存有，则从本地抓取最新的lastReplyId<br/>
 * 2.2. 接着使用此 lastReplyId请求新的反馈信息<br/>
 * 3. 若无则终止请求.
 * 
 * @see com.ralsadex.mhs.phone.UserMgr
 * 
 */
public class FeedbackReceiver extends BroadcastReceiver {
	private static final String TAG = "FeedbackReceiver";

	public static final String ACTION_CATCH_FEEDBACK_MESSAGE = "com.ralsadex.mhs.umeheal.ACTION_CATCH_FEEDBACK_MESSAGE";
	/**
	 * First alarm fires 30 s after scheduling: 1000 * 30 = 30,000 ms.
	 */
	public static final long ALARM_INITIAL_DELAY_MS = 1000 * 30;
	/**
	 * Repeat interval of 2 hours: 1000 * 60 * 60 * 2 = 7,200,000 ms.
	 */
	public static final long ALARM_INTERVAL_MS = 1000 * 60 * 60 *2;

	@Override
	public void onReceive(Context context, Intent intent) {
		// The alarm action and a login status change both arrive here. Only a logged-in user
		// starts a fetch.
		boolean res = UserMgr.getCurrentUser(context).loggedIn;
		Logger.debug(TAG, "FeedbackReceiver onReceive() action="
				+ intent.getAction() + ", login=" + res);
		if (res) {
			// 第一步：抓取数据库中最近一条回复的ID
			String lastReplyId = FeedbackDbHelper.getInstance(context)
					.getLastReplyId();

			// The fetch resumes from the newest reply already stored locally.
			Logger.debug(TAG, "FeedbackReceiver onReceive() lastReplyId="
					+ lastReplyId);

			// 第二步：获取新的反馈信息
			FeedbackWorker.getInstance(context).fetchMessages(lastReplyId);
		}
	}

	/**
	 * 启动定时器,循环提醒用户反馈信息
	 * 
	 * @param context
	 */
	public static void scheduleAlarm(Context context) {
		// 第一步：从AlarmManager系统获取对象
		AlarmManager alarmManager = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);

		// 第二步:生成接收器待唤醒的Intent()
		// The alarm is sent by the system, so it names this receiver, declared in the manifest.
		final Intent feedbackIntent = new Intent(context, FeedbackReceiver.class).setAction(ACTION_CATCH_FEEDBACK_MESSAGE);

		// 第三步:生成定时器的PendingIntent
		final PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
				0, feedbackIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

		// 第四步:设置定时器
		alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
				System.currentTimeMillis() + ALARM_INITIAL_DELAY_MS,
				ALARM_INTERVAL_MS, pendingIntent);
	}

	/**
	 * 注册用户反馈信息广播
	 * 
	 * @param context
	 * @param receiver
	 */
	public static void registerFeedbackReceiver(Context context,
			FeedbackReceiver receiver) {
		// A null receiver is ignored and nothing is registered.
		if (receiver == null) {
			return;
		}
		IntentFilter filter = new IntentFilter();
		filter.addAction(ACTION_CATCH_FEEDBACK_MESSAGE);
		// Also listening for login status changes means a fetch runs right after login, without
		// waiting for the next alarm.
		filter.addAction(ActionNames.qualifyAction(context,
				".ACTION_LOGIN_STATUS_CHANGED"));
		// Only broadcasts sent through LocalBroadcastManager in this process reach this instance;
		// the alarm reaches the receiver declared in the manifest.
		LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filter);
	}

	/**
	 * 注销用户反馈信息广播
	 * 
	 * @param context
	 * @param receiver
	 */
	public static void unregisterFeedbackReceiver(Context context,
			FeedbackReceiver receiver) {
		if (receiver != null) {
			LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
		}
	}
}
