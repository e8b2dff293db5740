/*
 * After login, toggles the favourite on the fragment's massage by sending a status; a failed login
 * does nothing.
 */
package com.ralsadex.mhs.umeheal.massage.ui;

import com.ralsadex.mhs.umeheal.user.UserLoginProxy;

class FavorLoginCallback implements UserLoginProxy.AfterLoginCallback {
	final MassageDetailFragment fragment;
	FavorLoginCallback(MassageDetailFragment fragment){
		this.fragment = fragment;
	}
	@Override
	public void onLoginFailed() {
	}
	@Override
	public void onLoggedIn() {
		if(fragment.massage!=null){
			int status=1;
			// favorState 1 means the massage is already a favourite, so the request cancels it;
			// any other value, such as 0 or 2, sends 1 to add it.
			if (fragment.favorState == 1) {
				status=2; // 需要进行取消收藏
			}
			fragment.massageHttpClient.setFavorite(fragment.massage.cureNo, status,
					new FavorResponseListener(this,status));
		}
	}
}
