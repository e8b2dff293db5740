/*
 * Receives the category-upgrade-finished local broadcast that CategoryListFragment registers, and
 * rebuilds that fragment's list through refreshList.
 */
package com.ralsadex.mhs.umeheal.category;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class CategoryUpgradeReceiver extends BroadcastReceiver {

    final CategoryListFragment owner;

    CategoryUpgradeReceiver(CategoryListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        owner.refreshList();
    }
}
