package com.ralsadex.mhs.android.service;

/**
 * 注册到 ListenerRegistry 的监听器
 */
public interface ServiceListener {
	/** 监听器句柄（移除时按其哈希比较） */
	Object getListener();

	/** 触发监听动作 */
	void onNotify(Object... params);
}
