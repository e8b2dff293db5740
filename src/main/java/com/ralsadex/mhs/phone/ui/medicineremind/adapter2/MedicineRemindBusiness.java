/*
 * Runs timed medicine reminders through two static handles. register subscribes a tick callback
 * and a notification affair, unregister releases both, and checkAndNotify runs on each tick. A
 * check compares each stored reminder time with the current hour and minute and hands every match
 * to the notification handle in one batch. Tapping that notification opens RemindNoticeFragment
 * with the batched reminders. All three methods lock the class, so a check never overlaps a
 * registration change.
 */
package com.ralsadex.mhs.phone.ui.medicineremind.adapter2;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import com.ralsadex.mhs.android.tools.Logger;
import com.ralsadex.mhs.phone.ExtraKeys;
import com.ralsadex.mhs.phone.User;
import com.ralsadex.mhs.phone.UserMgr;
import com.ralsadex.mhs.phone.notification.NotificationAffair;
import com.ralsadex.mhs.phone.notification.NotificationMgr;
import com.ralsadex.mhs.phone.ui.TransWrapperActivity;
import com.ralsadex.mhs.phone.ui.medicineremind.model.MedicineRemindInfo;
import com.ralsadex.mhs.phone.ui.medicineremind.receiver.TimeMinuterTickReceiver;
import com.ralsadex.mhs.phone.utilities.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 处理药品提醒模块的业务接口
 * 提供如下服务：
 * 1、定时的检测是否提醒，对于需要提醒的情况则直接触发通知，
 * 若当前不需要提醒，则直接忽略
 * 2、用户点击通知后，则由该类负责响应用户的点击动作，并打开提醒页面
 * 
 * 说明：
 * register与unregister必须是成对调用，register负责注册定时检测与消息提醒，
 * 而unregister负责注销定时检测与消息提醒。
 * 
 */
public class MedicineRemindBusiness
{

	public static final String					TAG				= "MedicineRemindBusiness";

	public static final String					ACTION_MEDICINE_REMIND	= "com.ralsadex.mhs.phone.remind.ACTION_MEDICINE_REMIND";

	/** 药品检查触发提醒的注册句柄，由于是静态全系、则无需外部关心 */
	private static TimeMinuterTickReceiver.TickHandle	tickHandle		= null;
	/** 消息提醒的注册句柄，由于是静态全系、则无需外部关心 */
	private static NotificationMgr.NotificationHandle		notificationHandle	= null;

	/**
	 * 注册药品提醒服务
	 * 
	 * @param context
	 */
	public synchronized static void register(Context context)
	{
		// The null checks make repeated register calls keep the first handles, so a single
		// unregister releases them.
		if (tickHandle == null)
		{
			tickHandle = TimeMinuterTickReceiver.register(context, new ReminderTickCallback());
		}
		if (notificationHandle == null)
		{
			notificationHandle = NotificationMgr.getInstance(context).register(new MedicineNotificationAffair());
		}
	}

	/**
	 * 关闭药品提醒服务
	 * 
	 * @param context
	 */
	public synchronized static void unregister(Context context)
	{
		if (tickHandle != null)
		{
			tickHandle.unregister(context);
			// Handles are cleared so a later register creates fresh ones.
			tickHandle = null;
		}
		if (notificationHandle != null)
		{
			notificationHandle.unregister(context);
			notificationHandle = null;
		}
	}

	/**
	 * 1、检查是否到了药品提醒的时间点，满足条件则发出提示 2、注意对于当前时间已经过了提醒时间，但又没有
	 * 发出提醒的，则直接丢弃，只有提醒时间与当前时间的时、分相同时才提醒
	 * 
	 * @param context
	 */
	protected synchronized static void checkAndNotify(Context context)
	{
		// Returns at once when unregistered since the tick fired.
		if (notificationHandle == null) return;

		User current = UserMgr.getCurrentUser(context);
		// Goes on only when no user is current or the current user has appDrug set.
		if (!(current == null || current.appDrug)) return;

		// -1 loads every reminder whatever its illness type.
		List<MedicineRemindInfo> medicines = MedicineRemindRepository.loadReminderInfos(context, -1);
		ArrayList<MedicineRemindInfo> pending = new ArrayList<MedicineRemindInfo>();

		Calendar cal = Calendar.getInstance();
		int hour = cal.get(Calendar.HOUR_OF_DAY);
		int minute = cal.get(Calendar.MINUTE);
		for (MedicineRemindInfo info : medicines)
		{
			// Example: "08:00;20:30" at 20:30 matches the second entry, and the break adds the
			// reminder only once.
			String times = info.getTimes();
			if (times != null)
			{
				for (String time : times.split(";"))
				{
					String[] dats = time.split(":");
					try
					{
						// A malformed entry such as "8" or "x:y" throws and is skipped without
						// affecting the other entries.
						int h = Integer.valueOf(dats[0]);
						int m = Integer.valueOf(dats[1]);
						if (h == hour && minute == m)
						{
							pending.add(info);
							Logger.debug(TAG, info + "");
							break;
						}
					}
					catch (Exception e)
					{
						;
					}
				}
			}
		}

		if (pending.size() > 0)
		{
			notificationHandle.show(context, pending);
		}
	}

	/**
	 * Supplies the notification text and click handling. Only the ticker text tolerates a null
	 * context.
	 */
	static class MedicineNotificationAffair extends NotificationAffair
	{

		@Override
		public String getTickerText(Context context, ArrayList<? extends Parcelable> parcelables)
		{
			return (context == null ? "" : context.getString(R.string.utilities_tip_info_medicine_remind));
		}

		@Override
		public String getTitle(Context context, ArrayList<? extends Parcelable> parcelables)
		{
			return context.getString(R.string.utilities_take_medicine_remind);
		}

		@Override
		public String getContentText(Context context, ArrayList<? extends Parcelable> parcelables)
		{
			return (context.getString(R.string.utilities_tip_info_medicine_remind));
		}

		@Override
		public void deleteIntentRecvCallback(Context context, ArrayList<? extends Parcelable> parcelables)
		{
			Logger.debug("MedicineNotificationAffair", "deleteIntentRecvCallback");
		}

		@Override
		public void pendingIntentRecvCallback(Context context, ArrayList<? extends Parcelable> parcelables)
		{
			Logger.debug("MedicineNotificationAffair", "pendingIntentRecvCallback");
			Intent intent = new Intent(context, TransWrapperActivity.class);
			// NEW_TASK lets the start succeed from a non-activity context. CLEAR_TOP removes
			// activities above an existing wrapper instance.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra(ExtraKeys.CLASS_KEY, RemindNoticeFragment.class);
			intent.putParcelableArrayListExtra(RemindNoticeFragment.EXTRA_NOTIFICATION_DATA, parcelables);
			context.startActivity(intent);
		}
	}
}
