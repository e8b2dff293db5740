/*
 * Holds the string keys that callers pass to SkinManager and SkinResolver: ColorIds for color
 * lookups and DrawableIds for drawable and resource-id lookups. SkinProvider first looks a key up
 * in the active skin's skin.properties. When there is no entry, it uses the key itself as the
 * field name in R$color or R$drawable, so each value is written as a lowercase resource name.
 * getColor and getColorStateList search R$color, while getResIdOr and getDrawable search
 * R$drawable. A color key passed to a drawable method therefore falls back to its default unless a
 * drawable of the same name exists. TITLE_COLOR and TITLE_BAR_BG hold the same string, so both
 * return the same color.
 */
package com.ralsadex.mhs.phone.skin;

public class SkinResIds {
	
	/**
	 * color ids
	 */
	public static class ColorIds{
		/** 通用的标题颜色 */
		public static final String TITLE_COLOR = "title_bar_bg";
		/** 通用的标题区域背景颜色 */
		public static final String TITLE_BAR_BG = "title_bar_bg";
	    /**multi segment radio font select color*/
	    public static final String SLC_MULTI_RADIO_FONT_COLOR = "slc_multi_radio_font_color";
	    
	    /** 个人页日常保健小贴士字体-取消选中状态 */
	    public static final String DAILYHEALTH_TIP_FONT_COLOR = "dailyhealth_tip_font_color";
	    
	    /** 个人页日常保健得分和分数字体颜色 */
	    public static final String DAILYHEALTH_SCORE_FONT_COLOR = "dailyhealth_score_font_color";
	    
	    /** 个人页日常保健得分外圈颜色 */
	    public static final String DAILYHEALTH_SCORE_ROUND_COLOR = "dailyhealth_score_round_color";
	    
	    /** 模块头部题目前的标签颜色 */
	    public static final String HOME_CHUNK_TITLE_MARK_COLOR = "home_chunk_title_mark_color";
	    
	    /**健康管理tv-bg */
	    public static final String HOME_ASSISTANT_DIETS_TV_BG_COLOR = "home_assistant_diets_tv_bg_color";
	    
	    /**
	     * Same form as HOME_ASSISTANT_DIETS_TV_BG_COLOR above; both are keys into R$color unless
	     * the properties file remaps them.
	     */
	    public static final String HOME_ASSISTANT_MEDICAL_TV_BG_COLOR = "home_assistant_medical_tv_bg_color";
	    
	    /**
	     * The value doubles as the default R$color field name, so renaming it changes which
	     * resource is found when the skin file has no entry for it.
	     */
	    public static final String HOME_CONSU_FREE_TIP_FONT = "home_consu_free_tip_font";
	    public static final String HOME_CONSU_QUICK_TIP_FONT = "home_consu_quick_tip_font";
	}
	
	/**
	 * 图标ID
	 *
	 */
	public static class DrawableIds{
		/** 通用分享功能的默认图标 */
		public static final String IC_SHARE_DEFAULT_ICON = "ic_share_default_icon";
		
		/**
		 * The lookup uses the exact string, so any change here must still match a drawable name or
		 * a skin.properties key.
		 */
		public static final String IC_PROGREE_ICON = "ic_progree_icon";
		/** title-bar-back */
		public static final String SLC_TITLE_BAR_BACK = "slc_title_bar_back";
		
		/**
		 * 通用的数据分段选择控件 drawable
		 */
		/** 三段组合控件单个item背景 */
		public static final String SEGMENT_BUTTON = "segment_button";
		/** 三段组合控件左边item背景 */
		public static final String SEGMENT_RADIO_LEFT = "segment_radio_left";
		/** 三段组合控件中间item背景 */
		public static final String SEGMENT_RADIO_MIDDLE = "segment_radio_middle";
		/** 三段组合控件右边item背景 */
		public static final String SEGMENT_RADIO_RIGHT = "segment_radio_right";
		
		
		/** 多段组合控件单个item背景 */
		public static final String SEGMENT_MULTI_BUTTON = "segment_multi_button";
		/** 多段组合控件左边item背景 */
		public static final String SEGMENT_MULTI_RADIO_LEFT = "segment_multi_radio_left";
		/** 多段组合控件中间item背景 */
		public static final String SEGMENT_MULTI_RADIO_MIDDLE = "segment_multi_radio_middle";
		/** 多段组合控件右边item背景 */
		public static final String SEGMENT_MULTI_RADIO_RIGHT = "segment_multi_radio_right";
		
		
		/** comm状态切换控件-选中状态 */
		public static final String SLC_COMM_CHECK_BOX = "slc_comm_check_box";
		/** genic_dropdown-按钮 */
		public static final String SLC_GENIC_DROPDOWN_BOX = "slc_genic_dropdown_box";
		/** genic_EditText */
		public static final String SLC_GENIC_EDITTEXT = "slc_genic_edittext";
		
