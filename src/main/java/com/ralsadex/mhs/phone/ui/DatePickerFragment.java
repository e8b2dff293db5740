/*
 * Shows either hour and minute wheels or year, month and day wheels, seeded from the fragment
 * arguments, and reports the chosen value as text through notifyPick. readArguments must run
 * before the wheels are built, since it sets the mode, the start value and the upper bound. In
 * date mode, a change to the year or month wheel rebuilds the day wheel for that month's length.
 * The final answer is clamped to the end date. Wheel positions are offsets from each wheel's
 * minimum, so year = 1900 + position.
 */
package com.ralsadex.mhs.phone.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralsadex.mhs.phone.skin.SkinManager;
import com.ralsadex.mhs.phone.utilities.R;
import com.ralsadex.mhs.phone.view.wheelview.AbstractWheel;
import com.ralsadex.mhs.phone.view.wheelview.NumericWheelAdapter;
import com.ralsadex.mhs.phone.view.wheelview.OnWheelChangedListener;
import com.ralsadex.mhs.phone.view.wheelview.WheelVerticalView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Picks a date on year, month and day wheels (itemType 0, the answer "yyyy-MM-dd") or a time on
 * hour and minute wheels (itemType 1, the answer "HH:mm"). Arguments: "date", the value to start
 * from (today when missing or unreadable), and "date_end", the last date that may be picked.
 */
public class DatePickerFragment extends PickerFragment {

	public static final String ARG_DATE = "date";
	public static final String ARG_DATE_END = "date_end";

	/**
	 * Lowest year on the year wheel; every year position is counted from it.
	 */
	private static final int MIN_YEAR = 1900;

	private View rootView;
	private int itemType = 0;
	/**
	 * Starts as now, so a missing or unreadable start value shows the current date or time.
	 */
	private final Calendar selected = Calendar.getInstance();
	/**
	 * Starts as now and moves 100 years ahead when no end date is given.
	 */
	private final Calendar end = Calendar.getInstance();

	private WheelVerticalView yearWheel, monthWheel, dayWheel;

