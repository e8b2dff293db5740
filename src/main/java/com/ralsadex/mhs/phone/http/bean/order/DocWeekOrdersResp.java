/*
 * Response that is itself an ArrayList of DocCalendarOrders, so callers iterate it directly.
 */
package com.ralsadex.mhs.phone.http.bean.order;

import com.ralsadex.mhs.android.service.bean.BaseHttpDSResp;

import java.util.ArrayList;

public class DocWeekOrdersResp extends ArrayList<DocCalendarOrders> implements BaseHttpDSResp {
	private static final long	serialVersionUID	= 1L;
}
