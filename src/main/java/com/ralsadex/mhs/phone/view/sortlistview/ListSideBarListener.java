/*
 * Connects a SideBar to a SortListView, scrolling its list to the first adapter row filed under
 * the touched letter; a letter with no rows (-1) leaves the list still.
 */
package com.ralsadex.mhs.phone.view.sortlistview;

/**
 * Scrolls the list of a SortListView to the first row of the letter touched on its side bar.
 */
class ListSideBarListener implements SideBar.OnTouchingLetterChangedListener {

	final SortListView owner;

	ListSideBarListener(SortListView owner) {
		this.owner = owner;
	}

	@Override
	public void onTouchingLetterChanged(String letter) {
		int position = owner.adapter.getPositionForSection(letter.charAt(0));
		if (position != -1) {
			owner.listView.setSelection(position);
		}
	}
}
