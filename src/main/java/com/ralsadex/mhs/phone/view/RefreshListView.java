/*
 * ListView that carries a hidden refresh header from construction onward. The header is measured
 * at its natural height and then hidden by a top padding of minus that height; setHeaderPadding is
 * how subclasses reveal it. Because a header is added, getAdapter returns a HeaderViewListAdapter
 * wrapper, and getWrapperdAdapter unwraps it. Adapter position = list position - 1.
 */
package com.ralsadex.mhs.phone.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.ralsadex.mhs.phone.utilities.R;

/**
 * A ListView with a pull-to-refresh header (view_list_pull_to_refresh_header) as its first row,
 * folded away until a refresh shows it; list positions are therefore one ahead of the adapter's.
 * getWrapperdAdapter gives the adapter that was set, without the header and footer wrapper.
 */
public class RefreshListView extends ListView {

	protected View headerView;
	protected int headerHeight;

	/** The first visible row, as the owner's scroll listener reports it. */
	protected int firstVisibleItem = 0;

	public RefreshListView(Context context) {
		super(context);
		initHeader(context);
	}

	public RefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initHeader(context);
	}

	public RefreshListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initHeader(context);
	}

	private void initHeader(Context context) {
		// Inflating with this as the parent but not attaching it gives the header the list's
		// layout params without adding it twice.
		headerView = LayoutInflater.from(context).inflate(R.layout.view_list_pull_to_refresh_header, this, false);
		// UNSPECIFIED lets the header take its natural height, which becomes headerHeight.
		headerView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		headerHeight = headerView.getMeasuredHeight();
		// A top padding of -headerHeight (for example -80 for an 80 px header) pulls the content
		// fully out of view; padding 0 shows all of it.
		setHeaderPadding(-headerHeight);
		// Not selectable, so clicks on the header row are not reported as item clicks.
		addHeaderView(headerView, null, false);
	}

	protected void setHeaderPadding(int top) {
		headerView.setPadding(headerView.getPaddingLeft(), top, headerView.getPaddingRight(),
				headerView.getPaddingBottom());
	}

	/**
	 * Told by the owner's scroll listener which row is first on screen.
	 */
	public void setOnScroll(int firstVisibleItem) {
		this.firstVisibleItem = firstVisibleItem;
	}

	/**
	 * The adapter given to setAdapter, or null.
	 */
	public ListAdapter getWrapperdAdapter() {
		ListAdapter adapter = getAdapter();
		// With headers or footers the list holds a wrapper; unwrapping returns the caller's own
		// adapter.
		if (adapter instanceof HeaderViewListAdapter) {
			return ((HeaderViewListAdapter) adapter).getWrappedAdapter();
		}
		return adapter;
	}
}
