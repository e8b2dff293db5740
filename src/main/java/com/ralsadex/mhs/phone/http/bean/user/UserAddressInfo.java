/*
 * Delivery address record with region IDs, contact, postal code and a default flag.
 */
package com.ralsadex.mhs.phone.http.bean.user;

import com.ralsadex.mhs.android.service.bean.BaseHttpDSReq;

public class UserAddressInfo implements BaseHttpDSReq {
	private static final String	TAG					= "UserAddressInfo";
	private static final long	serialVersionUID	= 1L;
	public long					id;
	public String				address;
	public String				zipcode;
	public String				tel;
	/**
	 * Each region level has a numeric ID and a display name in separate fields, and nothing here
	 * keeps the two in step.
	 */
	public long					province;
	public String				provinceName;
	public long					city;
	public String				cityName;
	public long					district;
	public String				districtName;
	public String				consignee;					//收货人
	public int					isDefault;
}
