/*
 * Serializable record of a recommended drugstore: name, address, latitude and longitude as
 * doubles, phone, type, tag, an int distance, a detail URL, an image count, a uid and a street id.
 */
package com.ralsadex.mhs.phone.http.bean.doctor;

import java.io.Serializable;

/**
 * 
 * @ClassName: DrugStore
 * @Description: 保存推荐药店经纬度
 */

public class DrugStore implements Serializable {

	private static final long serialVersionUID = 1L;
	
	public String name;
	
	public String address;
	
	public double lat;
	
	public double lng;
	
	public String telephone;
	
	public String type;
	
	public String tag;
	
	public int distance;
	
	public String detail_url;
	
	public int image_num;
	
	public String uid;
	
	public String street_id;
	
}
