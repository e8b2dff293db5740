/*
 * A Serializable bean for one day of walk data. beginTime, remark and extra have only setters, so
 * this class accepts them but never returns them. endTime, title, ids and count can be read back.
 */
package com.ralsadex.mhs.phone.http.bean.healthapps;

import java.io.Serializable;

/**
 * One day of the walk table: beginTime holds the row _id (or a day index), endTime the day's date,
 * title the walk counts, ids the step (run) counts, count the sync flag; remark and extra carry the
 * previous day's counts.
 */
public class WalkRecord implements Serializable {
	private static final long	serialVersionUID	= 1L;

	private long				beginTime;
	private long				endTime;
	private String				title;
	/**
	 * The counts in title and ids are held as text and are not parsed or checked here.
	 */
	private String				ids;
	private int					count;
	private String				remark;
	private String				extra;

	public void setBeginTime(long beginTime) {
		this.beginTime = beginTime;
	}

	public long getEndTime() {
		return endTime;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getIds() {
		return ids;
	}

	public void setIds(String ids) {
		this.ids = ids;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}
}
