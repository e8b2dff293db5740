package com.ralsadex.mhs.phone.http.bean.visitmedic;

import java.io.Serializable;

/**
 *	描述: 上门医护服务类型列表对象
 */
public class VisitMedicServiceBean implements Serializable {
	/// 编号
	public long id;
	/// 医护服务类型
	public String name;
	/// 服务包含内容，多种项目用/分隔，例如：9人以下/10-19人/20-30人
	public String nameList;
	/// 大图，/home/images/departments_icon.png
	public String image;
	/// 页面背景图大图，/home/images/departments_icon.png
	public String backgroundImage;
    /// 0所有人员；1治疗性人员；2护理人员；3特护人员；
	public long childrenId;
	
}
