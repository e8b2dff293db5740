/*
 * Holds the string keys written into collected records: page and view ids that become a record's
 * tag, action names that become its action, and share channel codes. Many groups repeat one value
 * under several names, e.g. "entry" and "quit" each appear four times, so a stored string alone
 * cannot show which constant produced it. Most fields are public static but not final, so any code
 * can reassign them at runtime and change what later records carry; the final ones are
 * compile-time constants copied into callers.
 */
package com.ralsadex.mhs.phone.collection;

/**
 	* 数据采集各项key
 */
public class CollectionKeys {
	/**
	 * Collection type of a web page opened from an ad link.
	 */
	public static final String AD_LINK = "ad";

	/**
	 * Actions recorded by the base activities on resume and pause (same values as page entry and
	 * quit).
	 */
	public static class PageEvent {
		/**
		 * Both resume keys are "entry" and both pause keys "quit", the same as
		 * ActionNames.pageEntry and pageQuit, so an activity resume and a page entry are stored
		 * identically.
		 */
		public static final String ACTIVITY_RESUME = "entry";
		public static final String ACTIVITY_PAUSE = "quit";
		public static final String FRAGMENT_ACTIVITY_RESUME = "entry";
		public static final String FRAGMENT_ACTIVITY_PAUSE = "quit";
	}

	/**
	 * Actions recorded by the base fragments on start and pause.
	 */
	public static class PageActions {
		/**
		 * The same two values once more, but final, so they can serve as case labels in a switch
		 * on String.
		 */
		public static final String PAGE_ENTER = "entry";
		public static final String PAGE_LEAVE = "quit";
	}

	public static class PageNames {
		/**
		 * The only final name in this group; the others can be reassigned.
		 */
		public static final String MASSAGE_SHARE = "massage";
		public static String myStatus = "mystatus";
		public static String treatment = "treatment";
		public static String community = "community";
		/**
		 * PageNames.app below is "app", while EventNames.app is "a", so the two app keys are not
		 * interchangeable.
		 */
		public static String news = "news";
		public static String doctor = "doctor";
		// 广告
		public static String ad = "ad";
		// APP
		public static String app = "app";
		public static String drink = "drink";;
	}
	public static class ActionNames {
		/**
		 * pageEntry and appEntry are both "entry", pageQuit and appQuit both "quit"; uploadRecords
		 * has no branch for them, so such records go up with no data.
		 */
		public static String pageEntry = "entry";
		public static String pageQuit = "quit";
		public static String appEntry = "entry";
		public static String appQuit = "quit";
		/**
		 * search carries raw text and share carries JSON; uploadRecords unpacks each into its own
		 * data keys.
		 */
		public static String search = "search";
		public static String share = "share";
		
		/**
		 * Each ums_log_ action selects a branch in uploadRecords that parses the stored JSON back
		 * into its message class; records stored before a value here is reassigned no longer match
		 * and upload with no data.
		 */
		public static String umsLogDevice = "ums_log_device";
		public static String umsLogProgram = "ums_log_program";
		public static String umsLogProgramBegin = "ums_log_program_begin";
		public static String umsLogProgramEnd = "ums_log_program_end";
		public static String umsLogProgramDownload = "ums_log_program_download";
		public static String umsLogProgramOffline = "ums_log_program_offline";
	}
	/**
	 * Each non-final field is paired with a final one holding the same code, e.g. weixinMoments
	 * and WECHAT_CIRCLE are both "wxcf"; equals treats them alike, but reassigning the non-final
	 * one leaves the final one unchanged.
	 */
	public static class ShareChannels {
		public static String weixin = "wx";
		public static String weixinMoments = "wxcf";
		public static String sinaWeibo = "sinawb";
		public static String qqWeibo = "qqwb";
		public static String qq = "qq";
		public static String qqZone = "qqspace";

		public static final String WECHAT = "wx";
		public static final String WECHAT_CIRCLE = "wxcf";
		public static final String SINA = "sinawb";
		public static final String TENCENT = "qqwb";
		public static final String QQ = "qq";
		public static final String QZONE = "qqspace";
	}
	
