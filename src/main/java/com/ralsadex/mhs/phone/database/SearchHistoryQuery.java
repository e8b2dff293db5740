/*
 * Maps each search_history row to a SearchHistory for SearchHistoryDao.querySearchHistoryByType.
 * BaseDao.ListQuery runs the SQL and calls mapRow once per row, which copies the id, key, date and
 * type columns.
 */
package com.ralsadex.mhs.phone.database;

import android.database.Cursor;

import com.ralsadex.mhs.phone.db.adapter.BaseDao;
import com.ralsadex.mhs.phone.db.bean.SearchHistory;

class SearchHistoryQuery extends BaseDao.ListQuery<SearchHistory>
{

    final SearchHistoryDao dao;

    SearchHistoryQuery(SearchHistoryDao dao) {

        // ListQuery is an inner class of BaseDao, so the dao is given as its enclosing instance.
        dao.super();
        this.dao = dao;
    }

    @Override
    protected SearchHistory mapRow(Cursor cursor) {

        return toSearchHistory(cursor);
    }

    protected SearchHistory toSearchHistory(Cursor cursor) {
        
        SearchHistory search = new SearchHistory();
        // getColumnIndex returns -1 for a missing column instead of throwing.
        search.id = cursor.getInt(cursor.getColumnIndex("_id"));
        search.key = cursor.getString(cursor.getColumnIndex("key"));
        search.date = cursor.getString(cursor.getColumnIndex("date"));
        search.type = cursor.getString(cursor.getColumnIndex("type"));
        return search;
    }


}
