package com.ralsadex.mhs.phone.http.bean.combopks;

import java.io.Serializable;

/**
 * 
 * @ClassName: ComboPkItem
 * @Description: 服务包对应的服务项
 * 
 */

public class ComboPkItem implements Serializable {

	/**
	 * Fixed at 1; changing it makes copies serialized under the old value fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * 服务项ID
	 */
	public long id;
	/**
	 * 服务项名称
	 */
	public String name;
	/**
	 * 服务项描述
	 */
	public String description;
	/**
	 * 服务项ICON地址
	 */
	public String image;
	/**
	 * 服务项未收钱状态
	 */
	public int status;
}
