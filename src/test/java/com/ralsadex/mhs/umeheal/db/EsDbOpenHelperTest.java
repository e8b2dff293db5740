/*
 * Checks the SQLite schema helper two ways: a fresh database opened through EsDbOpenHelper must
 * have the MD5 column on the program table, and a hand-built version-1 database with bare _id
 * tables must gain MD5 columns on both the acupoint and program tables when onUpgrade runs from 1
 * to 2. hasColumn proves each column exists by reading the table's column list.
 */
package com.ralsadex.mhs.umeheal.db;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EsDbOpenHelperTest {

    private static boolean hasColumn(SQLiteDatabase db, String table, String column) {
        try (Cursor c = db.rawQuery("PRAGMA table_info(" + table + ")", null)) {
            while (c.moveToNext()) {
                if (column.equals(c.getString(1))) return true;
            }
        }
        return false;
    }

    @Test
    public void createsTheCatalogueAndUpgradesVersionOne() {
        Context context = RuntimeEnvironment.getApplication();
        SQLiteDatabase db = new EsDbOpenHelper(context).getWritableDatabase();
        assertTrue(hasColumn(db, EsDbSchema.EsColumns.ProgramColumns.TABLE_NAME, EsDbSchema.EsColumns.ProgramColumns.MD5));
        db.close();

        // SQLiteDatabase.create(null) gives an in-memory database, so the version-1 layout is
        // built fresh and onUpgrade is called on it directly, without the helper opening its own
        // file.
        SQLiteDatabase old = SQLiteDatabase.create(null);
        old.execSQL("CREATE TABLE " + EsDbSchema.EsColumns.AcupointColumns.TABLE_NAME + " (_id INTEGER)");
        old.execSQL("CREATE TABLE " + EsDbSchema.EsColumns.ProgramColumns.TABLE_NAME + " (_id INTEGER)");
        new EsDbOpenHelper(context).onUpgrade(old, 1, 2);
        assertTrue(hasColumn(old, EsDbSchema.EsColumns.AcupointColumns.TABLE_NAME, EsDbSchema.EsColumns.AcupointColumns.MD5));
        assertTrue(hasColumn(old, EsDbSchema.EsColumns.ProgramColumns.TABLE_NAME, EsDbSchema.EsColumns.ProgramColumns.MD5));
    }
}
