/*
 * Connects a SideBar to a SortExpandableListView: the touched letter's character code is looked up
 * on the view itself, and the group found there is selected.
 */
package com.ralsadex.mhs.phone.view.sortlistview;

/**
 * Scrolls the list of a SortExpandableListView to the first row of the letter touched on its side bar.
 */
class ExpandableSideBarListener implements SideBar.OnTouchingLetterChangedListener {

	final SortExpandableListView owner;

	ExpandableSideBarListener(SortExpandableListView owner) {
		this.owner = owner;
	}

	@Override
	public void onTouchingLetterChanged(String letter) {
		int position = owner.getPositionForSection(letter.charAt(0));
		if (position != -1) {
			// The position is a group index, which is why setSelectedGroup is used rather than a
			// flat row selection.
			owner.listView.setSelectedGroup(position);
		}
	}
}
