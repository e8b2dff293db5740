/*
 * Contract between a wheel and its items: a count, a view per index that may recycle an earlier
 * one, and observers told when the items change.
 */
package com.ralsadex.mhs.phone.view.wheelview;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * The items of a wheel.
 */
public interface WheelViewAdapter {

	int getItemsCount();

	/**
	 * The view of the item at index; convertView is an earlier view of this adapter to reuse, or
	 * null.
	 */
	View getItem(int index, View convertView, ViewGroup parent);

	void registerDataSetObserver(DataSetObserver observer);

	void unregisterDataSetObserver(DataSetObserver observer);
}
