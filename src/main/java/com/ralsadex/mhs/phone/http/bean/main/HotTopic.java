/*
 * Plain holder for one hot topic, with title, pictures and forward link.
 */
package com.ralsadex.mhs.phone.http.bean.main;

import java.io.Serializable;

public class HotTopic implements Serializable {
	public String	title;
	public String	picUrl;
	public String	categoryPic;
	public String	forwardUrl;
}
