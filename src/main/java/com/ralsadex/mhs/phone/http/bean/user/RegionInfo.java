/*
 * Region with an ID and a name.
 */
package com.ralsadex.mhs.phone.http.bean.user;

import java.io.Serializable;

public class RegionInfo implements Serializable {
	private static final long		serialVersionUID	= 1L;
	
	public long						id;
	public String					name;
	
	@Override
	public String toString() {
		// Returns only name, so a null name yields null.
		return name;
	}
}
