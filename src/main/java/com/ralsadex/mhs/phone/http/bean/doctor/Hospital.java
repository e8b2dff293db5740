/*
 * Hospital record with id, name, address, intro, image id and URL, coordinates, and distance from
 * the user. It also holds a numeric grade and the hospital's consult departments. getGradeName
 * turns the grade into a display label.
 */
package com.ralsadex.mhs.phone.http.bean.doctor;

import java.io.Serializable;
import java.util.List;

/**
 * 
 * @ClassName: Hospital
 * @Description: 医院信息
 */

public class Hospital implements Serializable {

	private static final long serialVersionUID = 1L;
	
	/**
	 * 医院ID
	 */
	public long id;
	
	/**
	 * 医院名称
	 */
	public String name;
	
	/**
	 * 医院地址
	 */
	public String address;
	
	/**
	 * 医院介绍
	 */
	public String brief;
	
	/**
	 * 医院图片ID
	 */
	public String imageId;
	
	/**
	 * 医院图片地址
	 */
	public String online_url;
	
	/**
	 * 医院纬度
	 */
	public double latitude;
	
	/**
	 * 医院经度
	 */
	public double longitude;
	
	/**
	 * 距离当前用户的距离
	 */
	public double nearBy;
	
	/**
	 * Defaults to -1, which matches no case in getGradeName, so an unset grade gives an empty
	 * label.
	 */
	public int grade = -1;
	public List<HospitalConsult> cousults;
	
	/**
	 * Maps code 10 and codes 20 through 80 in steps of 5 to fixed labels. For example, 75 returns
	 * 三级甲等, while an unlisted value such as 42 or 15 falls through the switch and returns the
	 * empty string.
	 */
	public String getGradeName(){
		String ret = "";
		switch(grade){
		case 10:
			ret = "其他等级";
			break;
		case 20:
			ret = "一级医院";
			break;
		case 25:
			ret = "一级丙等";
			break;
		case 30:
			ret = "一级乙等";
			break;
		case 35:
			ret = "一级甲等";
			break;
		case 40:
			ret = "二级医院";
			break;
		case 45:
			ret = "二级丙等";
			break;
		case 50:
			ret = "二级乙等";
			break;
		case 55:
			ret = "二级甲等";
			break;
		case 60:
			ret = "三级医院";
			break;
		case 65:
			ret = "三级丙等";
			break;
		case 70:
			ret = "三级乙等";
			break;
		case 75:
			ret = "三级甲等";
			break;
		case 80:
			ret = "特级医院";
			break;
		}
		return ret;
	}
}
