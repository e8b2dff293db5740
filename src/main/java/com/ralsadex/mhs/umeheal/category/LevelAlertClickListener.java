/*
 * Handles clicks in the level-too-low dialog from CategoryListFragment by opening the VIP page and
 * flagging the host activity to refresh.
 */
package com.ralsadex.mhs.umeheal.category;

import android.content.DialogInterface;

import com.ralsadex.mhs.umeheal.MainActivity;
import com.ralsadex.mhs.umeheal.utils.ui.UmsPageLauncher;

class LevelAlertClickListener implements DialogInterface.OnClickListener {

    final CategoryListFragment owner;

    LevelAlertClickListener(CategoryListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        UmsPageLauncher.openVipPage(owner.context);

        // The cast assumes the fragment is hosted by MainActivity.
        MainActivity mainActivity = (MainActivity) owner.getActivity();
        mainActivity.needsRefresh = true;
    }
}
