/*
 * A drug category with its name and alias, plus the drugs filed under it, each given as a small
 * DrugSimpleInfo summary of id, names and manufacturer.
 */
package com.ralsadex.mhs.phone.db.bean;

import java.io.Serializable;

public class DrugClassify implements Serializable
{
	
	// 药品分类ID(id,主键)
	public Long id;
	// 药品分类名(cName)
	public String name;
	// 药品分类别名(cName2)
	public String name2;
	// 该分类下的药品列表
	public DrugSimpleInfo[] drugSimpleList;
	
	public static class DrugSimpleInfo implements Serializable
	{
		// 药品ID(ID,主键)
		public Long id;
		// 药品名(CNAME)
	        public String name;
	        public String aliasName;
			
	        public String companyName;
	        public Long companyId;


	}

}
