/*
 * Holds a wallet response: the user number and the balance in yuan, as a float.
 */
package com.ralsadex.mhs.phone.http.bean.user;

import com.ralsadex.mhs.android.service.bean.BaseHttpDSResp;

public class UserWalletResp implements BaseHttpDSResp {	
	///用户编号
	public long userId;
	/// 钱包余额（人民币，单位：元）
	public float balance;
}
