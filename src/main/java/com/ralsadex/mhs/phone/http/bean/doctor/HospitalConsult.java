/*
 * One consult entry of a hospital: its own id, the parent department id and name, the hospital
 * name and a link URL.
 */
package com.ralsadex.mhs.phone.http.bean.doctor;

import java.io.Serializable;

public class HospitalConsult implements Serializable {

	private static final long serialVersionUID = 1L;

	public long id;// 科室ID
	public long deptId;// 所属科室ID
	public String deptName;// 所属科室名称
	public String hosptialName;// 所属医院名称
	public String consultUrl;// 所属部门链接URL
}
