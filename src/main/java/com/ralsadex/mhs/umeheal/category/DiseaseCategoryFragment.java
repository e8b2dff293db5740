/*
 * A CategoryListFragment variant that builds a CategoryTreeAdapter instead of the default adapter.
 * It routes the tree adapter's category clicks into the inherited onCategoryClicked, so folder
 * toggling and the user-level check behave as in the parent.
 */
package com.ralsadex.mhs.umeheal.category;

import android.os.Bundle;

import com.ralsadex.mhs.umeheal.category.adapter.CategoryListAdapter;
import com.ralsadex.mhs.umeheal.category.adapter.CategoryTreeAdapter;
import com.ralsadex.mhs.umeheal.db.bean.CategoryInfo;
import com.ralsadex.mhs.umeheal.utils.LocaleUtils;

/**
 * 疾病分类显示
 * <ul><b>支持参数</b>
 * <li><b>{@link #CATEGORY_L2_KEY}:</b>必需参数；二级分类ID
 * <li><b>{@link #CATEGORY_TITLE_ID_KEY}:</b>可选参数；如有则会更新标题文字
 * </ul>
 */
public class DiseaseCategoryFragment extends CategoryListFragment implements CategoryTreeAdapter.OnCategoryClickListener {
    @Override
    protected CategoryListAdapter createAdapter(Bundle args) {
        CategoryTreeAdapter dcla = new CategoryTreeAdapter(context, args.getLong(CATEGORY_L2_KEY, 0), 99, LocaleUtils.getCurrentLocale());
        // Registering itself lets clicks the tree adapter handles internally reach
        // onCategoryClick.
        dcla.setOnCategoryClickListener(this);
        return dcla;
    }

    @Override
    public void onCategoryClick(CategoryInfo info) {
        onCategoryClicked(info);
    }
}