		/** master_color_btn */
		public static final String SLC_MASTER_COLOR_BTN_BG = "slc_master_color_btn_bg";
		/**
		 * One of a family of button background keys: applyButtonSkin reads
		 * SLC_MASTER_COLOR_BTN_BG, applyButtonSdSkin reads SLC_MASTER_COLOR_BTN_SD_BG, and
		 * applyButtonBorderSkin reads SLC_MASTER_COLOR_BTN_BORDER_BD.
		 */
		public static final String SLC_MASTER_COLOR_BTN_BORDER_LC_BD = "slc_master_color_btn_border_lc_bd";
		/**
		 * Set as a view background by SkinManager.applyButtonSdSkin, which saves and restores
		 * padding around the change.
		 */
		public static final String SLC_MASTER_COLOR_BTN_SD_BG = "slc_master_color_btn_sd_bg";
		/**
		 * Used as a view background by SkinManager.applyButtonBorderSkin.
		 */
		public static final String SLC_MASTER_COLOR_BTN_BORDER_BD = "slc_master_color_btn_border_bd";
		public static final String SLC_MASTER_COLOR_BTN_SD_LITTLE_BORDER_BD = "slc_master_color_btn_sd_little_border_bd";
		
		/** schedule button background */
		public static final String SLC_SCHEDULE_ARRAY_LEFT = "slc_schedule_array_left";
		/**
		 * The left and right variants are separate keys, so a skin file may map each to a
		 * different drawable.
		 */
		public static final String SLC_SCHEDULE_ARRAY_RIGHT = "slc_schedule_array_right";
		
		/**switch slc*/
		public static final String SLC_COMM_SWITCH_THUMB = "slc_comm_switch_thumb";
		/**
		 * SkinManager.applySwitchSkin sets THUMB first and TRACK second; if the track lookup
		 * throws, the thumb change remains.
		 */
		public static final String SLC_COMM_SWITCH_TRACK = "slc_comm_switch_track";
		
		/**search*/
		public static final String SHAPE_GENIC_SEARCH_ICON = "shape_genic_search_icon";
		public static final String SLC_SEARCH_BOX_LEFT = "slc_search_box_left"; 
		
		/**医生详情*/
		/** rr_ly_boder_bg */
		public static final String SHAPE_RR_LIMIT_BODER_BG = "shape_rr_limit_boder_bg"; 
		
		/** segment shape */
		public static final String SHAPE_SEGMENT_RADIO_LEFT = "shape_segment_radio_left";
		/**
		 * The left, right and middle shapes are looked up separately. A skin without entries for
		 * them falls back to drawables named exactly shape_segment_radio_left,
		 * shape_segment_radio_right and shape_segment_radio_middle.
		 */
		public static final String SHAPE_SEGMENT_RADIO_RIGHT = "shape_segment_radio_right";
		public static final String SHAPE_SEGMENT_RADIO_MIDDLE = "shape_segment_radio_middle";
		
		/** round rect shape */
		public static final String SHAPE_ROUND_FOCUS_RECT_STYLE = "shape_round_focus_rect_style";
		public static final String SHAPE_ROUND_RECT_STYLE = "shape_round_rect_style";
		
		/** fav star icon */
		public static final String IC_FAVORITE = "ic_favorite"; 
		/**
		 * ic_favorite and this _tap key are looked up separately, so a skin file can remap one
		 * without the other.
		 */
		public static final String IC_FAVORITE_TAP = "ic_favorite_tap"; 
		/** home-tab */
		public static final String IC_MAIN_TAB0 = "ic_main_tab0"; 
		/**
		 * Tab keys run from index 0 to 4, five tabs in all, each with a _tap counterpart below;
		 * ThemeResIds carries indices 0 to 3 only.
		 */
		public static final String IC_MAIN_TAB1 = "ic_main_tab1"; 
		public static final String IC_MAIN_TAB2 = "ic_main_tab2"; 
		public static final String IC_MAIN_TAB3 = "ic_main_tab3"; 
		public static final String IC_MAIN_TAB4 = "ic_main_tab4"; 
		/**
		 * Pressed keys follow the same index as the plain ones above, so IC_MAIN_TAB2_TAP pairs
		 * with IC_MAIN_TAB2.
		 */
		public static final String IC_MAIN_TAB0_TAP = "ic_main_tab0_tap";
		public static final String IC_MAIN_TAB1_TAP = "ic_main_tab1_tap";
		public static final String IC_MAIN_TAB2_TAP = "ic_main_tab2_tap";
		public static final String IC_MAIN_TAB3_TAP = "ic_main_tab3_tap";
		public static final String IC_MAIN_TAB4_TAP = "ic_main_tab4_tap";
		/**健康项目修改按+icon*/
		public static final String SLC_HOME_HEALTHITEM_ADD = "slc_home_healthitem_add";  

		
		/**  本月最受欢迎**/
		public static final String IC_HOME_KUAISHU = "ic_home_kuaishu"; 
		public static final String IC_HOME_MIANFEI = "ic_home_mianfei";
		
