/*
 * Serializable carrier for one user's identity plus the submitting institution's credentials,
 * callback scheme and FTP settings. It has only public fields and no logic.
 */
package com.ralsadex.mhs.phone.ecg.bean;

import java.io.Serializable;

public class InstitBean implements Serializable {

	private static final long serialVersionUID = 1L;

	public String UserID;// ": "系统分配的用户ID",
	
	public String UserName;// ": "必须提供，用于分析报告上的显示，如，张三、李四、匿名、无名",
	
	public int UserSex;// ": 性别 1：男; 0：女; 2:未知",
	
	public int UserAge;// ": 年龄，有效范围0-150岁",
	
	public String mechanismNumber;// ": 数据提供机构编号，比如诊所，体检中心，微信号等",
	
	public String mechanismPassword;// ": 机构编号密码，用户验证数据提供机构",
	
	public String urlSchemes;// ":机构使用app的中心注册时使用的url名称，用于分析完成后返回机构app使用",
	
	/**
	 * Starts at 1, so an instance left unset asks for analysis.
	 */
	public int IsAnalysis = 1;// ": 上传ECG后是否需要分析报告和心跳控，free版本为0；付费版是否要看报告由设置决定",
	
	public String FtpUrl;// ": 与付费版Winows版ECG分析机之间共享FTP的URL及目录",
	
	public String FtpUser;// ": 与付费版Winows版ECG分析机之间共享FTP的用户名",
	
	public String FtpPwd;// ": 与付费版Winows版ECG分析机之间共享FTP的密码",
	
}
