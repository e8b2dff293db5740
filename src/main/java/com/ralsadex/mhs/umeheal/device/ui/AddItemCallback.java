/*
 * Picker callback for the edit page: appends the picked item string to the shown list, mirrors it
 * as a CustomItemBean when a function is being edited, then redraws.
 */
package com.ralsadex.mhs.umeheal.device.ui;

class AddItemCallback implements DateTimePickerFragment.DateSelectListener {
	final CustomEditFrg owner;

	AddItemCallback(CustomEditFrg owner) {
		this.owner = owner;
	}

	@Override
	public void onDateSelected(String item) {
		owner.itemStrings.add(item);
		String[] stringArray = item.split(":");
		if (owner.bean != null) { // add an item to custom function
			CustomItemBean itemBean = new CustomItemBean();
			// Fields are read as skill:strength:duration, so "12:3:5" gives skill 12, strength 3
			// and duration 5.
			itemBean.duration = Integer.parseInt(stringArray[2]);
			itemBean.skillUuid = Integer.parseInt(stringArray[0]);
			itemBean.strength = Integer.parseInt(stringArray[1]);
			owner.bean.items.add(itemBean);
		}
		owner.scriptAdapter.notifyDataSetChanged();
		owner.listView.setSelection(owner.listView.getBottom());
	}
}
