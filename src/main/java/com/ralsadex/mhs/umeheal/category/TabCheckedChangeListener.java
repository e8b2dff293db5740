/*
 * Turns the checked button's id into its position among all children of the group and hands that
 * index to the owner's selectTab.
 */
package com.ralsadex.mhs.umeheal.category;

import android.widget.RadioGroup;

/**
 * Selects the tab whose button was checked.
 */
class TabCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {

    final CategoryTabFragment owner;

    TabCheckedChangeListener(CategoryTabFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        owner.selectTab(group.indexOfChild(group.findViewById(checkedId)));
    }
}