	public DatePickerFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.frg_hlth_select_date, container, false);
		readArguments();

		View dateLayout = rootView.findViewById(R.id.llDate);
		View timeLayout = rootView.findViewById(R.id.llTime);
		if (itemType == 1) {
			dateLayout.setVisibility(View.GONE);
			timeLayout.setVisibility(View.VISIBLE);
			// In time mode the wheels run 0 to 23 and 0 to 59, so a position equals the hour or
			// minute.
			setupWheel(R.id.hours_wheel, 0, 23, selected.get(Calendar.HOUR_OF_DAY), getString(R.string.utilities_medicine_remind_unit_hour));
			setupWheel(R.id.mins_wheel, 0, 59, selected.get(Calendar.MINUTE), getString(R.string.utilities_medicine_remind_unit_minute));
		} else {
			dateLayout.setVisibility(View.VISIBLE);
			timeLayout.setVisibility(View.GONE);
			// The year wheel ends at the end date's year, which is 100 years from now when no end
			// date is given.
			yearWheel = setupWheel(R.id.year_wheel, MIN_YEAR, end.get(Calendar.YEAR), selected.get(Calendar.YEAR), null);
			// Calendar months run 0 to 11, hence the +1 for a wheel of 1 to 12; position 0 is then
			// January.
			monthWheel = setupWheel(R.id.mon_wheel, 1, 12, selected.get(Calendar.MONTH) + 1, null);
			// The day wheel starts with the length of the start month, e.g. 29 for February 2024.
			dayWheel = setupWheel(R.id.day_wheel, 1, selected.getActualMaximum(Calendar.DAY_OF_MONTH),
					selected.get(Calendar.DAY_OF_MONTH), null);
			OnWheelChangedListener dateListener = new OnWheelChangedListener() {
				@Override
				public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
					refreshDays();
				}
			};
			// Only year and month changes can change the month's length, so the day wheel needs no
			// listener.
			yearWheel.addChangingListener(dateListener);
			monthWheel.addChangingListener(dateListener);
		}

		rootView.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				notifyPick(getPicked());
			}
		});
		View.OnClickListener cancel = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				close();
			}
		};
		rootView.findViewById(R.id.cancel).setOnClickListener(cancel);
		// Tapping vBlank also closes the picker without an answer.
		rootView.findViewById(R.id.vBlank).setOnClickListener(cancel);
		return rootView;
	}

	private void readArguments() {
		Bundle args = getArguments();
		if (args == null) {
			return;
		}
		itemType = args.getInt(ARG_ITEM_TYPE, 0);
		Date endDate = parse(args.getString(ARG_DATE_END), "yyyy-MM-dd");
		if (endDate != null) {
			end.setTime(endDate);
		} else {
			// With no usable end date, the bound is a century ahead.
			end.set(Calendar.YEAR, end.get(Calendar.YEAR) + 100);
		}
		// A time parsed with HH:mm lands on 1 January 1970. Time mode reads only the hour and
		// minute, so the date part does not matter.
		Date date = parse(args.getString(ARG_DATE), itemType == 1 ? "HH:mm" : "yyyy-MM-dd");
		if (date != null) {
			selected.setTime(date);
		}
		// A start date past the end date starts the wheels at the end date instead.
		if (itemType != 1 && selected.after(end)) {
			selected.setTime(end.getTime());
		}
	}

	private static Date parse(String text, String pattern) {
		if (TextUtils.isEmpty(text)) {
			return null;
		}
		try {
			// A new formatter per call, since SimpleDateFormat keeps state; Locale.US keeps the
			// digits ASCII whatever the device language.
			return new SimpleDateFormat(pattern, Locale.US).parse(text);
		} catch (ParseException e) {
			return null;
		}
	}

	private WheelVerticalView setupWheel(int wheelId, int min, int max, int value, String unit) {
		WheelVerticalView wheel = (WheelVerticalView) rootView.findViewById(wheelId);
		NumericWheelAdapter adapter = new NumericWheelAdapter(getActivity(), min, max, "%02d");
		adapter.setItemResource(R.layout.wheel_text_centered_1);
		adapter.setItemTextResource(R.id.text);
		adapter.setTextColorResource(R.color.font_body_gray_9b);
		wheel.setViewAdapter(adapter);
		// The value is clamped into min..max and turned into a position: year 2024 with min 1900
		// gives item 124, and out-of-range values land on the nearest end.
		wheel.setCurrentItem(Math.min(Math.max(value, min), max) - min);
		if (unit != null) {
			wheel.setUnitStr(unit);
		}
		SkinManager.applyWheelSkin(getActivity(), wheel);
		return wheel;
	}

	/** The day wheel follows the days of the chosen month. */
	private void refreshDays() {
		Calendar c = Calendar.getInstance();
		c.clear();
		// Month position 0..11 already matches Calendar's zero-based months. Day 1 is enough to
		// ask for the month's length, and clear() keeps the time fields from interfering.
		c.set(MIN_YEAR + yearWheel.getCurrentItem(), monthWheel.getCurrentItem(), 1);
		int days = c.getActualMaximum(Calendar.DAY_OF_MONTH);
		// The chosen day is kept if it fits, else it drops to the month's last day: 31 when moving
		// to April gives 30.
		int day = Math.min(dayWheel.getCurrentItem() + 1, days);
		NumericWheelAdapter adapter = new NumericWheelAdapter(getActivity(), 1, days, "%02d");
		adapter.setItemResource(R.layout.wheel_text_centered_1);
		adapter.setItemTextResource(R.id.text);
		adapter.setTextColorResource(R.color.font_body_gray_9b);
		dayWheel.setViewAdapter(adapter);
		dayWheel.setCurrentItem(day - 1);
		SkinManager.applyWheelSkin(getActivity(), dayWheel);
	}

	/**
	 * The picked value; a date after date_end gives date_end.
	 */
	private String getPicked() {
		if (itemType == 1) {
			WheelVerticalView hours = (WheelVerticalView) rootView.findViewById(R.id.hours_wheel);
			WheelVerticalView mins = (WheelVerticalView) rootView.findViewById(R.id.mins_wheel);
			// In time mode, positions are the hour and minute, formatted as HH:mm.
			return String.format(Locale.US, "%02d:%02d", hours.getCurrentItem(), mins.getCurrentItem());
		}
		Calendar c = Calendar.getInstance();
		c.clear();
		// Day position plus one is the day of the month. clear() zeroes the time, so a picked date
		// equal to a parsed end date is not after it.
		c.set(MIN_YEAR + yearWheel.getCurrentItem(), monthWheel.getCurrentItem(), dayWheel.getCurrentItem() + 1);
		// The year wheel is capped, but month and day are not, so a later day in the end year is
		// replaced by the end date itself.
		if (c.after(end)) {
			c.setTime(end.getTime());
		}
		return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(c.getTime());
	}
}
