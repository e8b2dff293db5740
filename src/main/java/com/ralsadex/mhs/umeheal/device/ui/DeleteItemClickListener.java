package com.ralsadex.mhs.umeheal.device.ui;

import android.view.View;

/**
 * Removes one row from the edit list and reports its position.
 */
class DeleteItemClickListener implements View.OnClickListener {
	final ScriptListAdapter adapter;
	final int position;

	DeleteItemClickListener(ScriptListAdapter adapter, int pos) {
		this.adapter = adapter;
		this.position = pos;
	}

	@Override
	public void onClick(View v) {
		// remove by index, so among duplicate strings the row at this position is the one that goes.
		adapter.items.remove(position);
		// The list refreshes before the edit page is told. The position is the one captured when
		// the row was bound.
		adapter.notifyDataSetChanged();
		// tell edit page: remove item at this position
		adapter.listener.onItemRemoved(position);
	}
}
