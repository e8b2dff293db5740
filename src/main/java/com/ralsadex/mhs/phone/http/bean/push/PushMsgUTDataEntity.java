/*
 * Push message model with a title, a description and a CustomContent block that holds the type,
 * extension, URL, ID, version and numeric codes. Four string constants list the message type
 * values. PushExt is a separate holder for a service type and order, consult and record IDs.
 */
package com.ralsadex.mhs.phone.http.bean.push;

import java.io.Serializable;

public class PushMsgUTDataEntity implements Serializable {
	private static final long	serialVersionUID				= 1L;
	public final static String	PUSH_MSG_TYPE_APP_DATA			= "app_data";			// 应用数据
	public final static String	PUSH_MSG_TYPE_PUSH_INFO_REQ		= "push_info_req";		// 查询应用推送消息数据请求
	public final static String	PUSH_MSG_TYPE_PUSH_VER_REQ		= "push_ver_req";		// 请求应用推送消息版本信息
	public final static String	PUSH_MSG_TYPE_NOTIFICATION		= "notification";		// 推送消息
	
	public String				title;							// 消息体的消息标题
	public String				description;					// 消息体的消息描述
	public CustomContent		custom_content;
	
	public static class CustomContent implements Serializable {
		private static final long	serialVersionUID	= 1L;
		public String				msgType;						// 消息类型
		public String				ext;							// 扩展字段
		public String				url;							// 应用数据URL
		public long					id;								// 应用消息ID
		public long					version;						// 消息版本信息
		public int					type;
		public int					uid;
	}
	
	/**
	 * 推送消息扩展
	 */
	public static class PushExt implements Serializable {
		/**
		 * A fixed UID keeps serialized PushExt data readable across compatible field changes;
		 * changing it makes older streams unreadable.
		 */
		private static final long	serialVersionUID	= 3376072111918970041L;
		public int					serviceType;	// 诊疗服务类型 1：图文咨询；2：电话咨询；3：视频咨询；4：家庭医生；5：到院就诊；6管理患者
		public long					orderId;		// 订单ID
		public long					consultId;		// 咨询记录ID
		public long					recordId;		// 电子病历ID
	}
}
