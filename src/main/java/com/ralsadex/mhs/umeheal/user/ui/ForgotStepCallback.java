/*
 * Query callback for the forgot-password flow: a 200 status makes the owning fragment send a
 * verification code for the stored argument, and any other status goes to ErrorTools.
 */
package com.ralsadex.mhs.umeheal.user.ui;

import com.ralsadex.mhs.android.tools.ErrorTools;
import com.ralsadex.mhs.phone.http.UserService;

class ForgotStepCallback implements UserService.QueryCallback{
	final ForgotPasswordFragment owner;
	final String argument;

	ForgotStepCallback(ForgotPasswordFragment owner, String argument) {
		this.owner = owner;
		this.argument = argument;
	}
	
	@Override
	public void onResult(Integer statusCode) {
		
		if(statusCode == 200) {
			owner.sendVerifyCode(argument);
		} else {
			ErrorTools.handleError(owner.context, statusCode);
		}
	}
}
