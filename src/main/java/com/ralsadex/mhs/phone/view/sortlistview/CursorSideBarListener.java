/*
 * Connects a SideBar to a SortCursorListView: the touched letter's character code is looked up in
 * the view's cursor adapter, and the list scrolls to the row that starts that letter.
 */
package com.ralsadex.mhs.phone.view.sortlistview;

/**
 * Scrolls the list of a SortCursorListView to the first row of the letter touched on its side bar.
 */
class CursorSideBarListener implements SideBar.OnTouchingLetterChangedListener {

	final SortCursorListView owner;

	CursorSideBarListener(SortCursorListView owner) {
		this.owner = owner;
	}

	@Override
	public void onTouchingLetterChanged(String letter) {
		int position = owner.adapter.getPositionForSection(letter.charAt(0));
		// A result of -1 means no row starts with this letter, so the list stays where it is.
		if (position != -1) {
			owner.listView.setSelection(position);
		}
	}
}
