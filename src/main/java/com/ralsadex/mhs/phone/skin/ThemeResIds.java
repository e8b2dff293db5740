/*
 * Holds a second set of skin key strings, ThemeColorIds for colors and ThemeDrawableIds for
 * drawables, in the same lowercase resource-name form as SkinResIds. Several values are identical
 * to SkinResIds entries, such as slc_master_color_btn_bg and ic_favorite. Either constant
 * therefore names the same skin.properties entry or R field when passed to a SkinResolver.
 */
package com.ralsadex.mhs.phone.skin;

public class ThemeResIds {

	/** 皮肤色彩配置 */
	public static class ThemeColorIds {
		/** 通用的标题颜色 */
		public static final String TITLE_COLOR = "title_bar_bg";
		/** 标题区域背景颜色 */
		public static final String TITLE_BAR_BG = "title_bar_bg";
		
		/** 首页栏目背景 */
		public static final String HOME_CATEGORY_ITEM_BG = "home_category_item_bg";
		
		/**category_radio - 字体颜色 */
		public static final String SLC_CATEGORY_RADIO_FONT_COLOR_STATE = "slc_category_radio_font_color_state";
		/**通用文本选择器- 字体颜色 */
		public static final String SLC_TEXT_RADIO_FONT_COLOR_STATE = "slc_text_radio_font_color_state";
		
		/**
		 * Fill and page colors are two separate keys, so a skin file can remap either one alone.
		 */
		public static final String MASSAGE_VP_INDICATOR_FILL_COLOR = "massage_vp_indicator_fill_color";
		public static final String MASSAGE_VP_INDICATOR_PAGE_COLOR = "massage_vp_indicator_page_color";
	}

	/** 图标ID配置 */
	public static class ThemeDrawableIds {
		
		
		/** 添加设备 */
		public static final String SLC_DEVICE_ADD_BTN = "slc_device_add_btn"; 
		/** 删除设备 */
		public static final String SLC_DEVICE_REDUCE_BTN = "slc_device_reduce_btn";
		/** 出生年月图标 **/
		public static final String IC_BIRTH_ICON = "ic_birth_icon"; 
		/** 身高图标 **/
		public static final String IC_HEIGHT_ICON = "ic_height_icon"; 
		/** 体重图标 **/
		public static final String IC_WEIGHT_ICON = "ic_weight_icon"; 
		/** 长按项目分页背景 */
		public static final String SHAPE_ITEM_FAVO_GROUP_BG = "shape_item_favo_group_bg";
		
		/**  编辑框组件 */
		public static final String SLC_GENIC_EDITTEXT = "slc_genic_edittext";
		/**
		 * The _bl form is its own key, distinct from slc_genic_edittext above, and resolves to a
		 * different entry.
		 */
		public static final String SLC_GENIC_EDITTEXT_BL = "slc_genic_edittext_bl";

		/** Btn */
		public static final String SLC_MASTER_COLOR_BTN_BG = "slc_master_color_btn_bg";
		/**
		 * Same strings as SkinResIds.DrawableIds.SLC_MASTER_COLOR_BTN_BG and
		 * SLC_MASTER_COLOR_BTN_SD_BG.
		 */
		public static final String SLC_MASTER_COLOR_BTN_SD_BG = "slc_master_color_btn_sd_bg";

		/**home-tab*/
		public static final String IC_MAIN_TAB0 = "ic_main_tab0";
		/**
		 * Only four tab indices, 0 to 3, are defined here, against five in SkinResIds.DrawableIds.
		 */
		public static final String IC_MAIN_TAB1 = "ic_main_tab1"; 
		public static final String IC_MAIN_TAB2 = "ic_main_tab2"; 
		public static final String IC_MAIN_TAB3 = "ic_main_tab3"; 
		/**
		 * Each _tap key pairs with the plain key of the same index above.
		 */
		public static final String IC_MAIN_TAB0_TAP = "ic_main_tab0_tap";
		public static final String IC_MAIN_TAB1_TAP = "ic_main_tab1_tap";
		public static final String IC_MAIN_TAB2_TAP = "ic_main_tab2_tap";
		public static final String IC_MAIN_TAB3_TAP = "ic_main_tab3_tap";
		
		/**侧滑菜单背景**/
		public static final String IC_SLIDEMENU_USR_BG = "ic_slidemenu_usr_bg";
		/** 默认的用户头像 **/
		public static final String IC_DEFAULT_USER_PORTRAIT = "ic_default_user_portrait";
		
		/**多段Radio-button按钮组**/
		public static final String SEGMENT_MULTI_RADIO_GROUP = "segment_multi_radio_group"; 
		/**
		 * The group key above and these left, middle and right item keys are separate entries;
		 * SkinResIds.DrawableIds defines the same three item strings.
		 */
		public static final String SEGMENT_MULTI_RADIO_LEFT = "segment_multi_radio_left";
		public static final String SEGMENT_MULTI_RADIO_MIDDLE = "segment_multi_radio_middle";
		public static final String SEGMENT_MULTI_RADIO_RIGHT = "segment_multi_radio_right";
		
		/** 按摩推拿分类“展开”图标 */
		public static final String IC_MASSAGE_CATEGORY_EXPAND = "ic_massage_category_expand"; 
		/** 按摩推拿分类“收缩”图标 */
		public static final String IC_MASSAGE_CATEGORY_COLLAPSE = "ic_massage_category_collapse";
		/** massage-button */
		public static final String SLC_MASSAGE_CATEGORY_EXPAND = "slc_massage_category_expand";
		/**
		 * The ic_ and slc_ forms of the expand and collapse keys are distinct lookups.
		 */
		public static final String SLC_MASSAGE_CATEGORY_COLLAPSE = "slc_massage_category_collapse";
		
		/** fav star icon */
		public static final String IC_FAVORITE = "ic_favorite"; 
		public static final String IC_FAVORITE_TAP = "ic_favorite_tap"; 
		/**
		 * These user-system keys use the ic_ form and, like the other drawable keys, resolve
		 * through R$drawable when the skin file does not remap them.
		 */
		public static final String IC_USER_SYSTEM_MODIFY_PS = "ic_user_system_modify_ps"; 
		public static final String IC_USER_SYSTEM_PROTOCOL = "ic_user_system_protocol";
		public static final String IC_USER_SYSTEM_REPLY = "ic_user_system_reply"; 
		public static final String IC_USER_SYSTEM_VERSION = "ic_user_system_version"; 
		public static final String IC_USER_SYSTEM_FIRMWARE = "ic_user_system_firmware"; 
	}
}
