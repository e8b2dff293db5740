/*
 * Loads, once at construction, the search history that SearchHistoryDao returns for the given
 * keyword string and displays it through SearchHistoryAdapter.
 */
package com.ralsadex.mhs.phone.ui.search;

import android.content.Context;

import com.ralsadex.mhs.phone.database.SearchHistoryDao;

/**
 * @文件名称: KeywordHistoryAdapter.java
 * @功能描述: 高级搜索历史记录
 */
public class KeywordHistoryAdapter extends SearchHistoryAdapter {
    /**
     * Passed to querySearchHistoryByType as its argument, so it selects which set of history
     * entries appears.
     */
    private String keyword;

    public KeywordHistoryAdapter(Context context, String keyword) {
        super(context);
        this.keyword = keyword;
        loadHistory();
    }

    /**
     * 加载历史记录
     */
    private void loadHistory() {
        // The DAO is opened, queried and closed here; setHistory copies the result list.
        SearchHistoryDao dao = new SearchHistoryDao(context);
        setHistory(dao.querySearchHistoryByType(keyword));
        dao.close();
    }

}
