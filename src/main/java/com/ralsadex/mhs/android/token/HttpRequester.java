/*
 * Thin wrapper that turns a network IOException from HttpTools.request into a logged null result;
 * request and send behave the same and differ only in the parameter type.
 */
package com.ralsadex.mhs.android.token;

import com.ralsadex.mhs.android.tools.HttpTools;
import com.ralsadex.mhs.android.tools.Logger;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 带请求头的单次 HTTP 请求（刷新 token 用），不附加 access_token，不重试
 */
public class HttpRequester {
	private static final String TAG = "HttpRequester";

	/**
	 * @param isPost true 为 POST 表单，false 为 GET
	 * @return 响应；网络失败时为 null
	 */
	public static HttpResponse2 send(boolean isPost, String url, Map<String, String> headers,
			Map<String, String> params) {
		try {
			// isPost is negated into HttpTools' isGet flag, and withToken false keeps access_token
			// out of both the query and the form body.
			return HttpTools.request(!isPost, url, params, headers, false);
		} catch (IOException e) {
			Logger.error(TAG, url + " " + e);
			return null;
		}
	}

	public static HttpResponse2 request(boolean isPost, String url, Map<String, String> headers,
			HashMap<String, String> params) {
		return send(isPost, url, headers, params);
	}
}
