/*
 * Keeps, per integer type, the list of ServiceListener objects to notify; the map is static, so
 * every instance and the static notifyListeners share it. The map is created by the first
 * constructor, so an instance must exist before notifyListeners runs.
 */
package com.ralsadex.mhs.android.service;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据监听注册器
 *
 */
public class ListenerRegistry {
	/**
	 * 监听器类型分区
	 */
	private static SparseArray<List<ServiceListener>> listeners;

	/**
	 * 构造器
	 */
	public ListenerRegistry() {
		// 初始化分区对象
		if (listeners == null) {
			listeners = new SparseArray<List<ServiceListener>>();
		}
	}

	/**
	 * 添加监听器
	 * @param type 监听器类型ID
	 * @param handler 监听器句柄
	 */
	protected void addListener(int type, ServiceListener handler) {
		// 获取对应类型分区
		List<ServiceListener> boundListeners = listeners.get(type);

		// 无分区则新建
		if (boundListeners == null) {
			// Lists are created on first use of a type; the same handler can be added twice and is
			// then notified twice.
			boundListeners = new ArrayList<ServiceListener>();
			listeners.put(type, boundListeners);
		}

		// 添加监听器
		boundListeners.add(handler);
	}

	/**
	 * 移除监听器
	 * @param type 监听器类型ID
	 * @param handler 监听器句柄
	 */
	protected void removeListener(int type, Object handler) {
		// 获取对应类型分区
		List<ServiceListener> boundListeners = listeners.get(type);

		// 非空分区根据哈希判定
		if (boundListeners != null) {
			for (int i = 0; i < boundListeners.size(); i++) {
				// A listener matches when the hash code of the object it wraps equals the given
				// object's hash code, not by equality.
				if (boundListeners.get(i).getListener().hashCode() == handler.hashCode()) {
					boundListeners.remove(i);
				}
			}
		}
	}

	/**
	 * 触发指定监听器
	 * @param type 监听器类型ID
	 * @param params 监听动作参数
	 */
	protected static void notifyListeners(int type, Object... params) {
		// 获取对应类型分区
		List<ServiceListener> interestedListeners = listeners.get(type);

		// 空对象不做处理
		if (interestedListeners != null) {
			// 逐次触发监听器
			for (int i = 0; i < interestedListeners.size(); i++) {
				interestedListeners.get(i).onNotify(params);
			}
		}
	}
}
