/*
 * A Serializable bean holding one medicine reminder's fields, filled and read through plain
 * accessors. sync has only a setter, so this class never returns it.
 */
package com.ralsadex.mhs.phone.http.bean.healthapps;

import java.io.Serializable;

/**
 * One medicine reminder of the medicine_remind table (id is the row _id; 0 = not saved yet).
 */
public class MedicineRemind implements Serializable {
	private static final long	serialVersionUID	= 1L;

	private long				id;
	private String				name;
	/**
	 * times and volume are kept as strings, so any number or format in them is not checked here.
	 */
	private String				times;
	private String				volume;
	private String				bitmapPath;
	private long				remindTime;
	/**
	 * status, seen and sync are plain ints that stay 0 on a new instance until their setters run.
	 */
	private int					status;
	private int					seen;
	private int					sync;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTimes() {
		return times;
	}

	public void setTimes(String times) {
		this.times = times;
	}

	public String getVolume() {
		return volume;
	}

	public void setVolume(String volume) {
		this.volume = volume;
	}

	public String getBitmapPath() {
		return bitmapPath;
	}

	public void setBitmapPath(String bitmapPath) {
		this.bitmapPath = bitmapPath;
	}

	public long getRemindTime() {
		return remindTime;
	}

	public void setRemindTime(long remindTime) {
		this.remindTime = remindTime;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getSeen() {
		return seen;
	}

	public void setSeen(int seen) {
		this.seen = seen;
	}

	public void setSync(int sync) {
		this.sync = sync;
	}
}
