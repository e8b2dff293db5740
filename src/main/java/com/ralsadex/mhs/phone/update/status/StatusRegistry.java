/*
 * Holds the type of each status key in one shared static map, which AccessStatus.setStatus reads
 * to decide which keys copy their value to a parent. Each key in StatusKeys is built by appending
 * an underscore suffix to a parent key, so trimming after the last underscore gives the parent.
 * The static block registers the built-in keys when the class loads, and putEntries adds or
 * replaces entries at run time.
 */
package com.ralsadex.mhs.phone.update.status;

import java.util.HashMap;

public class StatusRegistry {
	
	// ---------------------------------------
	// Status Types
	// ---------------------------------------
         public static int TYPE_ITEM = 1;
         /**
          * Marks a key whose value AccessStatus copies to its parent key; a TYPE_ITEM key does not
          * pass its value on.
          */
         public static int TYPE_GROUP = 2;
	/**
	 * The map is static and mutable, so entries added by putEntries affect every later setStatus
	 * call.
	 */
	public static HashMap<String, Integer> statuses = new HashMap<String, Integer>();
	
	static {
		statuses.put(StatusKeys.userCenter,
				TYPE_ITEM);
		statuses.put(StatusKeys.about,
				TYPE_ITEM);
		// The version and firmware keys are groups under the about item, so setting either also
		// sets "user_center_about" but not "user_center".
		statuses.put(StatusKeys.version,
				TYPE_GROUP);
		statuses.put(StatusKeys.firmwareVersion,
				TYPE_GROUP);
		statuses.put(StatusKeys.mainDoctor,
				TYPE_ITEM);
		statuses.put(StatusKeys.doctorConsultList,
				TYPE_GROUP);
		statuses.put(StatusKeys.doctorClinic,
				TYPE_ITEM);
		statuses.put(StatusKeys.doctorClinicPatient,
				TYPE_GROUP);
		// Both clinic groups have "doctor_myclinic" as their parent, which is registered as an
		// item, so it receives their value and passes it no higher.
		statuses.put(StatusKeys.doctorClinicGroup,
				TYPE_GROUP);

		statuses.put(StatusKeys.userCenter,
				TYPE_ITEM);
		statuses.put(StatusKeys.favorite,
				TYPE_GROUP);
		statuses.put(StatusKeys.order,
				TYPE_GROUP);
		statuses.put(StatusKeys.message,
				TYPE_GROUP);
		statuses.put(StatusKeys.activity,
				TYPE_GROUP);
		statuses.put(StatusKeys.record,
				TYPE_GROUP);
		statuses.put(StatusKeys.system,
				TYPE_GROUP);
		statuses.put(StatusKeys.recordCode,
				TYPE_GROUP);
		statuses.put(StatusKeys.doctorCircle,
				TYPE_GROUP);
		statuses.put(StatusKeys.doctorCircleNewMsg,
				TYPE_GROUP);
	}
	
	/**
	 * Each entry's key gets its type, replacing any type already held for that key; a null or
	 * empty array leaves the map unchanged.
	 */
	public static void putEntries(UpdateStatusEntry[] entrys){
		if(entrys!=null && entrys.length>0){
			for(int i=0;i<entrys.length;i++){
				statuses.put(entrys[i].key, entrys[i].value);
			}
		}
	}

	// ---------------------------------------------
	// Keys
	// ---------------------------------------------
	public static class StatusKeys {
		/**
		 * 用户中心
		 */
		public static String userCenter = "user_center";
		/**
		 * 我的关注
		 */
		public static String favorite = userCenter + "_fav";
		/**
		 * 我的订单
		 */
		public static String order = userCenter + "_order";
		/**
		 * 我的消息
		 */
		public static String message = userCenter + "_msg";
		/**
		 * 我的活动
		 */
		public static String activity = userCenter + "_act";
		/**
		 * 我的记录
		 */
		public static String record = userCenter + "_rec";
		/**
		 * 系统
		 */
		public static String system = userCenter + "_sys";
		/**
		 * 我的记录
		 */
		public static String recordCode = userCenter + "_rcd";

		
		/**
		 * 关于本款
		 */
		public static String about = userCenter + "_about";

		/**
		 * 版本查询
		 */
		public static String version = about + "_vesion";
		
		/**
		 * 固件更新
		 */
		public static String firmwareVersion = about + "_fwvesion";

		/**
		 * main doctor
		 */
		public static String mainDoctor = "main_doctor";

		/**
		 * 在线咨询
		 */
		public static String doctorConsultList = mainDoctor + "_consulist";

		/**
		 * 诊所
		 */
		public static String doctorClinic = "doctor_myclinic";

		/**
		 * 诊所患者
		 */
		public static String doctorClinicPatient = "doctor_myclinic_paitent";

		/**
		 * 诊所分组
		 */
		public static String doctorClinicGroup = "doctor_myclinic_group";
		/**
		 * 医友圈
		 */
		public static String doctorCircle = "doctor_circle";
		/**
		 * 医友圈有新消息
		 */
		public static String doctorCircleNewMsg = "doctor_circle_newmsg";

	}
	
}
