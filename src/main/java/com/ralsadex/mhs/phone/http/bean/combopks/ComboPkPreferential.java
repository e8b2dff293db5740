/*
 * Serializable holder for one discountable device: its name, cost price, real selling price as
 * floats, and a URL, all public fields.
 */
package com.ralsadex.mhs.phone.http.bean.combopks;

import java.io.Serializable;

/**
 * 
 * @ClassName: ComboPkPreferential
 * @Description: 可优惠的设备信息
 * 
 */

public class ComboPkPreferential implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * 设备名称
	 */
	public String name;
	/**
	 * 设备的真实成本价格
	 */
	public float costPrice;
	/**
	 * 设备的真实销售价格
	 */
	public float realPrice;
	/**
	 * 设备的URL
	 */
	public String url;
}