		/** 营养管理 */
		public static final String SLC_HOME_DIGET = "slc_home_diget";  
		public static final String SLC_HOME_MEDICAL = "slc_home_medical";  
		
		/**消息接收背景**/
		public static final String SLC_CHAT_MSG_RECV_BG = "slc_chat_msg_recv_bg";  
			
		/**商务*/
		public static final String IC_BUSINESS_PURCHASE_FIN = "ic_business_purchase_fin";
		
		/**日常保健**/
		/** 个人页日常保健：外观图片 */
		public static final String IC_DAILYHEALTH_HOME_BG = "ic_dailyhealth_home_bg"; 
		/** 日常保健-sit */
		public static final String IC_DAILYHEALTH_SIT = "ic_dailyhealth_sit"; 
		/** 日常保健-sleep */
		public static final String IC_DAILYHEALTH_SLEEP = "ic_dailyhealth_sleep"; 
		/** 日常保健-walk*/
		public static final String IC_DAILYHEALTH_WALK = "ic_dailyhealth_walk"; 
		/** 日常保健-share*/
		public static final String SLC_DAILYHEALTH_SHARE = "slc_dailyhealth_share"; 
		/** 日常保健-info*/
		public static final String SLC_DAILYHEALTH_INFO = "slc_dailyhealth_info"; 
		
		/**
		 * These three keys share the ic_chat_con_emrarc_ prefix and differ only in suffix; each
		 * resolves on its own through skin.properties or R$drawable.
		 */
		public static final String IC_CHAT_CON_EMRARC_DESCRIBE= "ic_chat_con_emrarc_describe";
		public static final String IC_CHAT_CON_EMRARC_MEDICAL= "ic_chat_con_emrarc_medical";
		public static final String IC_CHAT_CON_EMRARC_SUMMARY= "ic_chat_con_emrarc_summary";
		
		/** 评论点赞图标 */
		public static final String IC_HAND_UP_ACTIVE = "ic_hand_up_active";
		
		/** 回答的有用图标 */
		public static final String IC_USEFUL_DETAIL = "ic_useful_detail";
		
		/** 问答的有用绿色图标selector */
		public static final String SLC_FORUM_USEFULL_RADIO = "slc_forum_usefull_radio";
		
		/** 问答的无用灰色图标selector */
		public static final String SLC_FORUM_UNUSEFULL_RADIO = "slc_forum_unusefull_radio";
		
		/** 医生详情页头像旁标签-医生评价 */
		public static final String IC_DOCTOR_DOCTOR_APPRAISES = "ic_doctor_doctor_appraises";
		
		/** 医生详情页头像旁标签-医生业务 */
		public static final String IC_DOCTOR_DOCTOR_BUSINESE = "ic_doctor_doctor_businese";
		
		/** 医生详情页头像旁标签-医生专长 */
		public static final String IC_DOCTOR_DOCTOR_EXPERTISE = "ic_doctor_doctor_expertise";
		
		/** 医生详情页头像旁标签-医生介绍 */
		public static final String IC_DOCTOR_DOCTOR_INTRO = "ic_doctor_doctor_intro";
		
		/** 医生详情页头像旁标签-科室新闻 */
		public static final String IC_DOCTOR_DOCTOR_SECTION_NEWS = "ic_doctor_doctor_section_news";
		
		/** 问答详情-查看体检报告-体检报告区域关闭图标 */
		public static final String SLC_APPS_DEL_BODY_EXAM = "slc_apps_del_body_exam";
		
		/** 问答详情-查看体检报告-体检报告区域展开图标 */
		public static final String SLC_APPS_ADD_BODY_EXAM = "slc_apps_add_body_exam";
		
		/** 电子病历-新增 */
		public static final String IC_EMR_ADD = "ic_emr_add"; 
		
		/** 电子病历-分析图 */
		public static final String IC_EMR_CHART = "ic_emr_chart"; 
		
		/** 电子病历-列表 */
		public static final String IC_EMR_LIST = "ic_emr_list"; 
		
		/** 电子病历-编辑 */
		public static final String IC_EMR_EDIT = "ic_emr_edit"; 
		
		/**点赞不开心按钮*/
		public static final String SELECTOR_EMOTICON_SAD = "selector_emoticon_sad";
		
		/**点赞开心按钮*/
		public static final String SELECTOR_EMOTICON_SMILE = "selector_emoticon_smile";
		
		/**喝水提醒按钮*/
		public static final String HABIT_DRINK_SELECTOR = "habit_drink_selector";
		
		/**不吸烟减烟按钮*/
		public static final String HABIT_SMOKE_SELECTOR = "habit_smoke_selector";
		
		/**吃素提醒按钮*/
		public static final String HABIT_VEGAN_SELECTOR= "habit_vegan_selector";
		
		/**隐藏检测项目按钮*/
		public static final String SLC_EMR_CLIP_BORAD_BG = "slc_emr_clip_borad_bg";
		
	}
}