	/**
	 * a:application 应用
	 * m:modules 模块名称
	 * s:submodule 子模块名称
	 * p:panel 面板
	 * x:function 功能
	 */
	public static class EventNames
	{
		// Page names of the screens (view ids of the recorded events)
		public static final String MAIN = "a_m";
		/**
		 * These final names repeat values of the non-final fields below, e.g. LOGIN and appPLg are
		 * both "a_p_lg", and MAIN above equals appM.
		 */
		public static final String LOGIN = "a_p_lg";
		public static final String FORGOT_PASSWORD = "a_p_fo";
		public static final String USER_CHANGE_PWD = "a_p_mps";
		public static final String USER_CENTER_SYSTEM = "a_p_ab";
		public static final String PRODUCT_LICENSE = "a_p_ab_lc";
		public static final String FEEDBACK_LIST = "a_p_ab_fb";
		public static final String FEEDBACK_EDIT = "a_p_ab_fb_sb";
		/**
		 * These two fall under the u prefix and equal userMDetail and userMPlay.
		 */
		public static final String MASSAGE_DETAIL = "u_m_detail";
		public static final String DEVICE_PLAY = "u_m_play";
		public static final String DOCTOR_ONLINE_ORDER = "a_wd_oo";
		public static final String TAKE_MEDICINE_REMIND = "a_ha_rm";
		public static final String ADD_MEDICINE_REMIND = "a_ha_rm_am";
		/**
		 * Equals appHaDiRmMi below.
		 */
		public static final String PAGE_MEDICINE_INFO = "a_ha_di_rm_mi";

		/**
		 * Values form a hierarchy of underscore-joined segments: each child extends its parent's
		 * value, e.g. appPAb "a_p_ab", appPAbFb "a_p_ab_fb", appPAbFbSb "a_p_ab_fb_sb", so a
		 * prefix match selects a whole subtree.
		 */
		public static String user = "u";
		/**
		 * The tags that BehaviorCollection's device and program record methods write.
		 */
		public static String userDevice = "u_device";
		public static String userProgram = "u_program";
		public static String userMDetail = "u_m_detail";
		public static String userMPlay = "u_m_play";
		/**
		 * The root prefix of every a_ value, and the tag recordAppQuit uses.
		 */
		public static String app = "a";
		public static String appM = "a_m";
		public static String appMDh = "a_m_dh";
		public static String appMDhOp = "a_m_dh_op";
		public static String appMSd = "a_m_sd";
		public static String appMSdSc = "a_m_sd_sc";
		public static String appMSdDd = "a_m_sd_dd";
		public static String appMSdScD = "a_m_sd_sc_d";
		public static String appMSdS = "a_m_sd_s";
		public static String appMSdST = "a_m_sd_s_t";
		public static String appMSdDi = "a_m_sd_di";
		public static String appMSdDiI = "a_m_sd_di_i";
		public static String appMSdDr = "a_m_sd_dr";
		public static String appMSdDrI = "a_m_sd_dr_i";
		public static String appMAm = "a_m_am";
		public static String appMAmDa = "a_m_am_da";
		public static String appMAmDaT = "a_m_am_da_t";
		public static String appMAmDaSp = "a_m_am_da_sp ";
		public static String appMAd = "a_m_ad";
		public static String appMAdSp = "a_m_ad_sp";
		public static String appMH = "a_m_h";
		public static String appMSt = "a_m_st";
		public static String appMPd = "a_m_pd";
		public static String appMEmr = "a_m_emr";
		public static String appMHaNwDoc = "a_m_ha_nw_doc";
		public static String appMHaVwDoc = "a_m_ha_vw_doc";
		public static String appMHaQkDoc = "a_m_ha_qk_doc";
		public static String appMHaNwCase = "a_m_ha_nw_case";
		public static String appMHaVwCase = "a_m_ha_vw_case";
		/**
		 * Parent of all a_p_ entries listed after it.
		 */
		public static String appP = "a_p";
        public static String appHnNd = "a_m_hn_nd";
        public static String appHnNl = "a_m_hn_nl";
		public static String appPUo = "a_p_uo";
		public static String appPAo = "a_p_ao";
		public static String appPMps = "a_p_mps";
		public static String appPMph = "a_p_mph";
		public static String appPFo = "a_p_fo";
		public static String appPSo = "a_p_so";
		public static String appPAb = "a_p_ab";
		public static String appPAbFb = "a_p_ab_fb";
		public static String appPAbFbSb = "a_p_ab_fb_sb";
		public static String appPAbLc = "a_p_ab_lc";
		public static String appPLg = "a_p_lg";
		public static String appPVe = "a_p_ve";
		public static String appPRg = "a_p_rg";
		/**
		 * Parent of the a_hc_ entries below.
		 */
		public static String appHc = "a_hc";
		public static String appHcFtf = "a_hc_ftf";
		public static String appHcFtdf = "a_hc_ftdf";
		public static String appHcFsdtf = "a_hc_fsdtf";
		public static String appHcFshtf = "a_hc_fshtf";
		public static String appHcFsdgf  = "a_hc_fsdgf";
		public static String appHcFsdrf  = "a_hc_fsdrf";
		public static String appHcFscf  = "a_hc_fscf";
		public static String appHcFrf  = "a_hc_frf";
		public static String appHcFcdf  = "a_hc_fcdf";
		public static String appHcBcf  = "a_hc_bcf";
		public static String appHcAcf  = "a_hc_acf";
		/**
		 * Parent of the a_wd_ entries, which continue through appWdCs.
		 */
		public static String appWd = "a_wd";
		public static String appWdNhAd = "a_wd_nh_ad";
		public static String appWdNhCl = "a_wd_nh_cl";
		public static String appWdNhDd = "a_wd_nh_dd";
		public static String appWdNhDl = "a_wd_nh_dl";
		public static String appWdNhHd = "a_wd_nh_hd";
		public static String appWdNhHl = "a_wd_nh_hl";
		public static String appWdNhOa = "a_wd_nh_oa";
		public static String appWdNhSl = "a_wd_nh_sl";
		public static String appWdNhLm = "a_wd_nh_lm";
		public static String appWdNdNdl = "a_wd_nd_ndl";
		public static String appWdOo = "a_wd_oo";
		public static String appWdFc = "a_wd_fc";
		public static String appWdSd = "a_wd_sd";
		public static String appWdSnd = "a_wd_snd";
		public static String appWdSdBn = "a_wd_sd_bn";
		public static String appWdDoHp = "a_wd_do_hp";
		public static String appWdNc = "a_wd_nc";
		public static String appWdSc = "a_wd_sc";
		public static String appWdFcCd = "a_wd_fc_cd";
		public static String appWdFcVd = "a_wd_fc_vd";
		public static String appWdFcAc = "a_wd_fc_ac";
		public static String appWdMd = "a_wd_md";
		public static String appWdMdSe = "a_wd_md_se";

