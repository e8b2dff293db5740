/*
 * Opens the edit page for a custom function: WrapperActivity is told to host CustomEditFrg and is
 * given the bean, and the result returns to the list's fragment under
 * CustomPlayFrg.REQUEST_CODE_EDIT.
 */
package com.ralsadex.mhs.umeheal.device.ui;

import android.content.Intent;
import android.view.View;

import com.ralsadex.mhs.phone.ExtraKeys;
import com.ralsadex.mhs.phone.ui.WrapperActivity;

class EditCustomBeanListener implements View.OnClickListener {
	final CustomListAdapter adapter;
	final CustomBean bean;

	EditCustomBeanListener(CustomListAdapter adapter, CustomBean bean) {
		this.adapter = adapter;
		this.bean = bean;
	}

	@Override
	public void onClick(View v) {
		// go to edit page
		Intent intent = new Intent(adapter.context, WrapperActivity.class);
		intent.putExtra(ExtraKeys.CLASS_KEY, CustomEditFrg.class);
		intent.putExtra("customBean", bean);
		adapter.fragment.startActivityForResult(intent, CustomPlayFrg.REQUEST_CODE_EDIT);
	}
}
