/*
 * Cleanup step for a user change that only prints a line and returns 1, which
 * LoginUserChangedReceiver never reads.
 */
package com.ralsadex.mhs.umeheal.user;

import android.content.Context;

import com.ralsadex.mhs.phone.IBaseLoginUserChange;

public class UserClearHelper implements IBaseLoginUserChange{
	
	public UserClearHelper()
	{
		
	}

	@Override
	public int onLoginUserChanged(Context context) {
		System.out.println("切换用户,用户模块的清除操作");
		return 1;
	}
}
