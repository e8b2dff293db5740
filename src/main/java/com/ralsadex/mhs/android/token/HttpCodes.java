/*
 * Shared status-code constants; HttpRequestWorker uses HTTP_CREATED for its argument-error result,
 * and one custom code lies outside the standard HTTP range.
 */
package com.ralsadex.mhs.android.token;

public class HttpCodes {

	/**
	 * HTTP响应码 200 成功
	 */
	public static final int HTTP_OK = 200;

	/**
	 * HTTP响应码 201 已创建
	 */
	public static final int HTTP_CREATED = 201;

	/**
	 * HTTP响应码 404 未找到
	 */
	public static final int HTTP_NOT_FOUND = 404;

	/**
	 * HTTP响应码 500 服务器出错
	 */
	public static final int HTTP_SERVER_ERROR = 500;

	/**
	 * 自定义错误码
	 */
	public static final int ERROR_CODE_CUSTOM = 617;
}
