/*
 * Startup step for the user module: it initializes UserMgr, registers a FeedbackReceiver and a
 * LoginUserChangedReceiver with LocalBroadcastManager, and schedules the repeating feedback alarm.
 */
package com.ralsadex.mhs.umeheal.user;

import android.content.Context;

import com.ralsadex.mhs.phone.IBaseProgramInit;
import com.ralsadex.mhs.phone.UserMgr;

public class UserInitHelper implements IBaseProgramInit {

	private FeedbackReceiver feedbackReceiver;
	private LoginUserChangedReceiver loginUserChangedReceiver;

	@Override
	public int initialize(Context context) {
		System.out.println("UserInitHelper初始化");
		// UserMgr is set up before any receiver is registered, because FeedbackReceiver.onReceive
		// reads the current user on each delivery.
		UserMgr.init(context);

		// 启动反馈信息提醒
		feedbackReceiver = new FeedbackReceiver();
		loginUserChangedReceiver = new LoginUserChangedReceiver();
		FeedbackReceiver.registerFeedbackReceiver(context, feedbackReceiver);
		FeedbackReceiver.scheduleAlarm(context);

		// 注册用户切换广播，进行问题的统一清理
		LoginUserChangedReceiver.registerLoginUserReceiver(context,
				loginUserChangedReceiver);

		return 1;
	}

}
