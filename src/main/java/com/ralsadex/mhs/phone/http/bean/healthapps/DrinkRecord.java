/*
 * A Serializable value bean for one drink-table row. The three-argument constructor fills time,
 * duration and name. amount is set only through setAmount, and nothing in this class reads it
 * back.
 */
package com.ralsadex.mhs.phone.http.bean.healthapps;

import java.io.Serializable;

/**
 * One row of the drink table: time holds the row _id (or a period key), duration the day's date,
 * name the day's drinks as "millis:amount;" items, amount the sync flag.
 */
public class DrinkRecord implements Serializable {
	private static final long	serialVersionUID	= 1L;

	private long				time;
	private long				duration;
	private String				name;
	private int					amount;

	public DrinkRecord() {
	}

	/**
	 * Leaves amount at 0 until setAmount is called.
	 */
	public DrinkRecord(long time, long duration, String name) {
		this.time = time;
		this.duration = duration;
		this.name = name;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public long getDuration() {
		return duration;
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}
}
