package com.ralsadex.mhs.phone.http.bean.order;

import com.ralsadex.mhs.android.service.bean.BaseHttpDSResp;

public class DocOrderAppointment implements BaseHttpDSResp {
	private static final long	serialVersionUID	= 1L;
	public String				date;				// yyyy-MM-dd
	/**
	 * Zero-padded 24-hour strings, so "09:30" sorts before "14:00" by plain string comparison.
	 */
	public String				start;				// HH:mm;HH(00~23)时分(00~59)，24小时制
	public String				end;				// HH:mm;HH(00~23)时分(00~59)，24小时制
	/**
	 * Ids are primitive long, so missing ones read as 0.
	 */
	public long					userId;
	public String				nickName;
	public int					sex;
	public int					age;
	public String				headPortrait;
	public String				question;
	public int					duration;			// 预计时长
	public long					appointmentId;		// 排班记录ID
	public long					orderId;			// 订单ID
	public long					consultId;			// 咨询记录ID
	public String				answerPhone;		// 答复手机号
	public String				voIp;				// voIp呼叫号

	public int					type;				// 诊疗服务类型 1：图文咨询；2：电话咨询；3：视频咨询；4：家庭医生；
													// 5：到院就诊 6管理患者 7饮食 8:运动 9:监测 10:用药 11:提醒

}
