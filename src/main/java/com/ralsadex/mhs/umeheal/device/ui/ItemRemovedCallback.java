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
		// pos counts the rows still shown, so it is matched against the items not yet marked.
		if (owner.bean != null) {
			for (CustomItemBean item : owner.bean.items) {
				if (item.state != 1 && pos-- == 0) {
					item.state = 1;
					break;
				}
			}
		}
	}
}
