/*
 * Saves, lists and deletes search history entries kept in a separate search_history.sqlite
 * database. BaseDao opens and closes that database through openDatabase and close, and builds it
 * with the helper from createOpenHelper; each write method opens and closes around its own work,
 * while listing goes through SearchHistoryQuery. Saving a type and key that are already stored
 * updates that row's date instead of adding another row.
 */
package com.ralsadex.mhs.phone.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.ralsadex.mhs.android.tools.DateUtils;
import com.ralsadex.mhs.android.tools.Logger;
import com.ralsadex.mhs.phone.db.adapter.BaseDao;
import com.ralsadex.mhs.phone.db.bean.SearchHistory;

import java.util.Calendar;
import java.util.List;

public class SearchHistoryDao extends BaseDao{

    public SearchHistoryDao(Context context) {
        super(context);
    }

    public List<SearchHistory> querySearchHistoryByType (String type) {

        // An empty or null type returns null rather than an empty list.
        if(TextUtils.isEmpty(type)) {
            return null;
        }

        // The positional %1$s and %2$s place the table name and the type; rows come back with the
        // largest date value first.
        return new SearchHistoryQuery(SearchHistoryDao.this).query("SELECT * FROM %1$s WHERE type = \"%2$s\" ORDER BY date DESC", "search_history", type);
    }

    public SearchHistory saveSearchHistory(String type, String orig) {

        if(TextUtils.isEmpty(type)){
            return null;
        }

        SearchHistory s = new SearchHistory();
        // The current time as formatted by DateUtils; the newest-first listing sorts on this
        // value.
        s.date = DateUtils.format(Calendar.getInstance().getTime());
        s.key = orig;
        s.type = type;


        String sql = "SELECT * FROM search_history WHERE type = ? AND key = ?";
        ContentValues values = new ContentValues();
        values.put("type", s.type);
        values.put("key", s.key);
        values.put("date", s.date);

        openDatabase();

        // The lookup needs the database opened just above; close below ends the session.
        Cursor cursor = database.rawQuery(sql, new String[] { type, String.valueOf(orig) });
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                // The existing row's id is reported back, and the row is then updated in place.
                int id = cursor.getInt(cursor.getColumnIndex("_id"));
                s.id = id;
            }
            cursor.close();

            // Refreshes the date on the matching rows; the count is only logged.
            int count = database.update("search_history", values, "type = ? AND key = ?",
                    new String[] { s.type, String.valueOf(s.key) });
            Logger.log("test","" + count);


        } else {
            if (cursor != null) {
                cursor.close();
            }
            // insert returns the new row id, or -1 on failure, and that value is narrowed to int
            // and stored unchanged.
            int id = (int) database.insert("search_history", null, values);
                s.id = id;
        }

        // Both branches reach this close before returning.
        close();
        return s;
    }


    public void deleteSearchHistory(String type) {

        if(TextUtils.isEmpty(type)){
            return;
        }

        //删除该类型的所有记录
        openDatabase();
        String sql = "DELETE FROM search_history WHERE type = ?";
        try {
            // Errors are swallowed, so close below still runs.
            database.execSQL(sql, new Object[] { type });
        } catch (Exception e) {
        }
        close();
    }

    @Override
    protected SQLiteOpenHelper createOpenHelper() {
        // BaseDao builds its database connection through the helper returned here.
        return new SearchHistoryOpenHelper(context);
    }

    class SearchHistoryOpenHelper extends SQLiteOpenHelper {

        private static final int VERSION = 1;

        public SearchHistoryOpenHelper(Context context) {
            super(context,  "search_history.sqlite", null, VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // The table definition comes from DbSchema; since onUpgrade does nothing, this only
            // runs for a new file.
            db.execSQL(DbSchema.CREATE_SEARCH_HISTORY_TABLE);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        }
    }
}
