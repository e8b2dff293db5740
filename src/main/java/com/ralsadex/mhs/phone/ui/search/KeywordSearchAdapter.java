/*
 * Adds the search keyword used for highlighting to BaseListAdapter, plus an onReset hook that each
 * subclass must implement.
 */
package com.ralsadex.mhs.phone.ui.search;

import android.content.Context;

import java.util.List;

/**
 * @文件名称: KeywordSearchAdapter.java
 * @功能描述: 关键字查询适配
 */
public abstract class KeywordSearchAdapter<T> extends BaseListAdapter<T> {
    // 关键字
    protected String keyword;

    public KeywordSearchAdapter(Context context, List<T> items, String keyword) {
        super(context, items);
        this.keyword = keyword;

    }

    public abstract void onReset();

}
