/*
 * Two-tab bar for disease categories. Tab 0 shows a DiseaseCategoryFragment for second-level
 * category 4, and tab 1 shows a plain CategoryListFragment for category 5, each with its own
 * header title passed as arguments.
 */
package com.ralsadex.mhs.umeheal.category;

import android.app.Fragment;
import android.os.Bundle;

import com.ralsadex.mhs.umeheal.R;

/**
 * 分类栏：按疾病
 */
public class DiseaseTabFragment extends CategoryTabFragment {

    @Override
    protected Fragment createTabFragment(int index) {
        Fragment fragment = null;

        Bundle args = new Bundle();
        // Only indexes 0 and 1 produce a fragment, matching getTabCount of 2.
        if (index == 0) {
            fragment = new DiseaseCategoryFragment();
            args.putLong(CategoryListFragment.CATEGORY_L2_KEY, 4L);
            args.putInt(CategoryListFragment.CATEGORY_TITLE_ID_KEY, R.string.category_tile_disease);
        } else if (1 == index) {
            fragment = new CategoryListFragment();
            args.putLong(CategoryListFragment.CATEGORY_L2_KEY, 5L);
            args.putInt(CategoryListFragment.CATEGORY_TITLE_ID_KEY, R.string.category_tile_bodypart);
        }
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected CharSequence getTabTitle(int index) {
        String rString = null;
        switch (index) {
            case 0:
                rString = getString(R.string.category_tab_disease);
                break;

            // Every index other than 0, which in practice means 1, gets the body-part tab title.
            default:
                rString = getString(R.string.category_tab_bodypart);
                break;
        }
        return rString;
    }

    @Override
    protected int getTabCount() {
        return 2;
    }
}
