/*
 * A plain holder of a row's display name and its index letter; the sort adapters read it to place
 * headers and to answer section lookups.
 */
package com.ralsadex.mhs.phone.view.sortlistview;

/**
 * One row of a sorted list: its name and the letter it is filed under ("A"-"Z", "#" for others).
 */
public class SortItem {

	private String name;
	private String letter;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLetter() {
		return letter;
	}

	public void setLetter(String letter) {
		this.letter = letter;
	}
}
