/*
 * One doctor service setting with preset defaults (price 15, duration 15, status 0). It holds the
 * price rule both as text and as a PriceRule object, plus a list of ComboPkItem entries.
 */
package com.ralsadex.mhs.phone.http.bean.user;

import com.ralsadex.mhs.phone.http.bean.combopks.ComboPkItem;

import java.io.Serializable;
import java.util.List;

public class DoctorServiceInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	public int serviceType = 0;	// 1:图文咨询;2:电话咨询;3:视频咨询
	public float price = 15f;
	public int duration = 15;		// 时长
	public int status = 0;		// 1 是 0否;
	public int orderCount;		// 已接诊	
	public String priceRule;
	
	public PriceRule priceRules;
	
	public static class PriceRule implements Serializable{
		private static final long serialVersionUID = 1L;
	    public int duration = 15;
	    /**
	     * The three per-channel durations default to -1 rather than 0, unlike duration, which
	     * defaults to 15.
	     */
	    public int imDuration = -1;
	    public int telDuration = -1;
	    public int videoDuration = -1;
	    public int numLimit = 30;
	    public float cost = 0.2F;
	}

	public List<ComboPkItem> comboPKItems;
	public long id;	// id
	public float minPrice;
}
