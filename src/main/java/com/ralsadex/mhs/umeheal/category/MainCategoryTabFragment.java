/*
 * Main tab bar in which index 0 is custom play, 1 is favorites and 2 is news. The news tab is
 * offered only when the current locale is Chinese.
 */
package com.ralsadex.mhs.umeheal.category;

import android.app.Fragment;

import com.ralsadex.mhs.umeheal.R;
import com.ralsadex.mhs.umeheal.device.ui.CustomPlayFrg;
import com.ralsadex.mhs.umeheal.news.NewsFragment;
import com.ralsadex.mhs.umeheal.user.ui.FavoriteFragment;
import com.ralsadex.mhs.umeheal.utils.LocaleUtils;

/**
 * 分类栏：主界面分类
 */
public class MainCategoryTabFragment extends CategoryTabFragment {

    @Override
    protected Fragment createTabFragment(int index) {
        return 1 == index ? new FavoriteFragment() : 2 == index ? new NewsFragment() : new CustomPlayFrg();
    }

    @Override
    protected CharSequence getTabTitle(int index) {
        return 1 == index ? getString(R.string.category_tab_favor) : index == 0 ? getString(R.string.category_tab_custom) : getString(R.string.category_tab_news);
    }

    @Override
    protected int getTabCount() {
        // restoreTabs detects this change between locales through the saved item count.
        return LocaleUtils.isCurrentLocaleChinese() ? 3 : 2;
    }
}
