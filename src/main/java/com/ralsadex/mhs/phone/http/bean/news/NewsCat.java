/*
 * Serializable news category with an ID, name, code and integer status.
 */
package com.ralsadex.mhs.phone.http.bean.news;

import java.io.Serializable;

public class NewsCat implements Serializable {
	private static final long	serialVersionUID	= 1L;
	public long					id;
	public String				name;
	public String				code;
	public int					status;
}
