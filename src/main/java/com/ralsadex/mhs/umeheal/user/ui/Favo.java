/*
 * Serializable favorite entry holding its own id, a cure id and a name.
 */
package com.ralsadex.mhs.umeheal.user.ui;

import java.io.Serializable;

public class Favo implements Serializable{
	public long	id;
	public long	cureId;
	public String name;
}
