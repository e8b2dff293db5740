/*
 * Serializable holder for a drug found by name, with its alias and the ID and name of its company.
 */
package com.ralsadex.mhs.phone.http.bean.main;

import java.io.Serializable;

public class DrugByNameResp implements Serializable {
	private static final long	serialVersionUID	= 1L;
	public Long					id;				// 药品ID
	public String				name;			// 药品名称
	public String				aliasName;		// 别名
	public Long					companyId;		// 公司ID
	public String				companyName;	// 公司名称
}
