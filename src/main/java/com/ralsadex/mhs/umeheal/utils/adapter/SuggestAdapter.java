package com.ralsadex.mhs.umeheal.utils.adapter;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import com.ralsadex.mhs.android.tools.StringUtils;
import com.ralsadex.mhs.umeheal.R;

/**
 * Drop-down suggestion adapter that re-runs a formatted SQL query each time the watched text
 * changes. It swaps in the new result cursor and shows one column per row, optionally highlighting
 * the typed text. It starts with no cursor, owns the database it is given, and close() releases
 * both the cursor and the database.
 */
public class SuggestAdapter extends CursorAdapter implements TextWatcher {
    
    private String queryFormat;
    private String column;
    private SQLiteDatabase database;
    private String lastQuery;
    private int highlightMode                 = 0;

    public SuggestAdapter( Context context, SQLiteDatabase db, String queryFormat, CharSequence initialConstraint, String column) {
        
        // Starts with no cursor; the third argument turns on auto-requery.
        super( context, null, true);
        
        database = db;
        this.queryFormat = queryFormat;
        this.column = column;
    }
    
    public SuggestAdapter( Context context, SQLiteDatabase db, String queryFormat, CharSequence initialConstraint, String column, int colorId) {

        this( context, db, queryFormat, initialConstraint, column);
        highlightMode = colorId;
    }

    @Override
    public Cursor getCursor() {
        return super.getCursor();
    }

    @Override
    public View newView( Context context, Cursor cursor, ViewGroup group) {

        LayoutInflater inflater = LayoutInflater.from( context);
        View v = inflater.inflate( R.layout.item_dropdown_simple_1line_text, group, false);
        // bindView casts this view to TextView, so the layout's root must be a TextView.
        return (TextView) v;
    }

    @Override
	public void bindView( View view, Context context, Cursor cursor) {

		if( column != null) {
			try {
				
				String suggest = cursor.getString( cursor.getColumnIndex( column));

				// A non-zero colorId switches to highlighting the last query text inside each
				// suggestion.
				if( highlightMode != 0) {
					((TextView) view).setText( StringUtils.highlight( suggest, lastQuery, highlightMode));
				}
				else {
					((TextView) view).setText( suggest);
				}
			}
			catch( Exception ex) {
				ex.printStackTrace();
			}
		}
	}
    
    public synchronized void runQuery( CharSequence constraint) {
    	String c_lc = constraint.toString();
        // Text that matches the previous query ignoring case is skipped. For example, typing "Ab"
        // after "ab" runs no new query.
        if (database != null && !c_lc.equalsIgnoreCase( lastQuery)) {
        	
        	try {
        		// escape single quotes so typed text stays inside the SQL literal
        		Cursor cur = swapCursor( database.rawQuery( String.format( queryFormat, c_lc.replace( "'", "''")), null));
        		// swapCursor hands back the old cursor without closing it, so it is closed here.
        		// queryFormat must contain one %s for the escaped text, so O'Neil becomes O''Neil.
        		if( cur != null) cur.close();
        	}
        	catch( Exception ex) {
        		ex.printStackTrace();
        	}
        }
        
        // Recorded even when the query was skipped or failed, so highlighting uses the latest
        // text.
        lastQuery = c_lc;
	}
    
    @Override
    public CharSequence convertToString(Cursor cursor) {
    	// Supplies the text placed into the field when a suggestion is chosen; unlike bindView, it
    	// does not check whether column is null.
    	return cursor.getString(cursor.getColumnIndex(column));
    }

	@Override
	public void afterTextChanged(Editable s) {
	}
	
	@Override
	public void beforeTextChanged( CharSequence s, int start, int count, int after) {
	}
	
	@Override
	public void onTextChanged( CharSequence s, int start, int before, int after) {
		
		// Every keystroke queries synchronously through runQuery.
		runQuery( s);
	}

	public void close() {
		try {
			Cursor cur = swapCursor( null);
			if( cur != null) cur.close();
			if( database != null) database.close();
			// With database cleared, later runQuery calls do nothing. Errors during close are
			// swallowed.
			database = null;
		}
		catch( Exception ex) {
			
		}
	}
}
