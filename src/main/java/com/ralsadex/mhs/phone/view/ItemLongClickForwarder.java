/*
 * Starts dragging an icon when a page's grid item is long-pressed, but only if the IconDragView
 * has a drag listener; otherwise it returns false so the press is not consumed.
 */
package com.ralsadex.mhs.phone.view;

import android.content.ClipData;
import android.view.View;
import android.widget.AdapterView;

class ItemLongClickForwarder implements AdapterView.OnItemLongClickListener {
	final IconDragView dragView;
	
	ItemLongClickForwarder(IconDragView dragView) {
		this.dragView = dragView;
    }
	
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		if (dragView.dragListener != null) {
			dragView.setDragging(parent, true);
			IconDragView.PageAdapter adapter = (IconDragView.PageAdapter) parent.getAdapter();
			// The icon is looked up by its index across all pages, marked not visible, and its
			// page adapter is told to redraw before the drag shadow is built from the pressed
			// view.
			dragView.draggedIcon = dragView.icons.get(adapter.pageIndex * IconDragView.itemsPerPage + position);
			dragView.draggedIcon.isVisible = false;
			adapter.notifyDataSetChanged();
			view.startDrag(ClipData.newPlainText(IconDragView.dragLabel, ""), new View.DragShadowBuilder(view), null, 0);
			return true;
		} else {
			return false;
		}
	}
}
