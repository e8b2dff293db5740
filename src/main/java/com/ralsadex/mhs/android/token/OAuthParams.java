/*
 * Builds the header map for OAuth calls. Accept is always present, while Authorization and
 * Client-Id are added only when their values are non-empty, so buildHeaders("abc", null) gives
 * Accept plus "Authorization: Bearer abc".
 */
package com.ralsadex.mhs.android.token;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * OAuth 请求头
 */
public class OAuthParams {

	/**
	 * @param accessToken 当前 token，可为 null
	 * @param clientId 客户端标识
	 */
	public static Map<String, String> buildHeaders(String accessToken, String clientId) {
		Map<String, String> headers = new HashMap<String, String>();
		headers.put("Accept", "application/json");
		if (!TextUtils.isEmpty(accessToken)) {
			headers.put("Authorization", "Bearer " + accessToken);
		}
		if (!TextUtils.isEmpty(clientId)) {
			headers.put("Client-Id", clientId);
		}
		return headers;
	}
}
