/*
 * Quick consultation response carrying a doctor ID and content text.
 */
package com.ralsadex.mhs.phone.http.bean.main;

import com.ralsadex.mhs.android.service.bean.BaseHttpDSResp;

public class QuickConsuResp implements BaseHttpDSResp {
	public long		doctorId;
	public String	content;
	
	@Override
	public String toString() {
		// Builds the text by hand, so for doctorId 12 and content hi the result is
		// {"doctorId":12,"content:":hi}.
		StringBuilder strBuilder = new StringBuilder();
		strBuilder.append("{");
		strBuilder.append("\"doctorId\":").append(doctorId).append(",");
		strBuilder.append("\"content:\":").append(content);
		strBuilder.append("}");
		return strBuilder.toString();
	}
}
