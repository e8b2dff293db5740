/*
 * Serializable record of one stored message; each field matches a msg column, with ts stored as
 * time.
 */
package com.ralsadex.mhs.umeheal.user.db;

import java.io.Serializable;

public class MyMessage implements Serializable {

	public static int TYPE_SYS = 0;

	public static int TYPE_SW = 1;

	public long uid;
	public String title;
	public String url;
	public String msg;
	public long ts;
	public int type;

}
