/*
 * Result of sending feedback, held as a single integer flag.
 */
package com.ralsadex.mhs.phone.http.bean.user;

import java.io.Serializable;

public class FeedbackSendMessageResp implements Serializable {
	private static final long	serialVersionUID	= 1L;
	public int					result;								//是否发生成功；1 成功；0 失败
}
