/*
 * Serializable holder for a disease looked up by name, with its ID, item name and brief text.
 */
package com.ralsadex.mhs.phone.http.bean.main;

import java.io.Serializable;

public class DiseaseByNameResp implements Serializable {
	private static final long	serialVersionUID	= 1L;

	public Long					id;				// 疾病ID
	public String				name;			// name (疾病信息项名称)
	public String				brief;			// 疾病信息内容【多个信息使用##分割】
}
