/*
 * Orders SortItems by their letter so a list sorts as "@" first, then letters in String order,
 * then "#" last, for example @ < A < Z < #. Items with the same letter compare equal, and a stable
 * sort such as Collections.sort keeps their input order.
 */
package com.ralsadex.mhs.phone.view.sortlistview;

import java.util.Comparator;

/**
 * 为ListView的数据排序的比较器
 */
public class SortComparator implements Comparator {

	@Override
	public int compare(Object lhs, Object rhs) {
		return this.compareItems((SortItem) lhs, (SortItem) rhs);
	}

	public int compareItems(SortItem o1, SortItem o2) {
		// 相同字母视为相等, 保证比较结果对称
		if (o1.getLetter().equals(o2.getLetter())) {
			return 0;
		}
		// Both checks place "@" first and "#" last whichever side they are on. Because equal
		// letters already returned 0, "@" against "@" never reaches this check.
		if (o1.getLetter().equals("@") || o2.getLetter().equals("#")) {
			return -1;
		} else if (o1.getLetter().equals("#") || o2.getLetter().equals("@")) {
			return 1;
		} else {
			return o1.getLetter().compareTo(o2.getLetter());
		}
	}
}
