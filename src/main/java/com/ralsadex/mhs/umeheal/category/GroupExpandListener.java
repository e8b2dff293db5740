/*
 * Refreshes the owning CategoryListFragment's expand/collapse icon whenever a group expands, so
 * the icon shows collapse.
 */
package com.ralsadex.mhs.umeheal.category;

import android.widget.ExpandableListView;

class GroupExpandListener implements ExpandableListView.OnGroupExpandListener {

    final CategoryListFragment owner;

    GroupExpandListener(CategoryListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onGroupExpand(int groupPosition) {
        owner.updateExpandIcon();
    }
}
