/*
 * Turns an HTTP response into a single integer error code and maps that code to a toast. Network
 * failures, token problems and everything else each get their own message. getErrorCode prefers a
 * server errCode in a JSON body over the HTTP status.
 */
package com.ralsadex.mhs.android.tools;

import android.content.Context;

import com.ralsadex.mhs.android.token.HttpCodes;
import com.ralsadex.mhs.android.token.HttpResponse2;
import com.ralsadex.mhs.phone.commons.R;

import org.json.JSONObject;

/**
 * 错误码工具：把 HTTP 响应转换为错误码，并提示给用户
 */
public class ErrorTools {
	/** 服务器的 token 过期 / 无效错误码 */
	private static final int CODE_TOKEN_EXPIRED = 10014;
	private static final int CODE_TOKEN_INVALID = 10016;

	/**
	 * 响应的错误码：没有响应（网络失败）为 404；响应内容为带 errCode 的 JSON 时为 errCode；否则为 HTTP 状态码
	 */
	public static int getErrorCode(HttpResponse2 response) {
		if (response == null) {
			return HttpCodes.HTTP_NOT_FOUND;
		}
		byte[] body = response.getBody();
		if (body != null && body.length > 0) {
			try {
				JSONObject json = new JSONObject(new String(body, "UTF-8"));
				// A missing or zero errCode falls back to the status. A body of {"errCode":10014}
				// with status 401 yields 10014, while an HTML body yields the status.
				int errCode = json.optInt("errCode", 0);
				if (errCode != 0) {
					return errCode;
				}
			} catch (Exception e) {
				// 不是 JSON，使用状态码
			}
		}
		return response.getStatus();
	}

	/**
	 * errorStatus, getErrorStatus and toErrorCode all return getErrorCode's value unchanged.
	 */
	public static int errorStatus(HttpResponse2 response) {
		return getErrorCode(response);
	}

	public static int getErrorStatus(HttpResponse2 response) {
		return getErrorCode(response);
	}

	public static int toErrorCode(HttpResponse2 response) {
		return getErrorCode(response);
	}

	/**
	 * 提示错误：网络错误、登录过期或服务器错误
	 */
	public static void showError(Context context, int errorCode) {
		if (context == null) {
			return;
		}
		if (errorCode == HttpCodes.HTTP_NOT_FOUND || errorCode == HttpCodes.ERROR_CODE_CUSTOM) {
			ToastUtil.show(context, R.string.alert_msg_error_netword);
		} else if (errorCode == CODE_TOKEN_EXPIRED || errorCode == CODE_TOKEN_INVALID) {
			ToastUtil.show(context, R.string.error_10016);
		} else {
			// Any other code, including 200 or a 5xx status, is shown inside the server-error
			// message.
			ToastUtil.show(context, context.getString(R.string.tools_error_server, errorCode));
		}
	}

	public static void handleError(Context context, int errorCode) {
		showError(context, errorCode);
	}
}
