package com.ralsadex.mhs.umeheal.device.ui;

/**
 * Marks the removed item with state 1 rather than removing it from bean.items. With no bean,
 * nothing is recorded.
 */
class ItemRemovedCallback implements ScriptListAdapter.OnItemRemovedListener {
	final CustomEditFrg owner;

	ItemRemovedCallback(CustomEditFrg owner) {
		this.owner = owner;
	}

	@Override
	public void onItemRemoved(int pos) {
		if (owner.bean != null)
			owner.bean.items.get(pos).state = 1;
	}
}
