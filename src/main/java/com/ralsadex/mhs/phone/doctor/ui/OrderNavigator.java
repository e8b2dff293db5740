/*
 * Static helpers that build and start intents. Three of them open WrapperActivity, with
 * ExtraKeys.CLASS_KEY naming the fragment class to show. startOnlineOrder opens
 * OnlineOrderActivity with the "url" extra that its readUrlExtra reads.
 */
package com.ralsadex.mhs.phone.doctor.ui;

import android.content.Context;
import android.content.Intent;

import com.ralsadex.mhs.phone.ExtraKeys;
import com.ralsadex.mhs.phone.http.bean.doctor.OrderUserInfo;
import com.ralsadex.mhs.phone.ui.WrapperActivity;

/**
 * 在线预约跳转
 */
public class OrderNavigator {
	
	public static int requestCode  = 0;
	/**
	 * 启动在线预约详情
	 * @param context
	 * @param orderInfo 
	 */
	public static void startOrderDetail(Context context, OrderUserInfo orderInfo) {
		Intent intent = new Intent(context, WrapperActivity.class);
		// Stored under "order_info"; OrderUserInfo must be Serializable or Parcelable for this
		// putExtra overload to apply.
		intent.putExtra("order_info", orderInfo);
		intent.putExtra(ExtraKeys.CLASS_KEY, OnlineOrderFragment.class);
		context.startActivity(intent);
	}

	/**
	 * 启动挂号列表
	 * @param context
	 */
	public static void startRegisterOrders(Context context) {
		Intent intent = new Intent(context, WrapperActivity.class);
		// UserListFragment is the class shown.
		intent.putExtra(ExtraKeys.CLASS_KEY, UserListFragment.class);
		context.startActivity(intent);
	}
	
	/**
	 * 启动在线预约列表
	 * @param context
	 * @param orderInfo
	 */
	public static void startOrderList(Context context, OrderUserInfo orderInfo) {
		Intent intent = new Intent(context, WrapperActivity.class);
		intent.putExtra("order_info", orderInfo);
		// Opens EditUserFragment with the given order.
		intent.putExtra(ExtraKeys.CLASS_KEY, EditUserFragment.class);	
		context.startActivity(intent);
	}
	/**
	 * 启动在线预约
	 * @param context
	 * @param url
	 */
	public static void startOnlineOrder(Context context, String url) {
		Intent intent = new Intent(context, OnlineOrderActivity.class);
		intent.putExtra("url", url);
		context.startActivity(intent);
	}
}
