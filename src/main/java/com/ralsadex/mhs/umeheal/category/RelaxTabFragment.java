/*
 * Two-tab bar whose tabs are both plain CategoryListFragments, for second-level categories 8 and
 * 9. Each is given the body-part string as its header title.
 */
package com.ralsadex.mhs.umeheal.category;

import android.app.Fragment;
import android.os.Bundle;

import com.ralsadex.mhs.umeheal.R;

/**
 * 分类栏：轻松缓冲
 */
public class RelaxTabFragment extends CategoryTabFragment {

    @Override
    protected Fragment createTabFragment(int index) {
        Fragment fragment = new CategoryListFragment();
        Bundle args = new Bundle();
        // Indexes other than 0 and 1 get a fragment with empty arguments, which refreshList then
        // leaves without an adapter.
        if (index == 0) {
            args.putLong(CategoryListFragment.CATEGORY_L2_KEY, 8L);
            args.putInt(CategoryListFragment.CATEGORY_TITLE_ID_KEY, R.string.category_tile_bodypart);
        } else if (1 == index) {
            args.putLong(CategoryListFragment.CATEGORY_L2_KEY, 9L);
            args.putInt(CategoryListFragment.CATEGORY_TITLE_ID_KEY, R.string.category_tile_bodypart);
        }
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected CharSequence getTabTitle(int index) {
        String rString = null;
        // Index 1 gets the after-sport title; every other index, which in practice means 0, gets
        // the relax title.
        switch (index) {
            case 1:
                rString = getString(R.string.category_tab_after_sport);
                break;

            default:
                rString = getString(R.string.category_tab_relax);
                break;
        }
        return rString;
    }

    @Override
    protected int getTabCount() {
        return 2;
    }
}
