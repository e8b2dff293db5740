/*
 * Serializable recommendation entry with an id and a name.
 */
package com.ralsadex.mhs.umeheal.user.ui;

import java.io.Serializable;

public class Reco implements Serializable{
	public long	id;
	public String name;
}
