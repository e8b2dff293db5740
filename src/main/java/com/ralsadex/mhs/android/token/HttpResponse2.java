/*
 * Response holder whose status and body are mirrored into several aliased fields. set fills them
 * all together, and the getters read them back in a fixed order of preference.
 */
package com.ralsadex.mhs.android.token;

/**
 * HTTP 响应。调用方以不同的字段名读取状态码（statusCode / status / code）和
 * 响应内容（body / data / response / content），HttpTools 通过 set 一次填好全部字段。
 */
public class HttpResponse2 extends TokenResult {
	public int status;
	public int code;
	public byte[] body;
	public byte[] response;
	public byte[] content;

	public HttpResponse2() {
	}

	public HttpResponse2(int statusCode, byte[] body) {
		set(statusCode, body);
	}

	/** 设置状态码和响应内容，填充所有别名字段 */
	public void set(int statusCode, byte[] body) {
		this.statusCode = statusCode;
		this.status = statusCode;
		this.code = statusCode;
		this.data = body;
		this.body = body;
		this.response = body;
		this.content = body;
	}

	/** 状态码，无论调用方写的是哪个字段 */
	public int getStatus() {
		// The first non-zero field wins: with only code set to 200, statusCode and status are 0,
		// so 200 is returned.
		if (statusCode != 0) {
			return statusCode;
		}
		if (status != 0) {
			return status;
		}
		return code;
	}

	/** 响应内容，无论调用方写的是哪个字段 */
	public byte[] getBody() {
		if (body != null) {
			return body;
		}
		if (data != null) {
			return data;
		}
		if (response != null) {
			return response;
		}
		return content;
	}
}
