/*
 * Base for text-only wheel adapters: subclasses supply getItemText and getItemsCount, and getItem
 * builds or reuses a view, fills it and colours it. The selected index gets highlightColor and
 * every other index gets textColor. Each colour or selection change notifies the registered
 * DataSetObservers so the wheel can redraw. The layout ids set here are read only when views are
 * created or filled, so they must be set before the wheel first asks for items.
 */
package com.ralsadex.mhs.phone.view.wheelview;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * A wheel adapter of text items. Each item is the layout setItemResource names (with the text view
 * setItemTextResource names), or a plain TextView. The selected item takes the highlight colour,
 * the others the text colour.
 */
public abstract class WheelColorAdapter implements WheelViewAdapter {

	protected final Context context;
	private final LayoutInflater inflater;
	private final DataSetObservable observable = new DataSetObservable();

	/**
	 * When this is zero, getItem creates a centred TextView instead of inflating a layout.
	 */
	private int itemResourceId = 0;
	private int itemTextResourceId = 0;
	private int textColor = Color.GRAY;
	private int highlightColor = Color.BLACK;
	/**
	 * -1 means no item is highlighted, because getItem never passes a negative index to the colour
	 * check.
	 */
	private int selectedIndex = -1;
	private int textSize = 20;

	protected WheelColorAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	/** The text of the item at index. */
	protected abstract CharSequence getItemText(int index);

	public void setItemResource(int itemResourceId) {
		this.itemResourceId = itemResourceId;
	}

	public void setItemTextResource(int itemTextResourceId) {
		this.itemTextResourceId = itemTextResourceId;
	}

	public void setTextColor(int textColor) {
		this.textColor = textColor;
		notifyDataChanged();
	}

	public void setTextColorResource(int colorId) {
		setTextColor(context.getResources().getColor(colorId));
	}

	public void setSelectedTextColor(int color) {
		setHighlightColor(color);
	}

	public void setHighlightColor(int color) {
		this.highlightColor = color;
		notifyDataChanged();
	}

	public void setSelectedIndex(int index) {
		// Observers are notified only on a real change, so repeating the same index costs no
		// redraw.
		if (selectedIndex != index) {
			selectedIndex = index;
			notifyDataChanged();
		}
	}

	public int getSelectedIndex() {
		return selectedIndex;
	}

	@Override
	public View getItem(int index, View convertView, ViewGroup parent) {
		// Indexes outside 0..count-1 give null, which the wheel treats as an empty slot.
		if (index < 0 || index >= getItemsCount()) {
			return null;
		}
		if (convertView == null) {
			// A reused convertView keeps the layout it was built with, so a later setItemResource
			// reaches only views created after it.
			if (itemResourceId != 0) {
				convertView = inflater.inflate(itemResourceId, parent, false);
			} else {
				TextView tv = new TextView(context);
				// TextView.setTextSize(float) reads the value in sp, so plain items are 20sp.
				tv.setTextSize(textSize);
				tv.setGravity(android.view.Gravity.CENTER);
				convertView = tv;
			}
		}
		TextView textView = getTextView(convertView);
		if (textView != null) {
			textView.setText(getItemText(index));
			// When no TextView is found, the view is returned without text or colour.
			textView.setTextColor(index == selectedIndex ? highlightColor : textColor);
		}
		return convertView;
	}

	private TextView getTextView(View view) {
		// The child with itemTextResourceId wins. If it is missing or not a TextView, the item
		// view itself is used when it is a TextView.
		if (itemTextResourceId != 0) {
			View tv = view.findViewById(itemTextResourceId);
			if (tv instanceof TextView) {
				return (TextView) tv;
			}
		}
		return view instanceof TextView ? (TextView) view : null;
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		observable.registerObserver(observer);
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		observable.unregisterObserver(observer);
	}

	protected void notifyDataChanged() {
		observable.notifyChanged();
	}
}
