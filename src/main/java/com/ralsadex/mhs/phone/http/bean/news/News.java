/*
 * Serializable news item with type, title, image, comment count, outline, body, publish time and
 * an advertisement flag held as an int.
 */
package com.ralsadex.mhs.phone.http.bean.news;

import java.io.Serializable;

public class News implements Serializable {
	private static final long	serialVersionUID	= 1L;
	public long					id;
	public String				type;
	public String				title;
	public String				imageUrl;
	public int					commentCount;
	public String				outline;
	public String				context;
	public String				publishTime;
	public int					isAdvertisement;
}