		/**
		 * Children of appWdNhDd, one level deeper.
		 */
		public static String appWdNhDdBu = "a_wd_nh_dd_bu";
		public static String appWdNhDdBb = "a_wd_nh_dd_bb";
		public static String appWdIkBus = "a_wd_ik_bus";
		public static String appWdCs = "a_wd_cs";
		/**
		 * Parent of the a_ha_ entries that run to the end of the class.
		 */
		public static String appHa = "a_ha";
		public static String appHaRm = "a_ha_rm";
		public static String appHaRmAm = "a_ha_rm_am";
		public static String appHaRmEm = "a_ha_rm_em";
		public static String appHaRmNm  = "a_ha_rm_nm";
    public static String appHaRd = "a_ha_rd";
        public static String appHaBe = "a_ha_be";
		public static String appHaBeI = "a_ha_be_i";
		public static String appHaBeIDr = "a_ha_be_i_dr";
		public static String appHaDi = "a_ha_di";
		public static String appHaDiRm = "a_ha_di_rm";
		public static String appHaDiRmAm = "a_ha_di_rm_am";
		public static String appHaDiRmMi = "a_ha_di_rm_mi";

		/**
		 * Each blank-separated block under appHaDi forms its own subtree, e.g. everything starting
		 * with a_ha_di_bs.
		 */
		public static String appHaDiBs = "a_ha_di_bs";
		public static String appHaDiBsMo = "a_ha_di_bs_mo";
		public static String appHaDiBsHi = "a_ha_di_bs_hi";
		public static String appHaDiBsCss = "a_ha_di_bs_css";
		public static String appHaDiBsMst = "a_ha_di_bs_mst";

		public static String appHaDiSp = "a_ha_di_sp";
		public static String appHaDiSpHi = "a_ha_di_sp_hi";
		public static String appHaDiSpRc = "a_ha_di_sp_rc";
		public static String appHaDiSpAi = "a_ha_di_sp_ai";

		public static String appHaDiEs = "a_ha_di_es";
		public static String appHaDiEsDe = "a_ha_di_es_de";
		public static String appHaDiEsDi = "a_ha_di_es_di";

	}
}
