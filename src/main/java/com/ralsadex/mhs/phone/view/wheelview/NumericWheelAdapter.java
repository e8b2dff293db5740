/*
 * A wheel adapter of evenly spaced integers: getItemText turns an index into min + index*step, and
 * getItemsCount derives the count from the range. The text colour and highlight handling come from
 * WheelColorAdapter, and this class adds a unit colour for the wheel to read.
 */
package com.ralsadex.mhs.phone.view.wheelview;

import android.content.Context;

/**
 * A wheel of the numbers min, min+step, ... up to max, each written with format ("%d").
 */
public class NumericWheelAdapter extends WheelColorAdapter {

	private final int minValue;
	private final int maxValue;
	private final String format;
	private final int step;
	private int unitColor = 0;

	public NumericWheelAdapter(Context context, int minValue, int maxValue, String format) {
		this(context, minValue, maxValue, format, 1);
	}

	public NumericWheelAdapter(Context context, int minValue, int maxValue, String format, int step) {
		super(context);
		this.minValue = minValue;
		this.maxValue = maxValue;
		this.format = format;
		// A step of zero or less becomes 1, so getItemsCount never divides by zero.
		this.step = step > 0 ? step : 1;
	}

	@Override
	protected CharSequence getItemText(int index) {
		int value = minValue + index * step;
		// With a null format the value is written in plain decimal.
		return format != null ? String.format(format, value) : Integer.toString(value);
	}

	@Override
	public int getItemsCount() {
		// The division truncates, so max appears only when max-min is a multiple of step. Example:
		// min 0, max 59, step 5 gives 59/5+1 = 12 items, 0 to 55.
		return (maxValue - minValue) / step + 1;
	}

	/**
	 * The colour of the unit the wheel writes beside its items.
	 */
	public void setUnitColorResource(int colorId) {
		unitColor = context.getResources().getColor(colorId);
		notifyDataChanged();
	}

	public int getUnitColor() {
		return unitColor;
	}
}
