/*
 * Logs each non-empty server message at info level under one tag; null and empty messages are
 * dropped.
 */
package com.ralsadex.mhs.android.tools;

/**
 * 服务器返回的提示消息
 */
public class ServerMessageTools {
	private static final String TAG = "ServerMessage";

	/** 记录服务器消息 */
	public static void handle(String messagestr) {
		if (messagestr != null && messagestr.length() > 0) {
			Logger.info(TAG, messagestr);
		}
	}
}
