/*
 * Runs every cleanup step registered for a change of logged-in user. On each
 * ACTION_LOGIN_USER_CHANGED broadcast sent through LocalBroadcastManager, it reads class names
 * from the clear_class_array resource, creates each class by reflection and calls its
 * onLoginUserChanged. Registration and removal go through the two static helpers, which do nothing
 * for a null receiver.
 */
package com.ralsadex.mhs.umeheal.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.ralsadex.mhs.phone.ActionNames;
import com.ralsadex.mhs.phone.IBaseLoginUserChange;
import com.ralsadex.mhs.umeheal.R;

public class LoginUserChangedReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// 此方法为用户更改之后,执行所有的更改操作.其他模块如果想执行改变操作,在资源中可以以标签的方式增加实现IBaseLoginUserChange的类
		// 这样资源改变,在这里就方便引用类并接着调用
		System.out.println("用户切换之后的操作全部放在这里执行");
		String[] str = context.getResources().getStringArray(
				R.array.clear_class_array);
		if (str != null && str.length > 0) {
			IBaseLoginUserChange iblc = null;
			try {
				// Classes run in array order, and each needs a public no-argument constructor for
				// newInstance; the int they return is not read. A missing class or a failed
				// construction jumps to the catch blocks and ends the loop, so names after it in
				// the array are not run.
				for (String classPath : str) {
					iblc = (IBaseLoginUserChange) Class.forName(classPath)
							.newInstance();
					iblc.onLoginUserChanged(context);
				}
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 注册用户切换广播
	 * 
	 * @param context
	 * @param receiver
	 */
	public static void registerLoginUserReceiver(Context context,
			LoginUserChangedReceiver receiver) {
		if (receiver == null) {
			return;
		}
		IntentFilter filter = new IntentFilter();
		filter.addAction(ActionNames.qualifyAction(context,
				".ACTION_LOGIN_USER_CHANGED"));
		LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filter);
	}

	/**
	 * 注销用户切换广播
	 * 
	 * @param context
	 * @param receiver
	 */
	public static void unregisterLoginUserReceiver(Context context,
			LoginUserChangedReceiver receiver) {
		if (receiver != null) {
			LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
		}
	}
}
