/*
 * Result callback for posting a verification code. It always hides the owner's progress first,
 * then toasts success for 200, a network error for 404 or 617, and a generic failure for any other
 * status.
 */
package com.ralsadex.mhs.umeheal.user.ui;

import com.ralsadex.mhs.phone.http.UserService;
import com.ralsadex.mhs.umeheal.R;

class PostCodeCallback implements UserService.UserInfoCallback {
	final ForgotPasswordFragment owner;
	
	PostCodeCallback(ForgotPasswordFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void onResult(Integer statusCode) {
		owner.dismissProgress();
		
		if(statusCode == 200) {
			owner.showToastById(R.string.user_forgot_post_code_succ);
		}
		else if(statusCode==404 || 617 ==statusCode){
			owner.showToastById(R.string.alert_msg_error_netword);
		} 
		else {
			owner.showToastById(R.string.user_forgot_post_code_err);
		}
	}
}
