/*
 * A ContentProvider registered under the authority "media" that serves image queries from an
 * in-memory SQLite table. install registers the provider and returns it. add writes a 20 KB file
 * under the app's files folder and inserts a row for it. query turns the projection, selection,
 * arguments and sort into one SELECT on that table. Inserts, deletes and updates through the
 * resolver change nothing.
 */
package com.ralsadex.mhs.phone.ui.album;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Test support: the device's media store (authority "media"), which Robolectric does not have. It
 * holds the pictures a test puts there, in one table with the image columns the album code reads;
 * the selection is put in brackets as the platform's provider does (the album's bucket query closes
 * them early to group by bucket). Thumbnails: none.
 */
public class PictureStore extends ContentProvider {

	private SQLiteDatabase db;

	@Override
	public boolean onCreate() {
		// create(null) opens an in-memory database, so every installed store starts empty and its
		// rows live only as long as the instance.
		db = SQLiteDatabase.create(null);
		db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY AUTOINCREMENT, _size INTEGER, _data TEXT, _display_name TEXT,"
				+ " date_modified INTEGER, bucket_display_name TEXT, bucket_id INTEGER, title TEXT)");
		return true;
	}

	/** Registers the store for the current test. */
	public static PictureStore install() {
		// Robolectric creates the provider, calls onCreate and registers it, so the table exists
		// before add is called.
		return Robolectric.setupContentProvider(PictureStore.class, "media");
	}

	/** Writes a picture file of 20 KB into folder bucket (under the app's files) and lists it in the store. */
	public String add(String bucket, int bucketId, String name, long modified) throws IOException {
		File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "DCIM/" + bucket);
		dir.mkdirs();
		File file = new File(dir, name);
		FileOutputStream out = new FileOutputStream(file);
		// Writes 20 KB of zero bytes, so the _size read below is 20480.
		out.write(new byte[20 * 1024]);
		out.close();
		ContentValues v = new ContentValues();
		v.put("_size", file.length());
		v.put("_data", file.getPath());
		v.put("_display_name", name);
		v.put("date_modified", modified);
		v.put("bucket_display_name", bucket);
		v.put("bucket_id", bucketId);
		v.put("title", name);
		db.insert("images", null, v);
		return file.getPath();
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
		// Only paths ending in /images/media are served; any other Uri gets null.
		if (!uri.getPath().endsWith("/images/media")) {
			return null;
		}
		StringBuilder sql = new StringBuilder("SELECT ");
		// A null projection selects every column.
		sql.append(projection == null ? "*" : String.join(",", projection)).append(" FROM images");
		if (selection != null) {
			// The selection is wrapped in brackets, so a selection that closes the bracket itself
			// still forms valid SQL: "x) GROUP BY (y" becomes "WHERE (x) GROUP BY (y)".
			sql.append(" WHERE (").append(selection).append(")");
		}
		if (sort != null) {
			sql.append(" ORDER BY ").append(sort);
		}
		return db.rawQuery(sql.toString(), args);
	}

	@Override
	public String getType(Uri uri) {
		// Every Uri reports the same image type.
		return "image/*";
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
