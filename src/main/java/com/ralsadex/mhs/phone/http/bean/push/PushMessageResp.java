/*
 * Poll response carrying the pending push messages and the delay to wait before the next poll.
 */
package com.ralsadex.mhs.phone.http.bean.push;

import com.ralsadex.mhs.android.service.bean.BaseHttpDSResp;

import java.util.List;

public class PushMessageResp implements BaseHttpDSResp {
	private static final long				serialVersionUID	= 1L;
	public List<PushMsgUTDataEntity>		messages;
	public long								delay;						// 下一次轮训的间隔时间（单位为毫秒）
																		// “10000”
}
