/*
 * Serializable drug group with id, name and initial letter.
 */
package com.ralsadex.mhs.phone.db.bean;

import java.io.Serializable;

public class DrugGenic implements Serializable
{

	// 药品分类ID(ID,主键)
	public Long genicid;
	// 药品分类名(NAME)
	public String name;
	// 药品分类首字母(LETTER)
	public String letter;

}
