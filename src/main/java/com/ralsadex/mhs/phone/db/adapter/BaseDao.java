package com.ralsadex.mhs.phone.db.adapter;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.concurrent.Semaphore;

/**
 * 作为Dao的基类。Dao通过不同的open方法得到数据库连接，
 * 对数据库操作的函数通过信号量加锁，避免多线程冲突。
 */
public abstract class BaseDao {

    /**
     * All DAOs share one static pool of five permits. A query takes one permit and a transaction
     * takes all five. So a transaction waits until no query holds a permit, and it blocks new
     * queries until it ends.
     */
    private static int MAX_PERMITS = 5;
    protected static Semaphore semaphore = new Semaphore(MAX_PERMITS);

    protected Context context;

    protected SQLiteDatabase database;
    protected SQLiteOpenHelper openHelper;

    /** The connection of a batch, from batchBegin until batchEnd; null outside a batch. */
    protected SQLiteDatabase batchDatabase;

    public BaseDao(Context context) {
        this.context = context;
    }

    public abstract class ListQuery<T> {
        protected ListQuery() {
        }

        protected abstract T mapRow(Cursor cursor);

        /**
         * The SQL is built with String.format, so args fill the specifiers in sqlFmt, and a
         * literal percent sign must be written as %%. Exceptions are printed and swallowed, and
         * the caller gets only the rows mapped before the failure, possibly none.
         */
        public ArrayList<T> query(String sqlFmt, Object... args) {
            String sql = String.format(sqlFmt, args);
            ArrayList<T> items = new ArrayList<T>();
            SQLiteDatabase db = null;
            Cursor c;
            try {
                semaphore.acquire(1);
                db = openReadable();
                // The helper shares this connection, so take a reference for db.close() to release.
                db.acquireReference();
                c = db.rawQuery(sql, null);
                if (c.getCount() > 0) {
                    c.moveToFirst();
                    while (!c.isAfterLast()) {
                        T item = mapRow(c);
                        items.add(item);
                        c.moveToNext();
                    }
                }
                if (!c.isClosed()) {
                    c.close();
                }
                db.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // This sits outside the try, so a failing query still returns its permit.
            semaphore.release(1);

            return items;
        }
    }

    protected abstract SQLiteOpenHelper createOpenHelper();

    /**
     * Returns the writable connection, also kept in database, or null when there is no context.
     * Any connection held from an earlier call is closed before a new one is opened.
     */
    public synchronized SQLiteDatabase openDatabase() {
        SQLiteDatabase db = null;
        if (context != null) {
            if (openHelper == null) {
                openHelper = createOpenHelper();
            }
            try {
                if (database != null) {
                    database.close();
                    database = null;
                }
            } catch (Exception e) {
            }
            database = openHelper.getWritableDatabase();
            db = database;
        }
        return db;
    }

    public synchronized SQLiteDatabase openReadable() {
        if (openHelper == null) {
            openHelper = createOpenHelper();
        }
        return openHelper.getReadableDatabase();
    }

    public synchronized void close() {
        if (database != null) {
            database.close();
            database = null;
        }
        if (openHelper != null) {
            openHelper.close();
            openHelper = null;
        }
    }

    /**
     * Holds all permits from here until endTransaction, so every call must be paired with
     * endTransaction. setTransactionSuccessful, insertRow and updateRows all use the connection
     * opened here.
     */
    public void beginTransaction() {
        try {
            semaphore.acquire(MAX_PERMITS);
            openDatabase();
            database.beginTransaction();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setTransactionSuccessful() {
        database.setTransactionSuccessful();
    }

    public void endTransaction() {
        database.endTransaction();
        // close drops both the connection and the helper, so the next open creates a fresh helper.
        close();
        semaphore.release(MAX_PERMITS);
    }

    /**
     * Starts a batch on its own writable connection, batchDatabase. Unlike beginTransaction it
     * takes no permit, so queries may still run while the batch is open. Pair with batchCommit
     * and batchEnd.
     */
    public void batchBegin() {
        if (openHelper == null) {
            openHelper = createOpenHelper();
        }
        batchDatabase = openHelper.getWritableDatabase();
        batchDatabase.beginTransaction();
    }

    public void batchCommit() {
        if (batchDatabase != null) {
            batchDatabase.setTransactionSuccessful();
        }
    }

    public void batchEnd() {
        if (batchDatabase != null) {
            batchDatabase.endTransaction();
            batchDatabase.close();
            batchDatabase = null;
        }
    }

    protected void insertRow(String table, ContentValues cv) {
        database.insert(table, null, cv);
    }

    protected void updateRows(String table, ContentValues cv, String where,
            String... whereArgs) {
        database.update(table, cv, where, whereArgs);
    }

}
