/*
 * Reads and writes per-day count strings slot by slot. Every public method first turns the string
 * into an int array with parse; resize then pads or cuts it, and join writes it back out.
 * formatCounts pads a day to full length, the update methods write the slot for the current time,
 * and toStepCount and toScore sum the slots.
 */
package com.ralsadex.mhs.phone.util;

import android.text.TextUtils;

import com.ralsadex.mhs.android.tools.DateUtils;

import java.util.Arrays;

/**
 * Count strings of the walk table (walk_count, step_count): comma-separated counts, one per
 * 10-minute slot (600000 ms) of a day, 144 slots a day, -1 marking a slot with no data, as
 * HealthDbHelper stores them.
 */
public class RecordFormatter {

	private static final String SEPARATOR = ",";
	private static final int SLOT_MILLIS = 600000;
	private static final int SLOTS_PER_DAY = 24 * 6;
	private static final int NO_DATA = -1;

	/**
	 * Formats one day's counts to exactly 144 slots: items past the day are dropped, missing
	 * or unreadable slots get fillValue. With trailingSeparator every item, the last one too,
	 * ends with a comma. For example "3,5" with -1 gives "3,5,-1,…,-1," (144 items).
	 */
	public static String formatCounts(String counts, int fillValue, boolean trailingSeparator) {
		// For example "3,x" with fill 0 parses to [3,0] and is padded with 0 to 144 items; an
		// input of 200 items is cut to its first 144.
		int[] slots = resize(parse(counts, fillValue), SLOTS_PER_DAY, fillValue);
		return join(slots, trailingSeparator);
	}

	/**
	 * Today's walk counts with the current 10-minute slot set to walkCount. Slots up to the
	 * current one are added as -1 where the string is shorter; a null string starts a new day.
	 */
	public static String updateWalkCounts(String counts, int walkCount, boolean trailingSeparator) {
		return updateCurrentSlot(counts, walkCount, trailingSeparator);
	}

	/**
	 * Today's step counts with the current 10-minute slot set to stepCount, as in
	 * updateWalkCounts.
	 */
	public static String updateStepCounts(String counts, int stepCount, boolean trailingSeparator) {
		return updateCurrentSlot(counts, stepCount, trailingSeparator);
	}

	/**
	 * The day's total: the sum of the slots that hold a count (-1 slots count nothing). A null
	 * or empty string gives 0.
	 */
	public static int toStepCount(String counts) {
		int total = 0;
		for (int count : parse(counts, NO_DATA)) {
			// -1 and unreadable items (parsed as -1) are skipped; "3,-1,5" gives 8.
			if (count > 0) {
				total += count;
			}
		}
		return total;
	}

	/**
	 * The score sent with ad links for the latest day's step counts: that day's step total.
	 */
	public static int toScore(String counts) {
		return toStepCount(counts);
	}

	private static String updateCurrentSlot(String counts, int value, boolean trailingSeparator) {
		// Integer division gives the slot: 01:25 is 5100000 ms after day start, and 5100000 /
		// 600000 = 8.
		int slot = (int) ((System.currentTimeMillis() - DateUtils.getTodayStart()) / SLOT_MILLIS);
		int[] slots = parse(counts, NO_DATA);
		// With "3,5" at slot 8, the array grows from 2 to 9 items, 2 through 8 set to -1, and item
		// 8 then takes the value. Items already past the current slot are kept.
		if (slots.length <= slot) {
			slots = resize(slots, slot + 1, NO_DATA);
		}
		slots[slot] = value;
		return join(slots, trailingSeparator);
	}

	/**
	 * The items of counts as numbers; empty or unreadable items take fillValue.
	 */
	private static int[] parse(String counts, int fillValue) {
		// String.split drops trailing empty items, so "3,5," gives the same two items as "3,5"; an
		// empty middle item as in "3,,5" fails to parse and takes fillValue.
		String[] items = TextUtils.isEmpty(counts) ? new String[0] : counts.split(SEPARATOR);
		int[] slots = new int[items.length];
		for (int i = 0; i < items.length; i++) {
			try {
				slots[i] = Integer.parseInt(items[i].trim());
			} catch (NumberFormatException e) {
				slots[i] = fillValue;
			}
		}
		return slots;
	}

	/**
	 * slots cut or padded with fillValue to length items.
	 */
	private static int[] resize(int[] slots, int length, int fillValue) {
		// copyOf pads with 0, so the loop overwrites the new tail with fillValue. When length is
		// shorter the loop never runs and the array is just cut.
		int[] result = Arrays.copyOf(slots, length);
		for (int i = slots.length; i < length; i++) {
			result[i] = fillValue;
		}
		return result;
	}

	private static String join(int[] slots, boolean trailingSeparator) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < slots.length; i++) {
			sb.append(slots[i]);
			// [3,5] joins to "3,5," with the flag and "3,5" without; an empty array gives "".
			if (trailingSeparator || i < slots.length - 1) {
				sb.append(SEPARATOR);
			}
		}
		return sb.toString();
	}
}
