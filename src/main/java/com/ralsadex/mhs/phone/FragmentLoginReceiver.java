/*
 * On each login-related local broadcast, re-checks the fragment's login state, but only while the
 * fragment has a context and is attached.
 */
package com.ralsadex.mhs.phone;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class FragmentLoginReceiver extends BroadcastReceiver {

	final BaseModulesFragment fragment;

	FragmentLoginReceiver(BaseModulesFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if( fragment.mContext != null && fragment.isAdded() ) {
			fragment.refreshUserState();
		}
	}
}
