/*
 * Login callback shared by the done and add buttons of CustomPlayFrg, telling them apart by the
 * edit button's visibility. It either opens the create page or leaves edit mode, and a failed
 * login does nothing.
 */
package com.ralsadex.mhs.umeheal.device.ui;

import android.content.Intent;
import android.view.View;

import com.ralsadex.mhs.phone.ExtraKeys;
import com.ralsadex.mhs.phone.ui.WrapperActivity;
import com.ralsadex.mhs.umeheal.user.UserLoginProxy;

/**
 * 点击"编辑"或"完成" AfterLoginCallback
 * 
 */
class AddOrLeaveEditCallback implements UserLoginProxy.AfterLoginCallback {
	final CustomPlayFrg owner;

	AddOrLeaveEditCallback(CustomPlayFrg owner) {
		this.owner = owner;
	}

	@Override
	public void onLoggedIn() {
		// A visible edit button means the list is not being edited, so this opens the create
		// screen; otherwise it leaves edit mode, undoing what EnterEditModeCallback set.
		if (owner.editButton.getVisibility() == View.VISIBLE) {
			Intent i = new Intent(owner.context, WrapperActivity.class);
			// No "customBean" extra is added, so CustomEditFrg reads a null bean and behaves as
			// the create page.
			i.putExtra(ExtraKeys.CLASS_KEY, CustomCreateFrg.class);
			// REQUEST_CODE_EDIT with RESULT_OK makes the owner reload its lists in
			// onActivityResult.
			owner.startActivityForResult(i, CustomPlayFrg.REQUEST_CODE_EDIT);
		} else {
			owner.doneButton.setVisibility(View.INVISIBLE);
			owner.editButton.setVisibility(View.VISIBLE);
			owner.adapter.setEditable(false);
			owner.adapter.notifyDataSetChanged();
			owner.addButton.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onLoginFailed() {
	}

}
