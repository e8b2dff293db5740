/*
 * Adapts a cursor into the same header-and-name rows as SortAdapter, reading the "name" and
 * "letter" columns. Which rows carry a header is not worked out from the data. It comes from the
 * map the caller supplies with setSectionPositions, and the same map answers the side bar's
 * section lookups.
 */
package com.ralsadex.mhs.phone.view.sortlistview;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;

import java.util.HashMap;

/**
 * Rows of a SortCursorListView from a cursor with "name" and "letter" columns; the letter shows
 * as a header on the rows that start a section.
 */
public class SortCursorAdapter extends CursorAdapter {

	/** Character code of a letter to the row that starts it. */
	private HashMap<Integer, Integer> sectionPositions = new HashMap<Integer, Integer>();

	public SortCursorAdapter(Context context, Cursor c, boolean autoRequery) {
		super(context, c, autoRequery);
	}

	/**
	 * Stored by reference. A null map hides every header.
	 */
	public void setSectionPositions(HashMap<Integer, Integer> sectionPositions) {
		this.sectionPositions = sectionPositions;
	}

	/**
	 * The row that starts the letter whose character code is section, or -1.
	 */
	public int getPositionForSection(int section) {
		// containsKey is checked first because unboxing the null that get returns for a missing
		// key would throw.
		if (sectionPositions != null && sectionPositions.containsKey(section)) {
			return sectionPositions.get(section);
		}
		return -1;
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		SortAdapter.RowViews row = new SortAdapter.RowViews(context);
		row.layout.setTag(row);
		return row.layout;
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		SortAdapter.RowViews row = (SortAdapter.RowViews) view.getTag();
		int position = cursor.getPosition();
		// A row shows a header only if its position is the stored start of some letter;
		// containsValue scans the whole map for each row bound.
		boolean header = sectionPositions != null && sectionPositions.containsValue(position);
		row.catalog.setVisibility(header ? View.VISIBLE : View.GONE);
		// getColumnIndexOrThrow throws if the cursor lacks the column, so both "letter" and "name"
		// must be in the query.
		row.catalog.setText(cursor.getString(cursor.getColumnIndexOrThrow("letter")));
		row.title.setText(cursor.getString(cursor.getColumnIndexOrThrow("name")));
	}
}
