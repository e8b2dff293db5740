/*
 * Forwards a click in one page's grid to the IconDragView's item click listener as a position
 * across all pages; with no listener set, the click is dropped.
 */
package com.ralsadex.mhs.phone.view;

import android.view.View;
import android.widget.AdapterView;

class ItemClickForwarder implements AdapterView.OnItemClickListener {
	final IconDragView dragView;
	
	ItemClickForwarder(IconDragView dragView) {
		this.dragView = dragView;
    }
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (dragView.itemClickListener != null) {
			// Convert the position within the page into the overall position
			int index = ((IconDragView.PageAdapter) parent.getAdapter()).pageIndex * IconDragView.itemsPerPage + position;
			dragView.itemClickListener.onItemClick(parent, view, index, id);
		}
	}
}
