/*
 * Adapts a list of SortItem into rows built in code, each a grey letter header over a name. The
 * list is expected to be ordered by letter: a header shows only where a row's letter differs from
 * the row before it. getPositionForSection returns the first row with a matching letter for the
 * side bar listener. setItems swaps the list and refreshes the view.
 */
package com.ralsadex.mhs.phone.view.sortlistview;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of a SortListView: each name, with its letter as a header over the first row of that
 * letter.
 */
public class SortAdapter extends BaseAdapter {

	protected final Context context;
	protected List<SortItem> items;

	public SortAdapter(Context context, List<SortItem> items) {
		this.context = context;
		// A null list becomes an empty one, so getCount and the loops never see null.
		this.items = items != null ? items : new ArrayList<SortItem>();
	}

	public void setItems(List<SortItem> items) {
		this.items = items != null ? items : new ArrayList<SortItem>();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * The first row filed under the letter whose character code is section, or -1.
	 */
	public int getPositionForSection(int section) {
		for (int i = 0; i < items.size(); i++) {
			String letter = items.get(i).getLetter();
			// The comparison uses the upper-cased first character, so a lowercase letter still
			// matches; for example, section 'B' finds the first item whose letter starts with b or
			// B.
			if (letter != null && letter.length() > 0 && letter.toUpperCase().charAt(0) == section) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RowViews row;
		// Rows are recycled: a new RowViews is built only when there is no convertView, and it is
		// kept in the view's tag for later reuse.
		if (convertView == null) {
			row = new RowViews(context);
			convertView = row.layout;
			convertView.setTag(row);
		} else {
			row = (RowViews) convertView.getTag();
		}
		SortItem item = items.get(position);
		String letter = item.getLetter();
		// A null letter always shows a header; otherwise a header shows at row 0 or wherever the
		// letter changes. For example, letters A, A, B show headers on rows 0 and 2.
		boolean first = position == 0 || letter == null || !letter.equals(items.get(position - 1).getLetter());
		row.catalog.setVisibility(first ? View.VISIBLE : View.GONE);
		row.catalog.setText(letter);
		row.title.setText(item.getName());
		return convertView;
	}

	/** A letter header over a name. */
	static final class RowViews {
		final LinearLayout layout;
		final TextView catalog;
		final TextView title;

		RowViews(Context context) {
			// This is 10dp converted to pixels; the header uses a third of it for its top and
			// bottom padding.
			int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics());
			layout = new LinearLayout(context);
			layout.setOrientation(LinearLayout.VERTICAL);
			catalog = new TextView(context);
			catalog.setBackgroundColor(Color.parseColor("#EEEEEE"));
			catalog.setTextColor(Color.parseColor("#666666"));
			catalog.setPadding(pad, pad / 3, pad, pad / 3);
			title = new TextView(context);
			title.setTextColor(Color.parseColor("#333333"));
			title.setPadding(pad, pad, pad, pad);
			layout.addView(catalog);
			layout.addView(title);
		}
	}
}
