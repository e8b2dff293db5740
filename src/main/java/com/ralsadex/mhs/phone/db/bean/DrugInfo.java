/*
 * Full details of one drug: names, manufacturer and picture URL, with all further attributes kept
 * as type-to-value pairs in drugAttrMap.
 */
package com.ralsadex.mhs.phone.db.bean;

import java.io.Serializable;
import java.util.Map;

public class DrugInfo implements Serializable
{
	// 药品ID(ID,主键)
	public Long id;
	// 药品名称(CNAME)
	public String name;
	// 药品别名(CNAME2)
	public String aliasName;
	// 药品英文名称(ENAME1)
	public String englishName;
	// 生产厂家ID(compnayId)
	public Long companyId;
	// 生产厂家名(compnayName)
	public String companyName;
	// 图片URL(pic_recources)
	public String picUrl;
	// 封装具体属性的Key-Value(属性类型，属性值)
	public Map<String, String> drugAttrMap;

}
