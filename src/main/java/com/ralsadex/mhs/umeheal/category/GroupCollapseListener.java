/*
 * Refreshes the owning CategoryListFragment's expand/collapse icon whenever a group collapses, so
 * the icon switches to expand once all groups are closed.
 */
package com.ralsadex.mhs.umeheal.category;

import android.widget.ExpandableListView;

class GroupCollapseListener implements ExpandableListView.OnGroupCollapseListener {

    final CategoryListFragment owner;

    GroupCollapseListener(CategoryListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onGroupCollapse(int groupPosition) {
        owner.updateExpandIcon();
    }
}
