/*
 * Login callback of the edit button: it makes the rows editable and shows only the done button,
 * which AddOrLeaveEditCallback later reverses. A failed login does nothing.
 */
package com.ralsadex.mhs.umeheal.device.ui;

import android.view.View;

import com.ralsadex.mhs.umeheal.user.UserLoginProxy;

/**
 * 点击"编辑"或"完成" AfterLoginCallback
 * 
 */
class EnterEditModeCallback implements UserLoginProxy.AfterLoginCallback {
	final CustomPlayFrg owner;

	EnterEditModeCallback(CustomPlayFrg owner) {
		this.owner = owner;
	}

	@Override
	public void onLoggedIn() {
		// Edit mode is entered only when the adapter exists; otherwise a successful login changes
		// nothing on screen.
		if (null != owner.adapter) {
			owner.adapter.setEditable(true);
			owner.adapter.notifyDataSetChanged();
			owner.doneButton.setVisibility(View.VISIBLE);
			owner.editButton.setVisibility(View.INVISIBLE);
			owner.addButton.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onLoginFailed() {
	}

}
