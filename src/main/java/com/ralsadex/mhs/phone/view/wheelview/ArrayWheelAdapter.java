/*
 * A wheel adapter over a fixed array: the count is the array's length and each item's text is its
 * toString. A null array counts as empty, and null elements show as empty text.
 */
package com.ralsadex.mhs.phone.view.wheelview;

import android.content.Context;

/**
 * A wheel of the given items, shown by their toString().
 */
public class ArrayWheelAdapter<T> extends WheelColorAdapter {

	private final T[] items;

	public ArrayWheelAdapter(Context context, T[] items) {
		super(context);
		this.items = items;
	}

	@Override
	protected CharSequence getItemText(int index) {
		T item = items[index];
		return item == null ? "" : item.toString();
	}

	@Override
	public int getItemsCount() {
		return items == null ? 0 : items.length;
	}
}
