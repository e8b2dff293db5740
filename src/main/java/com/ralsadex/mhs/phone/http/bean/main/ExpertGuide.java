/*
 * Plain holder for one expert guide entry, with picture, plate name, summary and link.
 */
package com.ralsadex.mhs.phone.http.bean.main;

import java.io.Serializable;

public class ExpertGuide implements Serializable {
	public String	picUrl;
	public String	plateName;
	public String	summary;
	public String	forwardUrl;
}
