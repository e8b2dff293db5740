/*
 * Base class that owns six receivers, one per user-service action, each forwarding its broadcast
 * to a matching hook here. Subclasses must implement the login, logout and update hooks; the
 * account, session and sync hooks do nothing by default. The receivers are created once in the
 * constructor, so register and unregister must be paired on the same context for the same
 * instance.
 */
package com.ralsadex.user.v2.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.ralsadex.user.v2.svc.UserServiceActions;

/**
 * 接收处理用户相关的重要消息
 * 
 */
public abstract class BroadcastRegistry {
	private BroadcastReceiver	accountReceiver;
	private BroadcastReceiver	loginReceiver;
	private BroadcastReceiver	sessionReceiver;
	private BroadcastReceiver	logoutReceiver;
	private BroadcastReceiver	syncReceiver;
	private BroadcastReceiver	updateReceiver;

	public BroadcastRegistry() {
		initReceivers();
	}

	private void initReceivers() {
		accountReceiver = new AccountEventReceiver(this);
		loginReceiver = new LoginEventReceiver(this);
		sessionReceiver = new SessionEventReceiver(this);
		logoutReceiver = new LogoutEventReceiver(this);
		syncReceiver = new SyncEventReceiver(this);
		updateReceiver = new UpdateEventReceiver(this);
	}

	/**
	 * 注册广播接收器，即本处理类需要处理的事件将通过本处理类相应函数接收到
	 * 
	 * @param context
	 */
	public void register(Context context) {
		// All six registrations share one try, so if one throws, the registrations after it are
		// skipped and the error is only printed.
		try {
			context.registerReceiver(accountReceiver, new IntentFilter(UserServiceActions.ACTION_ACCOUNT));
			context.registerReceiver(loginReceiver, new IntentFilter(UserServiceActions.ACTION_LOGIN));
			context.registerReceiver(sessionReceiver, new IntentFilter(UserServiceActions.ACTION_SESSION));
			context.registerReceiver(logoutReceiver, new IntentFilter(UserServiceActions.ACTION_LOGOUT));
			context.registerReceiver(syncReceiver, new IntentFilter(UserServiceActions.ACTION_SYNC));
			context.registerReceiver(updateReceiver, new IntentFilter(UserServiceActions.ACTION_UPDATE));
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Unregistering a receiver that is not registered throws. Calling this before register, or
	 * twice, therefore stops at the first receiver and leaves the rest untouched.
	 */
	public void unregister(Context context) {
		try {
			context.unregisterReceiver(accountReceiver);
			context.unregisterReceiver(loginReceiver);
			context.unregisterReceiver(sessionReceiver);
			context.unregisterReceiver(logoutReceiver);
			context.unregisterReceiver(syncReceiver);
			context.unregisterReceiver(updateReceiver);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Does nothing by default; override it to react to account broadcasts.
	 */
	protected void onAccountEvent(Context context, Intent intent) {
	}

	/**
	 * 用户登录消息处理函数。重写处理类应处理用户的登录状态消息。
	 * 
	 * @param context
	 * @param intent
	 */
	protected abstract void onLoginEvent(Context context, Intent intent);

	protected void onSessionEvent(Context context, Intent intent) {
	}

	/**
	 * 用户登出消息处理函数。重写处理类应处理用户的登出消息。 本函数将在用户登出时被通知。
	 * 
	 * @param context
	 * @param intent
	 */
	protected abstract void onLogoutEvent(Context context, Intent intent);

	protected void onSyncEvent(Context context, Intent intent) {
	}

	protected abstract void onUpdateEvent(Context context, Intent intent);
}
