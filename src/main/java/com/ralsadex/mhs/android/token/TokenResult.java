/*
 * Plain holder of a status code and the raw response bytes, which HttpResponse2 extends.
 */
package com.ralsadex.mhs.android.token;

/**
 * HTTP 请求结果：状态码与响应内容
 */
public class TokenResult {
	public int statusCode;
	public byte[] data;
}
