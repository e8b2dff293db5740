/*
 * One plan inside a service pack's details: its id, name, owning pack id, price, and a duration
 * held as text. Devices come twice, as a comma-separated string and as a list of
 * ComboPkPreferential objects.
 */
package com.ralsadex.mhs.phone.http.bean.combopks;

import java.io.Serializable;
import java.util.List;

/**
 * 
 * @ClassName: ComboPkSchemeItem
 * @Description: 服务包详情中的方案
 * 
 */
public class ComboPkSchemeItem implements Serializable {
	private final static String TAG = "ServerPkSchemeItem";

	/**
	 * Fixed serial version, so serialized copies stay compatible while the field set is unchanged.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * 方案ID
	 */
	public long id;
	/**
	 * 方案名称
	 */
	public String name;
	/**
	 * 方案对应的套餐ID
	 */
	public long servicePackId;
	/**
	 * 方案的价格
	 */
	public float price;
	/**
	 * 方案的使用天数
	 */
	public String duration;
	/**
	 * 方案的设备列表(以","进行分割的)
	 */
	public String equipments;
	/**
	 * 设备的详细信息
	 */
	public List<ComboPkPreferential> equipment;
}
