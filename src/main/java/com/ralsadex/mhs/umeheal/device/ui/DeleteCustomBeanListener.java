/*
 * Soft-deletes a custom function: marks the bean state 1 and unsynced, writes it through
 * CustomDao, then drops it from the adapter's list and redraws.
 */
package com.ralsadex.mhs.umeheal.device.ui;

import android.view.View;

import com.ralsadex.mhs.umeheal.db.CustomDao;

class DeleteCustomBeanListener implements View.OnClickListener {
	final CustomListAdapter adapter;
	final CustomBean bean;

	DeleteCustomBeanListener(CustomListAdapter adapter, CustomBean bean) {
		this.adapter = adapter;
		this.bean = bean;
	}

	@Override
	public void onClick(View v) {
		// mark the custom bean as deleted in database
		CustomDao dao = new CustomDao(adapter.context);
		bean.state = 1;
		bean.isSync = false;
		dao.update(bean);
		adapter.items.remove(bean);
		adapter.notifyDataSetChanged();
	}
}
