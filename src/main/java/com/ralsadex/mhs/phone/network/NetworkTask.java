/*
 * Base for tasks that must pass a network check before they run. execute asks checkNetwork for the
 * current level from NetworkUtil. If that level is below minNetworkType, the optional listener
 * gets onNetworkUnavailable and the subclass's executeTask is skipped. Any exception thrown during
 * the check or the task is printed and not rethrown.
 */
package com.ralsadex.mhs.phone.network;

import android.content.Context;
import android.widget.Toast;

import com.ralsadex.mhs.android.util.NetworkUtil;
import com.ralsadex.mhs.phone.HealthApplication;

public abstract class NetworkTask {


	protected NetworkListener listener;

	/**
	 * 设置检查网络的listener
	 */
	public void setListener(NetworkListener listener) {
		this.listener = listener;
	}

	// 任务需要网络的最小级别
	private int minNetworkType = 3;
	protected String tag = NetworkTask.class.getSimpleName();
	protected String label = null;
	/**
	 * Context
	 */
	public Context context = null;

	public NetworkTask() {
		context = HealthApplication.getAppContext();
	}

	public NetworkTask(int minNetworkType) {
		// Delegates first so that context is set before the minimum is overridden.
		this();
		this.minNetworkType = minNetworkType;
	}

	/**
	 * 检查网络状态,如果没有需要的网络,则通知listener，并且不进行下一步操作。
	 */
	protected boolean checkNetwork() {
		int networkType = NetworkUtil.getNetworkType(context);
		System.out.println("NetworkType="+networkType);
		// Example: with the default minimum of 3, a level of 2 fails and the listener receives 2,
		// while levels of 3 and above pass.
		if (networkType < minNetworkType) {
			// 不符合最小要求
			// 发出通知
			if (listener != null) {
				listener.onNetworkUnavailable(networkType);
			}
			return false;
		}
		return true;
	}

	/**
	 * 进行任务前,检查网络,如果通过则执行任务。
	 *
	 * @param param
	 *            任务执行参数。
	 */
	public void execute(Object... param) {
		try {
			if (checkNetwork()) {
				executeTask(param);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected abstract void executeTask(Object... param);

	public interface NetworkListener {

		/**
		 * 检测到无可用的网络时触发.
		 *
		 * @param currentNetworkType
		 *            当前网络类型
		 */
		void onNetworkUnavailable(int currentNetworkType);

		/**
		 * 任务结果返回时触发.
		 */
		void onResult(Object... objects);
	}

	protected Toast toast = null;

	protected int status = -1;

}
