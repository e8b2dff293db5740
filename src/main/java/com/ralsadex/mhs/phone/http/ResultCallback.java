/*
 * Declares a single untyped callback that receives an integer result code and any result object.
 */
package com.ralsadex.mhs.phone.http;

public interface ResultCallback
{
	/**
	 * 调用结果数据
	 * @param i 结果代码.
	 * @param o 结果数据.
	 */
	public void onResult(int i, Object o);
}
