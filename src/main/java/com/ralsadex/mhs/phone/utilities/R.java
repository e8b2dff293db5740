package com.ralsadex.mhs.phone.utilities;

public final class R {

	public static final class styleable {
		public static final int AbsHListView_android_cacheColorHint = 3;
		public static final int AbsHListView_android_choiceMode = 4;
		public static final int AbsHListView_android_drawSelectorOnTop = 1;
		public static final int AbsHListView_android_listSelector = 0;
		public static final int AbsHListView_android_scrollingCache = 2;
		public static final int AbsHListView_android_smoothScrollbar = 5;
		public static final int AbsHListView_hlv_stackFromRight = 6;
		public static final int AbsHListView_hlv_transcriptMode = 7;

		public static final int[] AbsHListView;

		static {
			AbsHListView = new int[] {
					android.R.attr.listSelector,
					android.R.attr.drawSelectorOnTop,
					android.R.attr.scrollingCache,
					android.R.attr.cacheColorHint,
					android.R.attr.choiceMode,
					android.R.attr.smoothScrollbar, 2130771987,
					2130771988 };
		}
		public static final int AstrictSizeImageView_minThumbSize = 0;
		public static final int AstrictSizeImageView_maxThumbSize = 1;
		public static final int[] AstrictSizeImageView = { 2130771998, 2130771999 };

		public static final int CircularImageV2_border = 0;
		public static final int CircularImageV2_border_color = 1;
		public static final int CircularImageV2_border_width = 2;
		public static final int CircularImageV2_selector = 3;
		public static final int CircularImageV2_selector_color = 4;
		public static final int CircularImageV2_selector_stroke_color = 5;
		public static final int CircularImageV2_selector_stroke_width = 6;
		public static final int CircularImageV2_shadow = 7;
		public static final int[] CircularImageV2 = { 2130771969, 2130771970,
			2130771971, 2130771980, 2130771981,
			2130771982, 2130771983,
			2130771984};

		public static final int RoundRectImageView_border = 0;
		public static final int RoundRectImageView_border_color = 1;
		public static final int RoundRectImageView_border_width = 2;
		public static final int RoundRectImageView_radius = 3;
		public static final int RoundRectImageView_selector = 4;
		public static final int RoundRectImageView_selector_color = 5;
		public static final int RoundRectImageView_selector_stroke_color = 6;
		public static final int RoundRectImageView_selector_stroke_width = 7;
		public static final int RoundRectImageView_shadow = 8;
		public static final int[] RoundRectImageView = { 2130771969, 2130771970,
			2130771971, 2130771978, 2130771980, 2130771981,
			2130771982, 2130771983,
			2130771984 };

		// ////////////////////
		// //CirclePageIndicator//
		// ////////////////////

		public static final int CirclePageIndicator_android_background = 1;
		public static final int CirclePageIndicator_android_orientation = 0;
		public static final int CirclePageIndicator_centered = 2;
		public static final int CirclePageIndicator_fillColor = 5;
		public static final int CirclePageIndicator_pageColor = 6;
		public static final int CirclePageIndicator_radius = 3;
		public static final int CirclePageIndicator_snap = 7;
		public static final int CirclePageIndicator_strokeColor = 8;
		public static final int CirclePageIndicator_strokeWidth = 4;
		public static final int[] CirclePageIndicator = {
			android.R.attr.orientation, android.R.attr.background,
			2130771972, 2130771978, 2130771985,
			2130772000, 2130772001, 2130772002,
			2130772003 };
		// //////////////////////////////////
		// //CirclePageIndicator End////////////////////
		// //////////////////////////////////

		public static final int LinePageIndicator_android_background = 0;
		public static final int LinePageIndicator_centered = 1;
		public static final int LinePageIndicator_selectedColor = 2;
		public static final int LinePageIndicator_strokeWidth = 3;
		public static final int LinePageIndicator_unselectedColor = 4;
		public static final int LinePageIndicator_lineWidth = 5;
		public static final int LinePageIndicator_gapWidth = 6;
		public static final int[] LinePageIndicator = {
			android.R.attr.background, 2130771972, 2130771979,
			2130771985, 2130771986, 2130772022,
			2130772023 };

		// /////////////////////
		// //LockPatternViewStyle//
		// /////////////////////
		public static final int LockPatternView_aspect = 0;
		public static final int LockPatternView_line = 1;
		public static final int LockPatternView_btnNormal = 2;
		public static final int LockPatternView_btnTouched = 3;
		public static final int LockPatternView_circleNormal = 4;
		public static final int LockPatternView_circleGreen = 5;
		public static final int LockPatternView_circleRed = 6;
		public static final int LockPatternView_arrowGreenUp = 7;
		public static final int LockPatternView_arrowRedUp = 8;
		public static final int LockPatternView[] = {
			2130772024,
			2130772025,
			2130772026,
			2130772027,
			2130772028,
			2130772029,
			2130772030,
			2130772031,
			2130772032 };
		// //////////////////////////////////
		// //LockPatternViewStyle End////////////////////
		// //////////////////////////////////

		// /////////////////////
		// //wheel//
		// /////////////////////
		public static final int[] WheelHorizontalView = { 2130772101, 2130772102 };
		public static final int[] WheelVerticalView = { 2130772103 };
		public static final int AbstractWheelView_visibleItems = 0;
		public static final int AbstractWheelView_isAllVisible = 1;
		public static final int AbstractWheelView_itemOffsetPercent = 2;
		public static final int AbstractWheelView_itemsPadding = 3;
		public static final int AbstractWheelView_selectionDividerDimmedAlpha = 4;
		public static final int AbstractWheelView_selectionDividerActiveAlpha = 5;
		public static final int AbstractWheelView_selectionDivider = 6;
		public static final int AbstractWheelView_itemsDimmedAlpha = 7;
		public static final int AbstractWheelView_isCyclic = 8;
		public static final int WheelHorizontalView_selectionDividerWidth = 0;
		public static final int WheelHorizontalView_selectionDividerPadding = 1;
		public static final int WheelVerticalView_selectionDividerHeight = 0;
		public static final int[] AbstractWheelView = { 2130771989, 2130771990,
			2130771991, 2130771992,
			2130771993, 2130771994,
			2130771995, 2130771996,2130771997};

		// /////////////////////
		// //FlowViewGroup//
		// /////////////////////
		public static final int FlowViewGroup_divideHori = 0;
		public static final int FlowViewGroup_divideVert = 1;
		public static final int[] FlowViewGroup = { 2130772014, 2130772015 };

		// //////////////////////////////////
		// //CircleProgressBar//
		// //////////////////////////////////
		public static final int RoundProgressBar_roundColor = 0;
		public static final int RoundProgressBar_roundProgressColor = 1;
		public static final int RoundProgressBar_roundWidth = 2;
		public static final int RoundProgressBar_textColor = 3;
		public static final int RoundProgressBar_textSize = 4;
		public static final int RoundProgressBar_max = 5;
		public static final int RoundProgressBar_textIsDisplayable = 6;
		public static final int RoundProgressBar_style = 7;
		public static final int RoundProgressBar_roundFillColor = 8;
		public static final int RoundProgressBar_roundFillPadding = 9;
		public static final int[] RoundProgressBar = {
			2130772053, 2130772054, 2130772055,
			2130772056, 2130772057, 2130772058,
			2130772059, 2130772060,
			2130772061, 2130772062 };
		// //////////////////////////////////////
		// //CircleProgressBar End////////////////////
		// /////////////////////////////////////

		public static final int UnderlinePageIndicator_android_background = 0;
		public static final int UnderlinePageIndicator_selectedColor = 1;
		public static final int UnderlinePageIndicator_fades = 2;
		public static final int UnderlinePageIndicator_fadeDelay = 3;
		public static final int UnderlinePageIndicator_fadeLength = 4;
		public static final int[] UnderlinePageIndicator = {
		android.R.attr.background,
		2130771979,
			2130772092,
			2130772093,
			2130772094
		};

		public static final int TitlePageIndicator_android_background = 2;
		public static final int TitlePageIndicator_android_textColor = 1;
		public static final int TitlePageIndicator_android_textSize = 0;
		public static final int TitlePageIndicator_clipPadding = 4;
		public static final int TitlePageIndicator_footerColor = 5;
		public static final int TitlePageIndicator_footerIndicatorHeight = 8;
		public static final int TitlePageIndicator_footerIndicatorStyle = 7;
		public static final int TitlePageIndicator_footerIndicatorUnderlinePadding = 9;
		public static final int TitlePageIndicator_footerLineHeight = 6;
		public static final int TitlePageIndicator_footerPadding = 10;
		public static final int TitlePageIndicator_linePosition = 11;
		public static final int TitlePageIndicator_selectedBold = 12;
		public static final int TitlePageIndicator_selectedColor = 3;
		public static final int TitlePageIndicator_titlePadding = 13;
		public static final int TitlePageIndicator_topPadding = 14;
		public static final int[] TitlePageIndicator = {
			android.R.attr.textSize, android.R.attr.textColor, android.R.attr.background,
			2130771979, 2130772081,
			2130772082, 2130772083, 2130772084,
			2130772085, 2130772086,
			2130772087, 2130772088, 2130772089,
			2130772090, 2130772091 };

		// ////////////////
		// //ViewPagerIndicatorStyle//////
		// ///////////////
		public static final int ViewPagerIndicator_vpiCirclePageIndicatorStyle = 0;
		public static final int ViewPagerIndicator_vpiIconPageIndicatorStyle = 1;
		public static final int ViewPagerIndicator_vpiLinePageIndicatorStyle = 2;
		public static final int ViewPagerIndicator_vpiTitlePageIndicatorStyle = 3;
		public static final int ViewPagerIndicator_vpiTabPageIndicatorStyle = 4;
		public static final int ViewPagerIndicator_vpiUnderlinePageIndicatorStyle = 5;
		public static final int[] ViewPagerIndicator = {
			2130772095, 2130772096,
			2130772097, 2130772098,
			2130772099, 2130772100 };
		// /////////////////////////////////////
		// //ViewPagerIndicatorStyle End///
		// /////////////////////////////////////

		public static final int SemicircleProgressBar_start = 0;
		public static final int SemicircleProgressBar_end = 1;
		public static final int SemicircleProgressBar_paintColor = 2;
		public static final int SemicircleProgressBar_wireWidth = 3;
		public static final int SemicircleProgressBar_progressColor = 4;
		public static final int SemicircleProgressBar_tipTextColor = 5;
		public static final int SemicircleProgressBar_tipTextSize = 6;
		public static final int SemicircleProgressBar_diameter = 7;
		public static final int SemicircleProgressBar_tapDiameter = 8;
		public static final int SemicircleProgressBar_tapFillColor = 9;
		public static final int SemicircleProgressBar_tapContourColor = 10;
		public static final int SemicircleProgressBar_tapContourWhite = 11;
		public static final int[] SemicircleProgressBar = {
			2130772069, 2130772070, 2130772071,
			2130772072, 2130772073, 2130772074,
			2130772075, 2130772076, 2130772077,
			2130772078, 2130772079, 2130772080 };

		public static final int ExpandableHListView_hlv_indicatorGravity = 0;
		public static final int ExpandableHListView_hlv_childIndicatorGravity = 1;
		public static final int ExpandableHListView_hlv_childDivider = 2;
		public static final int ExpandableHListView_hlv_groupIndicator = 3;
		public static final int ExpandableHListView_hlv_childIndicator = 4;
		public static final int ExpandableHListView_hlv_indicatorPaddingLeft = 5;
		public static final int ExpandableHListView_hlv_indicatorPaddingTop = 6;
		public static final int ExpandableHListView_hlv_childIndicatorPaddingLeft = 7;
		public static final int ExpandableHListView_hlv_childIndicatorPaddingTop = 8;
		public static final int[] ExpandableHListView = new int[] {
			2130772005,
			2130772006,
			2130772007,
			2130772008,
			2130772009,
			2130772010,
			2130772011,
			2130772012,
			2130772013 };

		public static final int HListView_hlv_dividerWidth = 2;
		public static final int HListView_hlv_footerDividersEnabled = 4;
		public static final int HListView_hlv_headerDividersEnabled = 3;
		public static final int HListView_android_entries = 0;
		public static final int HListView_android_divider = 1;
		public static final int HListView_hlv_measureWithChild = 7;
		public static final int HListView_hlv_overScrollHeader = 5;
		public static final int HListView_hlv_overScrollFooter = 6;
		public static final int[] HListView = new int[] {
		android.R.attr.entries, android.R.attr.divider,
			2130772016,
			2130772017,
			2130772018,
			2130772019,
			2130772020,
			2130772021 };

		public static final int SegmentedMultiRadioGroup_RadioTextColor = 0;
		public static final int SegmentedMultiRadioGroup_LeftButtonBG = 1;
		public static final int SegmentedMultiRadioGroup_MiddleButtonBG = 2;
		public static final int SegmentedMultiRadioGroup_RightButtonBG = 3;
		public static final int SegmentedMultiRadioGroup_NormalOneButtonBG = 4;
		public static final int[]  SegmentedMultiRadioGroup = new int[] {
                    2130772064,
                    2130772065,
                    2130772066,
                    2130772067,
                    2130772068,};

		public static final int CustomCircularImageV2Theme_circularImageV2Style = 0;
		public static final int[] CustomCircularImageV2Theme = new int[]{2130772004};

		public static final int RoundRectImageViewTheme_roundRectImageViewStyle = 0;
		public static final int[] RoundRectImageViewTheme = new int[]{2130772063};

		public static final int ProportionImageView_proportionWidth = 0;
		public static final int ProportionImageView_proportionHeight = 1;
		public static final int ProportionImageView[] = new int[] {
				2130772051, 2130772052
		};
	}

	public static final class style {
		public static final int ACPLDialog = 2131361793;
		public static final int AppBaseTheme = 2131361792;
		public static final int AppTheme = 2131361794;
		public static final int BigRectGreenBorderBtn = 2131361795;
		public static final int BigRectGreenBtn = 2131361796;
		public static final int BigRectRedBtn = 2131361797;
		public static final int BigRectYellowBtn = 2131361798;
		public static final int BigRoundGreenBtn = 2131361799;
		public static final int BigRoundRedBtn = 2131361800;
		public static final int BigRoundYellowBtn = 2131361801;
		public static final int ButtonGreen = 2131361802;
		public static final int ButtonRed = 2131361803;
		public static final int CommentEdittextStyle = 2131361806;
		public static final int Dialog_Fullscreen = 2131361807;
		public static final int GeneralRoundRedBtn = 2131361808;
		public static final int GeneralRoundYellowBtn = 2131361809;
		public static final int LargeRoundBlueBtn = 2131361810;
		public static final int LargeRoundGreenBtn = 2131361811;
		public static final int LargeRoundRedBtn = 2131361812;
		public static final int MHSCommCheckBox = 2131361813;
		public static final int MHSCommCheckBoxPink = 2131361814;
		public static final int MHSCommSwitch = 2131361815;
		public static final int NormalEditTextStyle = 2131361817;
		public static final int NormalRectGreenBtn = 2131361818;
		public static final int NormalRoundGreenBtn = 2131361819;
		public static final int Notitle_Fullscreen = 2131361820;
		public static final int TextAppearance_TabPageIndicator = 2131361822;
		public static final int Theme_PageIndicatorDefaults = 2131361824;
		public static final int Theme_UMDefault = 2131361825;
		public static final int Theme_UMDialog = 2131361826;
		public static final int ThemeProcessAlertDialog = 2131361827;
		public static final int Widget = 2131361834;
		public static final int Widget_IconPageIndicator = 2131361835;
		public static final int Widget_TabPageIndicator = 2131361837;
		public static final int album_button = 2131361838;
		public static final int album_popup_font_style = 2131361839;
		public static final int body_textview = 2131361840;
		public static final int body_textview_blank = 2131361841;
		public static final int body_textview_blank_16 = 2131361842;
		public static final int body_textview_blank_87 = 2131361843;
		public static final int comm_title_bar_font = 2131361844;
		public static final int customProgressBar = 2131361845;
		public static final int image_page_title_bar_style = 2131361847;
		public static final int lan_DialogWindowAnim = 2131361848;
		public static final int largeRatingBar = 2131361849;
		public static final int notitleDialog = 2131361851;
		public static final int scrshot_dlg_style = 2131361852;
		public static final int smallRatingBar = 2131361853;
		public static final int snapshotDialogWindowAnim = 2131361854;
		public static final int title_bar_font = 2131361855;
		public static final int umeng_socialize_action_bar_item_im = 2131361856;
		public static final int umeng_socialize_action_bar_item_tv = 2131361857;
		public static final int umeng_socialize_action_bar_itemlayout = 2131361858;
		public static final int umeng_socialize_dialog_anim_fade = 2131361859;
		public static final int umeng_socialize_dialog_animations = 2131361860;
		public static final int umeng_socialize_divider = 2131361861;
		public static final int umeng_socialize_edit_padding = 2131361862;
		public static final int umeng_socialize_list_item = 2131361863;
		public static final int umeng_socialize_popup_dialog = 2131361864;
		public static final int umeng_socialize_popup_dialog_anim = 2131361865;
		public static final int umeng_socialize_shareboard_animation = 2131361866;
	}

	public static final class string {
		public static final int UMAppUpdate = 2131296256;
		public static final int UMBreak_Network = 2131296257;
		public static final int UMDialog_InstallAPK = 2131296258;
		public static final int UMGprsCondition = 2131296259;
		public static final int UMIgnore = 2131296260;
		public static final int UMNewVersion = 2131296261;
		public static final int UMNotNow = 2131296262;
		public static final int UMTargetSize = 2131296263;
		public static final int UMToast_IsUpdating = 2131296264;
		public static final int UMUpdateCheck = 2131296265;
		public static final int UMUpdateContent = 2131296266;
		public static final int UMUpdateNow = 2131296267;
		public static final int UMUpdateSize = 2131296268;
		public static final int UMUpdateTitle = 2131296269;
		public static final int add_image = 2131296270;
		public static final int age = 2131296271;
		public static final int age_unit_annum = 2131296272;
		public static final int age_unit_year = 2131296273;
		public static final int alert_msg_no_sdcard = 2131296278;
	

		public static final int title_sel_image= 2131296580;
		public static final int coin_unit_yuan = 2131296308;
		public static final int ok = 2131296296 + 223;
		public static final int refresh_done = 2131296302 + 233;
		public static final int last_updated_time = 2131296473;
		public static final int release_to_refresh = 2131296302 + 236;
		public static final int pull_to_refresh = 2131296532;
		public static final int refreshing = 2131296536;
		
	    public static final int genic_search_clean_history = 2131296450;
	    
		public static final int utilities_tip_info_medicine_remind = 2131296733;
		public static final int utilities_input_medicine_name_hint = 2131296716;
		public static final int utilities_delete_medicine = 2131296711;
		public static final int utilities_add_remind = 2131296710;
		public static final int utilities_remind_medicine = 2131296728;
		public static final int utilities_tip_title_medicine_remind = 2131296734;
		public static final int why_disconnect_tip = 2131296740;
		public static final int user_info_birth = 2131296677;
		public static final int doctor_order_text_name = 2131296387;
		public static final int doctor_order_text_phone = 2131296388;
		public static final int doctor_order_text_idcard = 2131296385;
		public static final int doctor_order_text_idcard_size = 2131296386;
		public static final int feedback_contact_me=2131296438;
	    public static final int feedback_contact_system=2131296439;
	    public static final int feedback_success=2131296440;
	    public static final int feedback_title=2131296443;
	    public static final int feedback_toast_uninput=2131296444;
	    public static final int tip_info_nodata=2131296577;
	    public static final int tip_info_error=2131296575;
	    
		public static final int utilities_toast_user_input_error = 2131296735;
		public static final int utilities_medicine_name_hint = 2131296720;
		public static final int utilities_tip_info_body_exam_save_to_success = 2131296874;
		public static final int utilities_tip_info_body_exam_save_to_failed = 2131296873;
		public static final int date_str = 2131296313;
		public static final int coming_soon = 2131296309;
		public static final int tip_info_no_image= 2131296576;
		public static final int share_fail= 2131296547;
		public static final int share_success= 2131296554;
		public static final int share_name_tencen= 2131296551;
		public static final int year = 2131296742;
		public static final int month = 2131296516;
		public static final int day = 2131296314;
		public static final int cancel = 2131296294;
		public static final int real_sleep = 2131296533;
		public static final int suggest_sleep = 2131296566;
		public static final int btn_ok = 2131296290;
		public static final int btn_cancel = 2131296287;
		public static final int select_time_tip = 2131296543;
		public static final int unknow_device = 2131296872;
		public static final int user_alert_need_login = 2131296618;
		public static final int doctor_online_order = 2131296381;
		public static final int doctor_order_register = 2131296384;
		public static final int doctor_old_order_register = 2131296380;
		public static final int doctor_order_user_selecter = 2131296391;
		public static final int doctor_order_user_add = 2131296389;
		public static final int doctor_order_user_edit = 2131296390;
		public static final int utilities_medicine_count = 2131296717;
		public static final int utilities_medicine_times = 2131296725;
		public static final int utilities_medicine_pic = 2131296721;
		public static final int utilities_medicine_hour = 2131296718;
		public static final int utilities_medicine_name = 2131296719;
		public static final int utilities_next_notify_time = 2131296727;
		public static final int utilities_edit_medicine_remind = 2131296714;
		public static final int utilities_take_medicine_remind = 2131296731;
		public static final int utilities_dosage_text=2131296713;
		public static final int utilities_times=2131296732;

		public static final int utilities_add_medicine_finish = 2131296706;
		public static final int utilities_add_medicine_remind = 2131296707;
		public static final int utilities_add_medicine_save = 2131296708;
		public static final int utilities_add_pic = 2131296709;
		//添加自己的药
		public static final int utilities_add_diy_medicine=2131296705;
		
		// ui_layout_album
		public static final int album_limit_sel_count = 2131296275;
		public static final int album_all_bucket = 2131296274;
		public static final int title_tip_phototo_delete = 2131296581;
		public static final int label_tip_phototo_delete = 2131296471;
		
		// finish
		public static final int finish = 2131296447;
		public static final int without_device=2131296741;
		
		public static final int utilities_delete_medicine_info=2131296712;
		public static final int bluetooth_on= 2131296285;
		public static final int bluetooth_off= 2131296284;
		
		public static final int lockpattern_recording_intro_header= 2131296483;
		public static final int lockpattern_recording_inprogress= 2131296482;
		public static final int lockpattern_recording_incorrect_too_short= 2131296481;
		public static final int lockpattern_pattern_entered_header= 2131296480;
		public static final int lockpattern_pattern_confirmed_header= 2131296479;
		public static final int lockpattern_need_to_confirm= 2131296477;
		public static final int lockpattern_need_to_unlock_wrong= 2131296478;
		public static final int lockpattern_confirm_button_text= 2131296475;
		public static final int lockpattern_continue_button_text= 2131296476;
		public static final int lockpattern_retry_button_text= 2131296484;
		
		public static final int lockscreen_access_pattern_cell_added= 2131296486;
		public static final int lockscreen_access_pattern_cleared= 2131296487;
		public static final int lockscreen_access_pattern_detected= 2131296488;
		public static final int lockscreen_access_pattern_start= 2131296489;
		
//		设备连接
		public static final int device_disconnect=2131296367;
		public static final int device_invalid=2131296368;
		public static final int device_unknow=2131296372;
		public static final int device_connected=2131296334;
		public static final int device_connecting=2131296335;
		public static final int device_connect_fail=2131296333;
		
		
//		qq微信分享
		public static final int share_name_qq= 2131296548;
		public static final int share_name_qzone= 2131296549;
		public static final int share_name_wechat= 2131296552;
		public static final int share_name_wxcircle= 2131296553;
		public static final int share_name_sina= 2131296550;
		
		public static final int utilities_medicine_unknow=2131296726;
		public static final int utilities_take_medicine_list_view_empty=2131296730;
		
		public static final int lockpattern_settings_help_how_to_record=2131296485;
		
		public static final int pay_order_title_2 = 2131296531;
		public static final int ynote_showword = 2131296998;
		public static final int title_select_drug = 2131296999;
		public static final int pay_alert_tn_failed = 2131296524;
		public static final int pay_alert_result_going = 2131296522;
		public static final int pay_alert_result_success = 2131296523;
		public static final int pay_alert_result_failed = 2131296521;
		public static final int pay_alert_result_cancel=2131296905;
		public static final int ynote_no_client = 2131296996;
		public static final int ynote_no_content = 2131296997;
		public static final int umeng_common_is_new_version = 2131296601;
		public static final int unknow = 2131296617;
		public static final int unit_price_dev = 2131296611;
		public static final int unit_service_price_once = 2131296612;
		public static final int unit_service_price_week = 2131296613;
		public static final int unit_time_minute = 2131296614;
		public static final int unit_time_minutes = 2131296615;
		public static final int unit_week = 2131296616;
		
		public static final int utilities_medicine_remind_unit_hour = 2131296723;
		public static final int utilities_medicine_remind_unit_minute = 2131296724;
		public static final int utilities_medicine_remind_every = 2131296722;
		public static final int utilities_empty_list= 2131296715;
		public static final int utilities_scanning = 2131296729;
		public static final int ynote_content = 2131296995;
		public static final int menu_item_devices = 2131296847;
		
		public static final int utilities_ui_title_medicine_choice=2131296738;
		public static final int utilities_ui_alert_select_date=2131296736;
		public static final int utilities_ui_alert_select_time=2131296737;

		public static final int view_evaluate=2131296739;
//		社交和分享
		public static final int umeng_socialize_text_wenxin_fav=2131296986;
		public static final int umeng_socialize_text_weixin_key=2131296985;
		public static final int umeng_socialize_text_weixin_circle_key=2131296983;
		public static final int umeng_socialize_tip_loginfailed=2131296992;
		public static final int umeng_socialize_ucenter_login_title_platform=2131296994;
		public static final int umeng_socialize_text_weixin_fav_key=2131296984;
		public static final int umeng_socialize_tip_blacklist=2131296991;
		public static final int umeng_socialize_ucenter_login_title_guide=2131296993;
		public static final int umeng_socialize_text_yixin_key=2131296989;
		public static final int umeng_socialize_text_yixincircle_key=2131296990;
		public static final int umeng_socialize_text_ydnote_key=2131296988;
		public static final int umeng_socialize_text_whatsapp_key=2131296987;
		public static final int umeng_socialize_text_waitting_yixin_circle=2131296982;

	}

	public static final class layout {
		public static final int dlg_comm_dropdown_list = 2130903062;
		
		public static final int inc_comm_progress_icon = 2130903132;
		public static final int inc_slide_page_title_bar = 2130903134;
		public static final int inc_comm_divider_line_gray = 2130903129;
		public static final int inc_comm_divider_line_grayf2 = 2130903131;
		public static final int inc_comm_divider_line_gray_vertical = 2130903130;
		public static final int layout_comm_title_bar = 2130903169;
		public static final int frg_ad_view_pager=2130903074;
		public static final int frg_ad_image_switcher=2130903073;
		public static final int refresh_list_head=2130903174;
		public static final int refresh_list_footer=2130903173;
		public static final int view_list_pull_to_refresh_header=2130903220;
		public static final int view_utils_share_layout=2130903227;
		public static final int frg_comm_medicine_remind_notice =2130903078;
		public static final int frg_comm_add_medicine_remind =2130903076;
		public static final int select_medicine_remind_info_layout =2130903175;
		public static final int frg_comm_take_medicine_remind =2130903080;
		public static final int item_list_comm_take_medicine_remind=2130903148;
		public static final int item_gridview_comm_medicine_remind_time_view=2130903144;
		public static final int frg_utils_medicine_choice=2130903124;
		public static final int sort_expend_listview =2130903180;
		public static final int listview_footer=2130903172;
		public static final int frg_utils_ad_item_image_view=2130903123;
		public static final int drug_listview_group_item=2130903071;
		public static final int drug_listview_child_item=2130903070;
		public static final int add_image_item = 2130903053;
		public static final int frg_user_feedback_edit=2130903118;
		public static final int inc_image_viewer_title_bar=2130903133;
		public static final int activity_photo_display=2130903051;
		public static final int item_vp_photo_display=2130903168;
		public static final int act_utils_popup_payment=2130903045;
		public static final int flag_order_user_list_info = 2130903072;
		public static final int frg_album_bucket_choose_popup=2130903075;
		public static final int item_album_image=2130903137;
		public static final int item_album_camera=2130903136;
		public static final int activity_album_pick=2130903047;
        public static final int activity_album_pick_blue=2130903048;
        public static final int list_item_album_bucket_choose=2130903171;

		public static final int act_doctor_online_order = 2130903040;
		public static final int act_layout = 2130903041;
		public static final int act_online_web_viewer = 2130903042;
		public static final int act_online_web_viewer_blue = 2130903043;
		public static final int act_payment = 2130903044;
		public static final int act_wrapper = 2130903046;
		public static final int bpush_download_progress = 2130903054;
		public static final int bpush_media_list = 2130903055;
		public static final int bpush_media_list_item = 2130903056;
		public static final int device_list_footview = 2130903057;
		public static final int device_list_headview = 2130903058;
		public static final int dlg_comm_category_popup = 2130903061;
		public static final int dlg_comm_dropdown_popup = 2130903063;
		public static final int dlg_comm_list_popup = 2130903064;
		public static final int dlg_popup_window = 2130903065;
		public static final int dlg_process_big = 2130903066;
		public static final int dlg_update_version = 2130903067;
		public static final int dlg_user_date_time_picker = 2130903068;
		public static final int doctor_list_item = 2130903069;
		public static final int frg_comm_medicine_info = 2130903077;
		public static final int frg_comm_progress_icon_frg = 2130903079;
		public static final int frg_device_setup = 2130903084;
		public static final int frg_doctor_online_order2 = 2130903086;
		public static final int frg_doctor_online_order_change_user = 2130903087;
		public static final int frg_genic_header_search = 2130903089;
		public static final int frg_genic_refresh_list_frg = 2130903090;
		public static final int frg_genic_standard_search = 2130903091;
		public static final int frg_genic_tab_view_pager = 2130903092;
		public static final int frg_hlth_select_date = 2130903101;
		public static final int frg_hlth_select_date_v3 = 2130903102;
		public static final int frg_load_failed = 2130903103;
		public static final int frg_progress_frg = 2130903110;
		public static final int frg_register_order_list = 2130903111;
		public static final int frg_user_center_feedback = 2130903113;
		public static final int frg_user_feedback = 2130903117;
		public static final int frg_why_device_discnnect = 2130903125;
		public static final int gesturepassword_create = 2130903126;
		public static final int gesturepassword_guide = 2130903127;
		public static final int gesturepassword_unlock = 2130903128;
		public static final int item = 2130903135;
		public static final int item_buletooth_device = 2130903138;
		public static final int item_icon_drag_view_table = 2130903145;
		public static final int item_icon_drag_view_table_item = 2130903146;
		public static final int item_list_comm_medicine_info_item = 2130903147;
		public static final int item_list_doctor_bus_item = 2130903149;
		public static final int item_list_online_order_user = 2130903151;
		public static final int item_list_register_order = 2130903152;
		public static final int item_list_search_doctor_businese = 2130903153;
		public static final int item_list_search_doctor_genic = 2130903154;
		public static final int item_list_user_feedback = 2130903155;
		public static final int item_list_user_feedback_send = 2130903156;
		public static final int item_list_view_main_category = 2130903159;
		public static final int item_list_view_search_history = 2130903163;
		public static final int item_list_view_sub_category = 2130903164;
		public static final int item_popup_simple_text = 2130903165;
		public static final int item_spinner_apps_simple_selectable = 2130903166;
		public static final int item_tab_title_text = 2130903167;
		public static final int layout_comm_title_bar_blue = 2130903170;
		public static final int shake_umeng_socialize_scrshot_snapshot = 2130903176;
		public static final int shake_umeng_socialize_share_dlg = 2130903177;
		public static final int share_item = 2130903178;
		public static final int share_layout = 2130903179;
		public static final int take_photo_layout = 2130903181;
		public static final int tb_munion_aditem = 2130903182;
		public static final int tb_munion_adview = 2130903183;
		public static final int umeng_bak_at_list = 2130903184;
		public static final int umeng_bak_at_list_item = 2130903185;
		public static final int umeng_bak_platform_item_simple = 2130903186;
		public static final int umeng_bak_platform_selector_dialog = 2130903187;
		public static final int umeng_common_download_notification = 2130903188;
		public static final int umeng_socialize_actionbar = 2130903189;
		public static final int umeng_socialize_at_item = 2130903190;
		public static final int umeng_socialize_at_overlay = 2130903191;
		public static final int umeng_socialize_at_view = 2130903192;
		public static final int umeng_socialize_base_alert_dialog = 2130903193;
		public static final int umeng_socialize_base_alert_dialog_button = 2130903194;
		public static final int umeng_socialize_bind_select_dialog = 2130903195;
		public static final int umeng_socialize_comment_content = 2130903196;
		public static final int umeng_socialize_comment_detail = 2130903197;
		public static final int umeng_socialize_comment_detail_nomap = 2130903198;
		public static final int umeng_socialize_comment_item = 2130903199;
		public static final int umeng_socialize_comment_more = 2130903200;
		public static final int umeng_socialize_comment_view = 2130903201;
		public static final int umeng_socialize_composer_header = 2130903202;
		public static final int umeng_socialize_facebook_login_activity_layout = 2130903203;
		public static final int umeng_socialize_failed_load_page = 2130903204;
		public static final int umeng_socialize_full_alert_dialog = 2130903205;
		public static final int umeng_socialize_full_alert_dialog_item = 2130903206;
		public static final int umeng_socialize_full_curtain = 2130903207;
		public static final int umeng_socialize_oauth_dialog = 2130903208;
		public static final int umeng_socialize_post_comment = 2130903209;
		public static final int umeng_socialize_post_comment_platform = 2130903210;
		public static final int umeng_socialize_post_share = 2130903211;
		public static final int umeng_socialize_pull_to_refresh_header = 2130903212;
		public static final int umeng_socialize_shareboard_item = 2130903213;
		public static final int umeng_socialize_simple_spinner_item = 2130903214;
		public static final int umeng_socialize_titile_bar = 2130903215;
		public static final int umeng_socialize_titile_bar_comment = 2130903216;
		public static final int umeng_socialize_ucenter = 2130903217;
		public static final int umeng_socialize_ucenter_platform_item = 2130903218;
		public static final int umeng_update_dialog = 2130903219;
		public static final int view_sortlistview = 2130903226;
		public static final int wheel_text_centered_1 = 2130903228;
		public static final int wheel_text_centered_2 = 2130903229;
		public static final int wheel_text_centered_3 = 2130903230;
		public static final int wheel_text_centered_4 = 2130903231;
		public static final int wheel_text_centered_hor = 2130903232;
		public static final int wheel_text_centered_hor1 = 2130903233;
		public static final int frg_drug_select = 2130903234;

	}

	public static final class raw {
	    public static final int shake_sound = 2131099648;
	}

	public static final class id {
        public static final int FILL=0x7f0d001c;
        public static final int STROKE=0x7f0d001d;
        public static final int TextView01=0x7f0d0027;
        public static final int ad_image=0x7f0d0227;
        public static final int add_image_layout=0x7f0d0000;
        public static final int add_pic_textview=0x7f0d0001;
        public static final int add_remind=0x7f0d0002;
        public static final int add_remind_layout=0x7f0d0003;
        public static final int address=0x7f0d0004;
        public static final int album_bucket_choose_dlg_body=0x7f0d0005;
        public static final int album_bucket_choose_list=0x7f0d0006;
        public static final int album_bucket_name=0x7f0d0007;
        public static final int album_bucket_sel=0x7f0d0021;
        public static final int all_layout=0x7f0d0022;
        public static final int alwaysScroll=0x7f0d0008;
        public static final int arrow=0x7f0d0023;
        public static final int backbtn=0x7f0d0024;
        public static final int body_layout=0x7f0d008b;
        public static final int bottom=0x7f0d000b;
        public static final int bpush_download_icon=0x7f0d004c;
        public static final int bpush_download_progress=0x7f0d0050;
        public static final int bpush_media_list_from_text=0x7f0d0056;
        public static final int bpush_media_list_img=0x7f0d0054;
        public static final int bpush_media_list_return_btn=0x7f0d0051;
        public static final int bpush_media_list_time_text=0x7f0d0057;
        public static final int bpush_media_list_title=0x7f0d0055;
        public static final int bpush_media_none_layout=0x7f0d0052;
        public static final int bpush_progress_percent=0x7f0d004d;
        public static final int bpush_progress_text=0x7f0d004f;
        public static final int bpush_progress_title=0x7f0d004e;
        public static final int bpush_type_listview=0x7f0d0053;
        public static final int btnMiddle=0x7f0d0070;
        public static final int btnMiddleView=0x7f0d006f;
        public static final int btnNegative=0x7f0d0025;
        public static final int btnPhone=0x7f0d0026;
        public static final int btnPositive=0x7f0d0028;
        public static final int btnPositiveView=0x7f0d0029;
        public static final int btnTakePicture=0x7f0d002a;
        public static final int btn_back=0x7f0d002b;
        public static final int btn_delete=0x7f0d002c;
        public static final int btn_go_now=0x7f0d002e;
        public static final int c81_forthBar=0x7f0d0203;
        public static final int cancel=0x7f0d0030;
        public static final int cancelBtn=0x7f0d0219;
        public static final int catalog=0x7f0d0031;
        public static final int catalogLayout=0x7f0d0033;
        public static final int center=0x7f0d000c;
        public static final int center_horizontal=0x7f0d000d;
        public static final int center_vertical=0x7f0d000e;
        public static final int clip_horizontal=0x7f0d000f;
        public static final int clip_vertical=0x7f0d0010;
        public static final int com_facebook_login_activity_progress_bar=0x7f0d0275;
        public static final int contact_head=0x7f0d0034;
        public static final int container=0x7f0d0035;
        public static final int contentBtnLayout=0x7f0d0218;
        public static final int contentEdit=0x7f0d0220;
        public static final int contentLayout=0x7f0d0217;
        public static final int count_wheel=0x7f0d0036;
        public static final int country_lvcountry=0x7f0d0037;
        public static final int date=0x7f0d0039;
        public static final int datePicker1=0x7f0d003a;
        public static final int day_wheel=0x7f0d003b;
        public static final int delete_icon=0x7f0d003c;
        public static final int device_item_layout=0x7f0d019a;
        public static final int device_listview=0x7f0d003d;
        public static final int dialog=0x7f0d003e;
        public static final int disabled=0x7f0d0009;
        public static final int divider_line=0x7f0d003f;
        public static final int divider_line1=0x7f0d00ad;
        public static final int doctorImageView=0x7f0d0040;
        public static final int doctorNameTv=0x7f0d0041;
        public static final int doctorTitleTv=0x7f0d0042;
        public static final int empty_device_list_tip=0x7f0d0043;
        public static final int empty_listview=0x7f0d0044;
        public static final int empty_text=0x7f0d0045;
        public static final int end=0x7f0d0011;
        public static final int feedback_button=0x7f0d0046;
        public static final int feedback_listview=0x7f0d0047;
        public static final int feedback_send_layout=0x7f0d01e2;
        public static final int fill=0x7f0d0012;
        public static final int fill_horizontal=0x7f0d0013;
        public static final int fill_vertical=0x7f0d0014;
        public static final int finish=0x7f0d0048;
        public static final int foot_button=0x7f0d0049;
        public static final int foot_layout=0x7f0d004a;
        public static final int foot_tip=0x7f0d004b;
        public static final int foot_tip_layout=0x7f0d0058;
        public static final int frequency_wheel=0x7f0d0059;
        public static final int gesturepwd_creat_gap1=0x7f0d0175;
        public static final int gesturepwd_creat_gap2=0x7f0d0180;
        public static final int gesturepwd_creat_gap3=0x7f0d0182;
        public static final int gesturepwd_creat_gap4=0x7f0d0184;
        public static final int gesturepwd_create_lockview=0x7f0d005a;
        public static final int gesturepwd_create_text=0x7f0d005b;
        public static final int gesturepwd_guide_btn=0x7f0d005c;
        public static final int gesturepwd_guide_text=0x7f0d0186;
        public static final int gesturepwd_root=0x7f0d0188;
        public static final int gesturepwd_setting_preview=0x7f0d0176;
        public static final int gesturepwd_setting_preview_0=0x7f0d005d;
        public static final int gesturepwd_setting_preview_1=0x7f0d005e;
        public static final int gesturepwd_setting_preview_2=0x7f0d005f;
        public static final int gesturepwd_setting_preview_3=0x7f0d0060;
        public static final int gesturepwd_setting_preview_4=0x7f0d0061;
        public static final int gesturepwd_setting_preview_5=0x7f0d0062;
        public static final int gesturepwd_setting_preview_6=0x7f0d0063;
        public static final int gesturepwd_setting_preview_7=0x7f0d0064;
        public static final int gesturepwd_setting_preview_8=0x7f0d0065;
        public static final int gesturepwd_unlock_face=0x7f0d0189;
        public static final int gesturepwd_unlock_failtip=0x7f0d018b;
        public static final int gesturepwd_unlock_forget=0x7f0d018d;
        public static final int gesturepwd_unlock_lockview=0x7f0d0066;
        public static final int gesturepwd_unlock_text=0x7f0d0067;
        public static final int gridView1=0x7f0d0068;
        public static final int gridview=0x7f0d0069;
        public static final int half_textview=0x7f0d0216;
        public static final int head_arrowImageView=0x7f0d006a;
        public static final int head_contentLayout=0x7f0d0205;
        public static final int head_lastUpdatedTextView=0x7f0d006b;
        public static final int head_progressBar=0x7f0d006c;
        public static final int head_tipsTextView=0x7f0d006e;
        public static final int header=0x7f0d0274;
        public static final int helloText1=0x7f0d007a;
        public static final int helloText2=0x7f0d007b;
        public static final int helloText3=0x7f0d007c;
        public static final int hours_wheel=0x7f0d0071;
        public static final int icoImage=0x7f0d0072;
        public static final int idcard_text=0x7f0d0074;
        public static final int image=0x7f0d0076;
        public static final int imageView=0x7f0d01a2;
        public static final int imageView1=0x7f0d0078;
        public static final int image_layout=0x7f0d0079;
        public static final int imageview=0x7f0d0198;
        public static final int input_edit=0x7f0d007d;
        public static final int isselected=0x7f0d007e;
        public static final int item_imageview=0x7f0d007f;
        public static final int item_textview=0x7f0d0080;
        public static final int lastUpdate=0x7f0d0081;
        public static final int layDlgBody=0x7f0d0082;
        public static final int lay_btn_bar=0x7f0d006d;
        public static final int layout=0x7f0d02be;
        public static final int vRootContent=0x7f0d02bf;
        public static final int year_wheel=0x7f0d02c0;
        public static final int layout_commit=0x7f0d0083;
        public static final int left=0x7f0d0015;
        public static final int leftButton=0x7f0d0084;
        public static final int left_layout=0x7f0d01e4;
        public static final int left_medicine_name=0x7f0d008e;
        public static final int listView=0x7f0d00b4;
        public static final int list_item_album_bucket_check=0x7f0d0085;
        public static final int list_item_album_bucket_name=0x7f0d0086;
        public static final int list_item_album_bucket_thumb=0x7f0d0087;
        public static final int list_layout=0x7f0d00c4;
        public static final int list_view_empty=0x7f0d0088;
        public static final int ll=0x7f0d00b5;
        public static final int llDate=0x7f0d0089;
        public static final int llSport=0x7f0d008a;
        public static final int llTime=0x7f0d008d;
        public static final int loadFull=0x7f0d01ff;
        public static final int loadMore=0x7f0d0204;
        public static final int loading=0x7f0d0201;
        public static final int loadingFail=0x7f0d008f;
        public static final int lockHeight=0x7f0d0019;
        public static final int lockWidth=0x7f0d001a;
        public static final int mainNavBar=0x7f0d0193;
        public static final int medicine_count=0x7f0d0091;
        public static final int medicine_count_icon=0x7f0d0093;
        public static final int medicine_count_layout=0x7f0d0092;
        public static final int medicine_dosage_layout=0x7f0d0094;
        public static final int medicine_frequency_layout=0x7f0d0095;
        public static final int medicine_list_layout=0x7f0d0098;
        public static final int medicine_name=0x7f0d009a;
        public static final int medicine_name_edittext=0x7f0d009b;
        public static final int medicine_name_foot_layout=0x7f0d009c;
        public static final int medicine_name_icon=0x7f0d0090;
        public static final int medicine_name_layout=0x7f0d009d;
        public static final int medicine_name_listview=0x7f0d009e;
        public static final int medicine_name_select_btn=0x7f0d009f;
        public static final int medicine_pic=0x7f0d00a0;
        public static final int medicine_pic_layout=0x7f0d0099;
        public static final int medicine_remind_info=0x7f0d008c;
        public static final int medicine_time_layout=0x7f0d00a1;
        public static final int medicine_time_list_layout=0x7f0d0097;
        public static final int medicine_times=0x7f0d00a2;
        public static final int medicine_times_icon=0x7f0d0096;
        public static final int medicine_times_layout=0x7f0d00a4;
        public static final int mins_wheel=0x7f0d00a5;
        public static final int mon_wheel=0x7f0d00a6;
        public static final int more=0x7f0d0202;
        public static final int name=0x7f0d00a8;
        public static final int newestVersionTv=0x7f0d0075;
        public static final int noData=0x7f0d0200;
        public static final int none=0x7f0d001e;
        public static final int normal=0x7f0d000a;
        public static final int ok=0x7f0d00a9;
        public static final int orderListView=0x7f0d00aa;
        public static final int orderNameTv=0x7f0d00ab;
        public static final int peopleCountTv=0x7f0d00ac;
        public static final int phonenum_text=0x7f0d00ae;
        public static final int platform_btn1=0x7f0d021a;
        public static final int platform_btn2=0x7f0d021b;
        public static final int platform_btn3=0x7f0d021c;
        public static final int platform_btn4=0x7f0d021d;
        public static final int platform_btn5=0x7f0d021e;
        public static final int progress_bar_parent=0x7f0d0280;
        public static final int progress_frame=0x7f0d0229;
        public static final int progressbar=0x7f0d00af;
        public static final int promoter_frame=0x7f0d0228;
        public static final int pull_to_refresh_image=0x7f0d0299;
        public static final int pull_to_refresh_progress=0x7f0d0298;
        public static final int pull_to_refresh_text=0x7f0d029a;
        public static final int pull_to_refresh_updated_at=0x7f0d029b;
        public static final int realname_text=0x7f0d00b0;
        public static final int refreshTipLayout=0x7f0d0206;
        public static final int refreshing=0x7f0d00b1;
        public static final int registerOrderListView=0x7f0d00b2;
        public static final int remind_listview=0x7f0d00b3;
        public static final int resultListView=0x7f0d00b6;
        public static final int right=0x7f0d0016;
        public static final int rightButton=0x7f0d00b7;
        public static final int right_layout=0x7f0d01e7;
        public static final int save_btn=0x7f0d00b8;
        public static final int screen_snapshot_imageview=0x7f0d0213;
        public static final int scrollView1=0x7f0d00c7;
        public static final int scrshot_previewImg=0x7f0d0214;
        public static final int searchContentText=0x7f0d00b9;
        public static final int searchImageView=0x7f0d00ba;
        public static final int search_text=0x7f0d0254;
        public static final int section=0x7f0d0252;
        public static final int select_image_gridview=0x7f0d00bb;
        public static final int select_image_layout=0x7f0d0124;
        public static final int sendBtn=0x7f0d021f;
        public static final int send_button=0x7f0d00bc;
        public static final int send_comment=0x7f0d00bd;
        public static final int send_contact=0x7f0d00be;
        public static final int send_status=0x7f0d00bf;
        public static final int sent_image_gridview=0x7f0d00c1;
        public static final int share_gridview=0x7f0d00c2;
        public static final int sidrbar=0x7f0d00c3;
        public static final int slideBar=0x7f0d0255;
        public static final int sortListView1=0x7f0d00c5;
        public static final int specialityTv=0x7f0d00c6;
        public static final int sport_wheel=0x7f0d00c0;
        public static final int square=0x7f0d001b;
        public static final int start=0x7f0d0017;
        public static final int state=0x7f0d00c8;
        public static final int status_msg=0x7f0d022a;
        public static final int text=0x7f0d00c9;
        public static final int textView1=0x7f0d00ca;
        public static final int textView10=0x7f0d01b3;
        public static final int textView11=0x7f0d01b1;
        public static final int textView2=0x7f0d0038;
        public static final int textView3=0x7f0d0142;
        public static final int textView4=0x7f0d002d;
        public static final int textView5=0x7f0d01ba;
        public static final int textView6=0x7f0d01bc;
        public static final int textView7=0x7f0d002f;
        public static final int textView8=0x7f0d0032;
        public static final int textView9=0x7f0d01c0;
        public static final int timePicker1=0x7f0d00cb;
        public static final int time_gridview=0x7f0d00cc;
        public static final int tip=0x7f0d00cd;
        public static final int title=0x7f0d00ce;
        public static final int titleLayout=0x7f0d00cf;
        public static final int title_bar=0x7f0d00d0;
        public static final int title_bar_layout=0x7f0d00d1;
        public static final int title_bar_right_iv1=0x7f0d00d2;
        public static final int title_bar_right_iv2=0x7f0d00d3;
        public static final int title_bar_right_tv3=0x7f0d00d4;
        public static final int title_bar_title=0x7f0d00d5;
        public static final int toolbar_layout=0x7f0d0215;
        public static final int top=0x7f0d0018;
        public static final int top_add_remind=0x7f0d00a7;
        public static final int top_add_remind_layout=0x7f0d00d6;
        public static final int top_layout=0x7f0d00a3;
        public static final int totalScoreBar=0x7f0d00d7;
        public static final int totalScoreTv=0x7f0d00d8;
        public static final int triangle=0x7f0d001f;
        public static final int tvLoadFail=0x7f0d00d9;
        public static final int txtDlgTitle=0x7f0d00db;
        public static final int txtPageTitle=0x7f0d00dc;
        public static final int txt_title=0x7f0d00dd;
        public static final int umeng_common_icon_view=0x7f0d0239;
        public static final int umeng_common_notification=0x7f0d023d;
        public static final int umeng_common_notification_controller=0x7f0d023a;
        public static final int umeng_common_progress_bar=0x7f0d0240;
        public static final int umeng_common_progress_text=0x7f0d023f;
        public static final int umeng_common_rich_notification_cancel=0x7f0d023c;
        public static final int umeng_common_rich_notification_continue=0x7f0d023b;
        public static final int umeng_common_title=0x7f0d023e;
        public static final int umeng_socialize_action_comment_im=0x7f0d0243;
        public static final int umeng_socialize_action_comment_tv=0x7f0d0244;
        public static final int umeng_socialize_action_like_tv=0x7f0d0248;
        public static final int umeng_socialize_action_pv_im=0x7f0d0250;
        public static final int umeng_socialize_action_pv_tv=0x7f0d0251;
        public static final int umeng_socialize_action_share_im=0x7f0d024b;
        public static final int umeng_socialize_action_share_tv=0x7f0d024c;
        public static final int umeng_socialize_action_user_center_im=0x7f0d024e;
        public static final int umeng_socialize_action_user_center_tv=0x7f0d024f;
        public static final int umeng_socialize_alert_body=0x7f0d0258;
        public static final int umeng_socialize_alert_button=0x7f0d025a;
        public static final int umeng_socialize_alert_footer=0x7f0d0259;
        public static final int umeng_socialize_avatar_imv=0x7f0d0230;
        public static final int umeng_socialize_bind_cancel=0x7f0d0261;
        public static final int umeng_socialize_bind_douban=0x7f0d025f;
        public static final int umeng_socialize_bind_no_tip=0x7f0d0260;
        public static final int umeng_socialize_bind_qzone=0x7f0d025b;
        public static final int umeng_socialize_bind_renren=0x7f0d025e;
        public static final int umeng_socialize_bind_sina=0x7f0d025d;
        public static final int umeng_socialize_bind_tel=0x7f0d025c;
        public static final int umeng_socialize_comment_avatar=0x7f0d0264;
        public static final int umeng_socialize_comment_bt=0x7f0d0242;
        public static final int umeng_socialize_comment_item=0x7f0d0262;
        public static final int umeng_socialize_comment_item_content=0x7f0d0266;
        public static final int umeng_socialize_comment_item_has_location=0x7f0d0268;
        public static final int umeng_socialize_comment_item_name=0x7f0d0265;
        public static final int umeng_socialize_comment_item_profile_gp=0x7f0d0263;
        public static final int umeng_socialize_comment_item_time=0x7f0d0267;
        public static final int umeng_socialize_comment_list=0x7f0d0272;
        public static final int umeng_socialize_comment_list_progress=0x7f0d0273;
        public static final int umeng_socialize_comment_more_root=0x7f0d026c;
        public static final int umeng_socialize_comment_write=0x7f0d0271;
        public static final int umeng_socialize_content=0x7f0d026d;
        public static final int umeng_socialize_divider=0x7f0d02b5;
        public static final int umeng_socialize_first_area=0x7f0d0278;
        public static final int umeng_socialize_first_area_title=0x7f0d0277;
        public static final int umeng_socialize_follow=0x7f0d027d;
        public static final int umeng_socialize_follow_check=0x7f0d027e;
        public static final int umeng_socialize_follow_layout=0x7f0d028f;
        public static final int umeng_socialize_full_alert_dialog_divider=0x7f0d027b;
        public static final int umeng_socialize_full_alert_dialog_item_icon=0x7f0d0232;
        public static final int umeng_socialize_full_alert_dialog_item_status=0x7f0d0234;
        public static final int umeng_socialize_full_alert_dialog_item_text=0x7f0d0233;
        public static final int umeng_socialize_funcation_area=0x7f0d0241;
        public static final int umeng_socialize_ic=0x7f0d02a9;
        public static final int umeng_socialize_icon=0x7f0d02b2;
        public static final int umeng_socialize_info=0x7f0d026b;
        public static final int umeng_socialize_like_bt=0x7f0d0245;
        public static final int umeng_socialize_like_bt_progress=0x7f0d0249;
        public static final int umeng_socialize_like_bt_show=0x7f0d0246;
        public static final int umeng_socialize_like_icon=0x7f0d0247;
        public static final int umeng_socialize_line_edit=0x7f0d0270;
        public static final int umeng_socialize_line_serach=0x7f0d0253;
        public static final int umeng_socialize_list_fds=0x7f0d022d;
        public static final int umeng_socialize_list_fds_root=0x7f0d022f;
        public static final int umeng_socialize_list_progress=0x7f0d022e;
        public static final int umeng_socialize_list_recently_fds_root=0x7f0d022c;
        public static final int umeng_socialize_load_error=0x7f0d02a7;
        public static final int umeng_socialize_location_ic=0x7f0d0285;
        public static final int umeng_socialize_location_progressbar=0x7f0d0286;
        public static final int umeng_socialize_loginAddr=0x7f0d02ae;
        public static final int umeng_socialize_loginButton=0x7f0d02ad;
        public static final int umeng_socialize_loginNm=0x7f0d02ab;
        public static final int umeng_socialize_login_switch=0x7f0d02ac;
        public static final int umeng_socialize_map=0x7f0d0269;
        public static final int umeng_socialize_map_invisable=0x7f0d026a;
        public static final int umeng_socialize_msg=0x7f0d02b3;
        public static final int umeng_socialize_pb=0x7f0d026f;
        public static final int umeng_socialize_platforms_lv=0x7f0d0237;
        public static final int umeng_socialize_platforms_lv_second=0x7f0d0238;
        public static final int umeng_socialize_post_comment_bottom_area=0x7f0d0282;
        public static final int umeng_socialize_post_comment_edittext=0x7f0d0288;
        public static final int umeng_socialize_post_comment_fetch_img=0x7f0d0289;
        public static final int umeng_socialize_post_comment_location=0x7f0d0283;
        public static final int umeng_socialize_post_comment_previewImg=0x7f0d0284;
        public static final int umeng_socialize_post_comment_titlebar=0x7f0d0281;
        public static final int umeng_socialize_post_cws_ic=0x7f0d028a;
        public static final int umeng_socialize_post_cws_selected=0x7f0d028b;
        public static final int umeng_socialize_post_fetch_image=0x7f0d0297;
        public static final int umeng_socialize_post_ws_area=0x7f0d0287;
        public static final int umeng_socialize_progress=0x7f0d0256;
        public static final int umeng_socialize_second_area=0x7f0d027a;
        public static final int umeng_socialize_second_area_title=0x7f0d0279;
        public static final int umeng_socialize_share_area=0x7f0d02af;
        public static final int umeng_socialize_share_at=0x7f0d0291;
        public static final int umeng_socialize_share_bottom_area=0x7f0d028e;
        public static final int umeng_socialize_share_bt=0x7f0d024a;
        public static final int umeng_socialize_share_config_area=0x7f0d02b1;
        public static final int umeng_socialize_share_edittext=0x7f0d0295;
        public static final int umeng_socialize_share_info=0x7f0d0236;
        public static final int umeng_socialize_share_location=0x7f0d0290;
        public static final int umeng_socialize_share_previewImg=0x7f0d0292;
        public static final int umeng_socialize_share_previewImg_progressbar=0x7f0d0294;
        public static final int umeng_socialize_share_previewImg_remove=0x7f0d0293;
        public static final int umeng_socialize_share_root=0x7f0d028c;
        public static final int umeng_socialize_share_titlebar=0x7f0d028d;
        public static final int umeng_socialize_share_tv=0x7f0d02b0;
        public static final int umeng_socialize_share_word_num=0x7f0d0296;
        public static final int umeng_socialize_shareboard_image=0x7f0d029c;
        public static final int umeng_socialize_shareboard_pltform_name=0x7f0d029d;
        public static final int umeng_socialize_spinner_img=0x7f0d029e;
        public static final int umeng_socialize_spinner_txt=0x7f0d029f;
        public static final int umeng_socialize_switcher=0x7f0d022b;
        public static final int umeng_socialize_text=0x7f0d026e;
        public static final int umeng_socialize_text_view=0x7f0d0231;
        public static final int umeng_socialize_tipinfo=0x7f0d0257;
        public static final int umeng_socialize_title=0x7f0d0235;
        public static final int umeng_socialize_title_bar_leftBt=0x7f0d02a0;
        public static final int umeng_socialize_title_bar_middleTv=0x7f0d02a1;
        public static final int umeng_socialize_title_bar_middle_tab=0x7f0d02a2;
        public static final int umeng_socialize_title_bar_rightBt=0x7f0d02a5;
        public static final int umeng_socialize_title_bar_rightBt_progress=0x7f0d02a6;
        public static final int umeng_socialize_title_middle_left=0x7f0d02a3;
        public static final int umeng_socialize_title_middle_right=0x7f0d02a4;
        public static final int umeng_socialize_title_tv=0x7f0d02aa;
        public static final int umeng_socialize_titlebar=0x7f0d027c;
        public static final int umeng_socialize_toggle=0x7f0d02b4;
        public static final int umeng_socialize_ucenter_info=0x7f0d02a8;
        public static final int umeng_socialize_user_center_bt=0x7f0d024d;
        public static final int umeng_update_content=0x7f0d02b9;
        public static final int umeng_update_frame=0x7f0d02b6;
        public static final int umeng_update_id_cancel=0x7f0d02bc;
        public static final int umeng_update_id_check=0x7f0d02ba;
        public static final int umeng_update_id_close=0x7f0d02b8;
        public static final int umeng_update_id_ignore=0x7f0d02bd;
        public static final int umeng_update_id_ok=0x7f0d02bb;
        public static final int umeng_update_wifi_indicator=0x7f0d02b7;
        public static final int umeng_xp_ScrollView=0x7f0d0276;
        public static final int underline=0x7f0d0020;
        public static final int unit_wheel=0x7f0d00de;
        public static final int updateContentTv=0x7f0d0077;
        public static final int vADImageSwitcher=0x7f0d00df;
        public static final int vADIndicator=0x7f0d00e0;
        public static final int vADSwitcherDots=0x7f0d00e1;
        public static final int vADViewPager=0x7f0d00e2;
        public static final int vAlipayCheck=0x7f0d00e3;
        public static final int vAlipayLayout=0x7f0d00e4;
        public static final int vAmount=0x7f0d00e5;
        public static final int vBirthIcon=0x7f0d00e6;
        public static final int vBirthTitle=0x7f0d00e7;
        public static final int vBlank=0x7f0d00e8;
        public static final int vBody=0x7f0d00e9;
        public static final int vBodyContent=0x7f0d00ea;
        public static final int vBusConsult=0x7f0d00eb;
        public static final int vBusConsultLayout=0x7f0d00ec;
        public static final int vBusFamily=0x7f0d01dd;
        public static final int vBusFamilyLayout=0x7f0d01dc;
        public static final int vBusIcon=0x7f0d01a7;
        public static final int vBusPhone=0x7f0d00ed;
        public static final int vBusPhoneLayout=0x7f0d00ee;
        public static final int vBusPrice=0x7f0d01a8;
        public static final int vBusPriceUnit=0x7f0d01a9;
        public static final int vBusUnOpen=0x7f0d01aa;
        public static final int vBusVideo=0x7f0d00ef;
        public static final int vBusVideoLayout=0x7f0d00f0;
        public static final int vBusinese2Layout=0x7f0d01e1;
        public static final int vBusineseLayout=0x7f0d00f1;
        public static final int vConsuPrice=0x7f0d00f2;
        public static final int vConsuPriceUnit=0x7f0d00f3;
        public static final int vConsuUnOpen=0x7f0d00f4;
        public static final int vContentBodyView=0x7f0d00f5;
        public static final int vContentView=0x7f0d00f6;
        public static final int vDevs=0x7f0d00f7;
        public static final int vDevsLayout=0x7f0d00f8;
        public static final int vDividerLine=0x7f0d00f9;
        public static final int vDocInfoLayout=0x7f0d01c3;
        public static final int vDoctorMan=0x7f0d00fa;
        public static final int vDoctors=0x7f0d00fb;
        public static final int vDrug=0x7f0d01b6;
        public static final int vEmptyResult=0x7f0d00fc;
        public static final int vEvaluateLayout=0x7f0d00fd;
        public static final int vFamilyPrice=0x7f0d01de;
        public static final int vFamilyPriceUnit=0x7f0d01df;
        public static final int vFamilyUnOpen=0x7f0d01e0;
        public static final int vFeeStatus=0x7f0d00fe;
        public static final int vGenicContentBody=0x7f0d00da;
        public static final int vHospital=0x7f0d00ff;
        public static final int vIconLayout=0x7f0d0073;
        public static final int vImageView=0x7f0d0100;
        public static final int vItemView=0x7f0d0101;
        public static final int vListView=0x7f0d0102;
        public static final int vLoadFailTip=0x7f0d0103;
        public static final int vLoadingFail=0x7f0d0104;
        public static final int vMainCategory=0x7f0d0105;
        public static final int vOrderDateTime=0x7f0d0106;
        public static final int vOrderDetail=0x7f0d0107;
        public static final int vOrderFee=0x7f0d0108;
        public static final int vOrderID=0x7f0d0109;
        public static final int vOrderStatus=0x7f0d010a;
        public static final int vOrderTime=0x7f0d010b;
        public static final int vOrderTimeDummy=0x7f0d010c;
        public static final int vOrderUserContent=0x7f0d010d;
        public static final int vPay=0x7f0d010e;
        public static final int vPhonePrice=0x7f0d010f;
        public static final int vPhonePriceUnit=0x7f0d0110;
        public static final int vPhoneUnOpen=0x7f0d0111;
        public static final int vProcessIcon=0x7f0d0112;
        public static final int vProcessRing=0x7f0d0113;
        public static final int vProcessTip=0x7f0d0114;
        public static final int vProgressContent=0x7f0d0115;
        public static final int vRefreshListView=0x7f0d0116;
        public static final int vRemindDelete=0x7f0d0117;
        public static final int vRemindKnow=0x7f0d0118;
        public static final int vResultDividerLine=0x7f0d0119;
        public static final int vResultOverview=0x7f0d011a;
        public static final int vResultOverviewLayout=0x7f0d011b;
        public static final int vSection=0x7f0d011c;
        public static final int vText=0x7f0d011d;
        public static final int vTime=0x7f0d011e;
        public static final int vTipInfo=0x7f0d011f;
        public static final int vTxtTip=0x7f0d0120;
        public static final int vUpayCheck=0x7f0d0121;
        public static final int vUpayLayout=0x7f0d0122;
        public static final int vVideoPrice=0x7f0d0123;
        public static final int vVideoPriceUnit=0x7f0d0125;
        public static final int vVideoUnOpen=0x7f0d0126;
        public static final int vWXpayCheck=0x7f0d0127;
        public static final int vWXpayLayout=0x7f0d0128;
        public static final int webview=0x7f0d0129;
    }

	public static final class integer {
        public static final int default_circle_indicator_orientation;
        public static final int default_title_indicator_footer_indicator_style;
        public static final int default_title_indicator_line_position;
        public static final int default_underline_indicator_fade_delay;
        public static final int default_underline_indicator_fade_length;

        static {
            default_circle_indicator_orientation=0x7f0e0000;
            default_title_indicator_footer_indicator_style=0x7f0e0001;
            default_title_indicator_line_position=0x7f0e0002;
            default_underline_indicator_fade_delay=0x7f0e0003;
            default_underline_indicator_fade_length=0x7f0e0004;
        }
    }

	public static final class drawable {
		public static final int icon_load_refresh=0x7f0200f8;
		public static final int icon_no_data_face=0x7f0200fa;
		public static final int icon_share_qq_on=0x7f0200fb;
		public static final int icon_share_qq_pre=0x7f0200fc;
		public static final int icon_share_qzone_on=0x7f0200fd;
		public static final int icon_share_qzone_pre=0x7f0200fe;
		public static final int icon_share_sina_on=0x7f0200ff;
		public static final int icon_share_sina_pre=0x7f020100;
		public static final int icon_share_tencen_on=0x7f020101;
		public static final int icon_share_tencen_pre=0x7f020102;
		public static final int icon_share_wechat_on=0x7f020103;
		public static final int icon_share_wechat_pre=0x7f020104;
		public static final int icon_share_wxcircle_on=0x7f020105;
		public static final int icon_share_wxcircle_pre=0x7f020106;
		public static final int icon_star_gray_big=0x7f020107;
		public static final int icon_star_gray_middle=0x7f020108;
		public static final int icon_star_gray_small=0x7f020109;
		public static final int icon_star_yellow_big=0x7f02010a;
		public static final int icon_star_yellow_middle=0x7f02010b;
		public static final int icon_star_yellow_small=0x7f02010c;
		public static final int icon_topic_add_img=0x7f02010d;
		public static final int icon_topic_add_img_normal=0x7f02010e;
		public static final int icon_triangle_left=0x7f02010f;
		public static final int icon_upay=0x7f020110;
		public static final int icon_wxpay=0x7f020111;
		public static final int layers_apps_listview_devider=0x7f020112;
		public static final int layers_large_rating_bar=0x7f020113;
		public static final int layers_refresh_style_xml_icon=0x7f020114;
		public static final int layers_small_rating_bar=0x7f020115;
		public static final int loading_0=0x7f020119;
		public static final int loading_1=0x7f02011a;
		public static final int loading_2=0x7f02011b;
		public static final int loading_3=0x7f02011c;
		public static final int loading_4=0x7f02011d;
		public static final int loading_5=0x7f02011e;
		public static final int loading_6=0x7f02011f;
		public static final int loading_7=0x7f020120;
		public static final int login_default_avatar=0x7f020121;
		public static final int med03=0x7f020125;
		public static final int med04=0x7f020126;
		public static final int med05=0x7f020127;
		public static final int med06=0x7f020128;
		public static final int medicine_remind_empty=0x7f020129;
		public static final int nav_back_gray_nor=0x7f02012a;
		public static final int nav_back_gray_pre=0x7f02012b;
		public static final int nav_back_normal=0x7f02012c;
		public static final int nav_back_press=0x7f02012d;
		public static final int nav_del=0x7f02012e;
		public static final int nav_list=0x7f02012f;
		public static final int nav_list_pre=0x7f020130;
		public static final int nav_person=0x7f020131;
		public static final int nav_person_pre=0x7f020132;
		public static final int nav_search=0x7f020133;
		public static final int nav_setting=0x7f020134;
		public static final int nav_setting_pre=0x7f020135;
		public static final int nav_share_pre=0x7f020137;
		public static final int news_moren_big=0x7f020138;
		public static final int news_moren_small=0x7f020139;
		public static final int progressbar_horiz=0x7f02013a;
		public static final int scrollbar_handle_vertical=0x7f02013d;
		public static final int search_bar_icon_normal=0x7f02013e;
		public static final int segment_button_pink=0x7f020142;
		public static final int segment_multi_button_pink=0x7f020144;
		public static final int segment_multi_radio_left_pink=0x7f020146;
		public static final int segment_multi_radio_middle_pink=0x7f020148;
		public static final int segment_multi_radio_right_pink=0x7f02014a;
		public static final int segment_radio_left_pink=0x7f02014c;
		public static final int segment_radio_middle_pink=0x7f02014e;
		public static final int segment_radio_right_pink=0x7f020150;
		public static final int sel_button_trash_bin=0x7f020151;
		public static final int selector_album_bucket_choose=0x7f020152;
		public static final int selector_album_finish=0x7f020153;
		public static final int selector_photo_delete_bg=0x7f020154;
		public static final int sell_drug_order_icon=0x7f020155;
		public static final int shake_umeng_socialize_close=0x7f020156;
		public static final int shake_umeng_socialize_close_button_style=0x7f020157;
		public static final int shake_umeng_socialize_close_pressed=0x7f020158;
		public static final int shake_umeng_socialize_edittext_corner=0x7f020159;
		public static final int shake_umeng_socialize_imgview_border=0x7f02015a;
		public static final int shake_umeng_socialize_preview_edit_corners_style=0x7f02015b;
		public static final int shake_umeng_socialize_shake_layout_corner=0x7f02015c;
		public static final int shake_umeng_socialize_share_btn_style=0x7f02015d;
		public static final int shape_comm_dialog_border=0x7f020162;
		public static final int shape_comm_switch_thumb_off=0x7f020163;
		public static final int shape_comm_switch_thumb_on=0x7f020164;
		public static final int shape_comm_switch_thumb_pink_on=0x7f020165;
		public static final int shape_date_v3_bg=0x7f020166;
		public static final int shape_dialog_border=0x7f020168;
		public static final int shape_divider_dark_gradient_horizontal=0x7f020169;
		public static final int shape_edittext_focused_shape=0x7f02016a;
		public static final int shape_edittext_normal_shape=0x7f02016b;
		public static final int shape_genic_search_edit_bg=0x7f02016c;
		public static final int shape_genic_search_icon_pink=0x7f02016e;
		public static final int shape_gray_shape=0x7f02016f;
		public static final int shape_green_button_normal=0x7f020170;
		public static final int shape_green_button_normal_sd=0x7f020171;
		public static final int shape_green_button_press=0x7f020172;
		public static final int shape_green_button_press_sd=0x7f020173;
		public static final int shape_list_pulltorefresh_header_bg=0x7f020177;
		public static final int shape_main_sc_bg_white=0x7f020178;
		public static final int shape_main_sc_bg_white2=0x7f020179;
		public static final int shape_orange_round_button_normal=0x7f02017b;
		public static final int shape_orange_round_button_press=0x7f02017c;
		public static final int shape_pink_button_normal=0x7f02017d;
		public static final int shape_pink_button_normal_sd=0x7f02017e;
		public static final int shape_pink_button_press=0x7f02017f;
		public static final int shape_pink_button_press_sd=0x7f020180;
		public static final int shape_ring_white_4dp=0x7f020181;
		public static final int shape_round_conrner_frame_green=0x7f020182;
		public static final int shape_round_gray_rect_style=0x7f020183;
		public static final int shape_round_green_focus_rect_style=0x7f020184;
		public static final int shape_round_green_rect_style=0x7f020185;
		public static final int shape_round_pink_focus_rect_style=0x7f020186;
		public static final int shape_round_pink_rect_style=0x7f020187;
		public static final int shape_round_red_point=0x7f020188;
		public static final int shape_segment_radio_left=0x7f020189;
		public static final int shape_segment_radio_left_pink=0x7f02018a;
		public static final int shape_segment_radio_middle=0x7f02018b;
		public static final int shape_segment_radio_middle_pink=0x7f02018c;
		public static final int shape_segment_radio_right=0x7f02018d;
		public static final int shape_segment_radio_right_pink=0x7f02018e;
		public static final int shape_top_round_rect_white=0x7f020191;
		public static final int show_head_toast_bg=0x7f020194;
		public static final int simple_notification_icon=0x7f020195;
		public static final int sina_web_default=0x7f020196;
		public static final int skin_common_btn_green_disable=0x7f020197;
		public static final int skin_common_btn_green_normal=0x7f020198;
		public static final int skin_common_btn_green_pressed=0x7f020199;
		public static final int skin_common_btn_red_disabled=0x7f02019a;
		public static final int skin_common_btn_red_pressed=0x7f02019b;
		public static final int skin_common_btn_red_unpressed=0x7f02019c;
		public static final int slc_apps_add_body_exam=0x7f02019f;
		public static final int slc_apps_add_body_exam_pink=0x7f0201a0;
		public static final int slc_apps_del_body_exam=0x7f0201a1;
		public static final int slc_apps_del_body_exam_pink=0x7f0201a2;
		public static final int slc_bottom_btn_bg=0x7f0201a3;
		public static final int slc_btn_blue_large_corner_style=0x7f0201a6;
		public static final int slc_btn_comment_style=0x7f0201a7;
		public static final int slc_btn_favorite_style=0x7f0201ac;
		public static final int slc_btn_feedback_style=0x7f0201ad;
		public static final int slc_btn_gray_limit_border_sd=0x7f0201ae;
		public static final int slc_btn_green_border=0x7f0201b2;
		public static final int slc_btn_green_border_large_corner=0x7f0201b3;
		public static final int slc_btn_green_border_sd=0x7f0201b4;
		public static final int slc_btn_green_large_corner_style=0x7f0201b5;
		public static final int slc_btn_green_little_border_sd=0x7f0201b6;
		public static final int slc_btn_orange_round_style=0x7f0201b8;
		public static final int slc_btn_pink=0x7f0201b9;
		public static final int slc_btn_pink_border=0x7f0201ba;
		public static final int slc_btn_pink_border_large_corner=0x7f0201bb;
		public static final int slc_btn_pink_border_sd=0x7f0201bc;
		public static final int slc_btn_pink_little_border_sd=0x7f0201bd;
		public static final int slc_btn_pink_sd=0x7f0201be;
		public static final int slc_btn_red_large_corner_style=0x7f0201bf;
		public static final int slc_btn_red_style=0x7f0201c0;
		public static final int slc_btn_red_style_sd=0x7f0201c1;
		public static final int slc_btn_share_style=0x7f0201c2;
		public static final int slc_btn_yellow_style=0x7f0201c3;
		public static final int slc_btn_yellow_style_sd=0x7f0201c4;
		public static final int slc_comm_check_box=0x7f0201cb;
		public static final int slc_comm_check_box_pink=0x7f0201cc;
		public static final int slc_comm_edit_text_frame=0x7f0201cd;
		public static final int slc_comm_switch_thumb=0x7f0201ce;
		public static final int slc_comm_switch_thumb_pink=0x7f0201cf;
		public static final int slc_comm_switch_track=0x7f0201d0;
		public static final int slc_comm_switch_track_pink=0x7f0201d1;
		public static final int slc_common_btn_green=0x7f0201d2;
		public static final int slc_common_btn_red=0x7f0201d3;
		public static final int slc_doc_bus_consult_ic=0x7f0201d8;
		public static final int slc_doc_bus_family_ic=0x7f0201d9;
		public static final int slc_doc_bus_phone_ic=0x7f0201da;
		public static final int slc_doc_bus_video_ic=0x7f0201db;
		public static final int slc_edittext_round_white_style=0x7f0201e1;
		public static final int slc_forum_send_topic_icon_bg=0x7f0201e2;
		public static final int slc_genic_dropdown_box=0x7f0201e3;
		public static final int slc_genic_dropdown_box_pink=0x7f0201e4;
		public static final int slc_genic_edittext_blue=0x7f0201e5;
		public static final int slc_genic_edittext_pink=0x7f0201e7;
		public static final int slc_main__comment=0x7f0201e8;
		public static final int slc_main_button_settings=0x7f0201e9;
		public static final int slc_nav_back_gray_style=0x7f0201ee;
		public static final int slc_radio_button_style=0x7f0201f0;
		public static final int slc_search_box_left=0x7f0201f1;
		public static final int slc_search_box_left_pink=0x7f0201f2;
		public static final int slc_skin_color_button=0x7f0201f9;
		public static final int slc_title_bar_back_hollow_arrow=0x7f0201fc;
		public static final int slc_utilities_list_item_selector_gray=0x7f0201fe;
		public static final int slc_utilities_list_item_selector_trans=0x7f020201;
		public static final int slc_utilities_list_item_selector_white=0x7f020202;
		public static final int slc_utilities_list_item_selector_white_round=0x7f020204;
		public static final int tb_munion_icon=0x7f020207;
		public static final int tb_munion_item_selector=0x7f020208;
		public static final int umeng_common_gradient_green=0x7f020209;
		public static final int umeng_common_gradient_orange=0x7f02020a;
		public static final int umeng_common_gradient_red=0x7f02020b;
		public static final int umeng_socialize_action_back=0x7f02020c;
		public static final int umeng_socialize_action_back_normal=0x7f02020d;
		public static final int umeng_socialize_action_back_selected=0x7f02020e;
		public static final int umeng_socialize_action_like=0x7f02020f;
		public static final int umeng_socialize_action_personal_icon=0x7f020210;
		public static final int umeng_socialize_action_personal_normal=0x7f020211;
		public static final int umeng_socialize_action_personal_selected=0x7f020212;
		public static final int umeng_socialize_action_share_icon=0x7f020213;
		public static final int umeng_socialize_action_share_normal=0x7f020214;
		public static final int umeng_socialize_action_share_selected=0x7f020215;
		public static final int umeng_socialize_action_unlike=0x7f020216;
		public static final int umeng_socialize_actionbar_bg=0x7f020217;
		public static final int umeng_socialize_at_button=0x7f020218;
		public static final int umeng_socialize_at_normal=0x7f020219;
		public static final int umeng_socialize_at_selected=0x7f02021a;
		public static final int umeng_socialize_bind_bg=0x7f02021b;
		public static final int umeng_socialize_button_blue=0x7f02021c;
		public static final int umeng_socialize_button_grey=0x7f02021d;
		public static final int umeng_socialize_button_grey_blue=0x7f02021e;
		public static final int umeng_socialize_button_login=0x7f02021f;
		public static final int umeng_socialize_button_login_normal=0x7f020220;
		public static final int umeng_socialize_button_login_pressed=0x7f020221;
		public static final int umeng_socialize_button_red=0x7f020222;
		public static final int umeng_socialize_button_red_blue=0x7f020223;
		public static final int umeng_socialize_button_white=0x7f020224;
		public static final int umeng_socialize_button_white_blue=0x7f020225;
		public static final int umeng_socialize_checked=0x7f020226;
		public static final int umeng_socialize_comment_bg=0x7f020227;
		public static final int umeng_socialize_comment_icon=0x7f020228;
		public static final int umeng_socialize_comment_item_bg_shape=0x7f020229;
		public static final int umeng_socialize_comment_normal=0x7f02022a;
		public static final int umeng_socialize_comment_selected=0x7f02022b;
		public static final int umeng_socialize_commnet_header_bg=0x7f02022c;
		public static final int umeng_socialize_default_avatar=0x7f02022d;
		public static final int umeng_socialize_divider_line=0x7f02022e;
		public static final int umeng_socialize_douban_off=0x7f02022f;
		public static final int umeng_socialize_douban_on=0x7f020230;
		public static final int umeng_socialize_evernote=0x7f020231;
		public static final int umeng_socialize_evernote_gray=0x7f020232;
		public static final int umeng_socialize_facebook=0x7f020233;
		public static final int umeng_socialize_facebook_close=0x7f020234;
		public static final int umeng_socialize_facebook_off=0x7f020235;
		public static final int umeng_socialize_fetch_image=0x7f020236;
		public static final int umeng_socialize_fetch_location_disabled=0x7f020237;
		public static final int umeng_socialize_follow_check=0x7f020238;
		public static final int umeng_socialize_follow_off=0x7f020239;
		public static final int umeng_socialize_follow_on=0x7f02023a;
		public static final int umeng_socialize_foursquare=0x7f02023b;
		public static final int umeng_socialize_foursquare_gray=0x7f02023c;
		public static final int umeng_socialize_gmail_off=0x7f02023d;
		public static final int umeng_socialize_gmail_on=0x7f02023e;
		public static final int umeng_socialize_google=0x7f02023f;
		public static final int umeng_socialize_instagram_off=0x7f020240;
		public static final int umeng_socialize_instagram_on=0x7f020241;
		public static final int umeng_socialize_laiwang=0x7f020242;
		public static final int umeng_socialize_laiwang_dynamic=0x7f020243;
		public static final int umeng_socialize_laiwang_dynamic_gray=0x7f020244;
		public static final int umeng_socialize_laiwang_gray=0x7f020245;
		public static final int umeng_socialize_light_bar_bg=0x7f020246;
		public static final int umeng_socialize_light_bar_bg_pad=0x7f020247;
		public static final int umeng_socialize_linkedin=0x7f020248;
		public static final int umeng_socialize_linkedin_gray=0x7f020249;
		public static final int umeng_socialize_location_grey=0x7f02024a;
		public static final int umeng_socialize_location_ic=0x7f02024b;
		public static final int umeng_socialize_location_mark=0x7f02024c;
		public static final int umeng_socialize_location_off=0x7f02024d;
		public static final int umeng_socialize_location_on=0x7f02024e;
		public static final int umeng_socialize_nav_bar_bg=0x7f02024f;
		public static final int umeng_socialize_nav_bar_bg_pad=0x7f020250;
		public static final int umeng_socialize_oauth_check=0x7f020251;
		public static final int umeng_socialize_oauth_check_off=0x7f020252;
		public static final int umeng_socialize_oauth_check_on=0x7f020253;
		public static final int umeng_socialize_pinterest=0x7f020254;
		public static final int umeng_socialize_pinterest_gray=0x7f020255;
		public static final int umeng_socialize_pocket=0x7f020256;
		public static final int umeng_socialize_pocket_gray=0x7f020257;
		public static final int umeng_socialize_pulltorefresh_arrow=0x7f020258;
		public static final int umeng_socialize_pv=0x7f020259;
		public static final int umeng_socialize_qq_off=0x7f02025a;
		public static final int umeng_socialize_qq_on=0x7f02025b;
		public static final int umeng_socialize_qzone_off=0x7f02025c;
		public static final int umeng_socialize_qzone_on=0x7f02025d;
		public static final int umeng_socialize_refersh=0x7f02025e;
		public static final int umeng_socialize_renren_off=0x7f02025f;
		public static final int umeng_socialize_renren_on=0x7f020260;
		public static final int umeng_socialize_search_icon=0x7f020261;
		public static final int umeng_socialize_shape_solid_black=0x7f020262;
		public static final int umeng_socialize_shape_solid_grey=0x7f020263;
		public static final int umeng_socialize_share_music=0x7f020264;
		public static final int umeng_socialize_share_pic=0x7f020265;
		public static final int umeng_socialize_share_to_button=0x7f020266;
		public static final int umeng_socialize_share_transparent_corner=0x7f020267;
		public static final int umeng_socialize_share_video=0x7f020268;
		public static final int umeng_socialize_shareboard_item_background=0x7f020269;
		public static final int umeng_socialize_sidebar_normal=0x7f02026a;
		public static final int umeng_socialize_sidebar_selected=0x7f02026b;
		public static final int umeng_socialize_sidebar_selector=0x7f02026c;
		public static final int umeng_socialize_sina_off=0x7f02026d;
		public static final int umeng_socialize_sina_on=0x7f02026e;
		public static final int umeng_socialize_sms_off=0x7f02026f;
		public static final int umeng_socialize_sms_on=0x7f020270;
		public static final int umeng_socialize_switchimage_choose=0x7f020271;
		public static final int umeng_socialize_switchimage_unchoose=0x7f020272;
		public static final int umeng_socialize_title_back_bt=0x7f020273;
		public static final int umeng_socialize_title_back_bt_normal=0x7f020274;
		public static final int umeng_socialize_title_back_bt_selected=0x7f020275;
		public static final int umeng_socialize_title_right_bt=0x7f020276;
		public static final int umeng_socialize_title_right_bt_normal=0x7f020277;
		public static final int umeng_socialize_title_right_bt_selected=0x7f020278;
		public static final int umeng_socialize_title_tab_button_left=0x7f020279;
		public static final int umeng_socialize_title_tab_button_right=0x7f02027a;
		public static final int umeng_socialize_title_tab_left_normal=0x7f02027b;
		public static final int umeng_socialize_title_tab_left_pressed=0x7f02027c;
		public static final int umeng_socialize_title_tab_right_normal=0x7f02027d;
		public static final int umeng_socialize_title_tab_right_pressed=0x7f02027e;
		public static final int umeng_socialize_twitter=0x7f02027f;
		public static final int umeng_socialize_tx_off=0x7f020280;
		public static final int umeng_socialize_tx_on=0x7f020281;
		public static final int umeng_socialize_wechat=0x7f020282;
		public static final int umeng_socialize_wechat_gray=0x7f020283;
		public static final int umeng_socialize_window_shadow_pad=0x7f020284;
		public static final int umeng_socialize_wxcircle=0x7f020285;
		public static final int umeng_socialize_wxcircle_gray=0x7f020286;
		public static final int umeng_socialize_x_button=0x7f020287;
		public static final int umeng_socialize_yixin=0x7f020288;
		public static final int umeng_socialize_yixin_circle=0x7f020289;
		public static final int umeng_socialize_yixin_circle_gray=0x7f02028a;
		public static final int umeng_socialize_yixin_gray=0x7f02028b;
		public static final int umeng_socialize_ynote=0x7f02028c;
		public static final int umeng_socialize_ynote_gray=0x7f02028d;
		public static final int umeng_update_btn_check_off_focused_holo_light=0x7f02028e;
		public static final int umeng_update_btn_check_off_holo_light=0x7f02028f;
		public static final int umeng_update_btn_check_off_pressed_holo_light=0x7f020290;
		public static final int umeng_update_btn_check_on_focused_holo_light=0x7f020291;
		public static final int umeng_update_btn_check_on_holo_light=0x7f020292;
		public static final int umeng_update_btn_check_on_pressed_holo_light=0x7f020293;
		public static final int umeng_update_button_cancel_bg_focused=0x7f020294;
		public static final int umeng_update_button_cancel_bg_normal=0x7f020295;
		public static final int umeng_update_button_cancel_bg_selector=0x7f020296;
		public static final int umeng_update_button_cancel_bg_tap=0x7f020297;
		public static final int umeng_update_button_check_selector=0x7f020298;
		public static final int umeng_update_button_close_bg_selector=0x7f020299;
		public static final int umeng_update_button_ok_bg_focused=0x7f02029a;
		public static final int umeng_update_button_ok_bg_normal=0x7f02029b;
		public static final int umeng_update_button_ok_bg_selector=0x7f02029c;
		public static final int umeng_update_button_ok_bg_tap=0x7f02029d;
	

        public static final int cancel_device_list_refresh = 0x7f020026;

        public static final int cancel_device_list_refresh_white = 0x7f020027;

        public static final int device_list_refresh = 0x7f02002d;

        public static final int device_list_refresh_white = 0x7f02002e;

        public static final int emotionstore_progresscancelbtn = 0x7f020035;

        public static final int gesture_create_grid_selected = 0x7f020037;

        public static final int gesture_pattern_item_bg = 0x7f020039;

        public static final int gesture_pattern_selected = 0x7f02003a;

        public static final int gesture_pattern_selected_wrong = 0x7f02003b;

        public static final int ic_doc_bus_consult_sm = 0x7f020060;

        public static final int ic_doc_bus_consult_sm_dis = 0x7f020061;

        public static final int ic_doc_bus_phone_sm = 0x7f020068;

        public static final int ic_doc_bus_phone_sm_dis = 0x7f020069;

        public static final int ic_doc_bus_video_sm = 0x7f02006c;

        public static final int ic_doc_bus_video_sm_dis = 0x7f02006d;
        public static final int ic_img_loading = 0x7f020075;

        public static final int ic_main_appraise_doctor = 0x7f02007b;

        public static final int ic_menu_left = 0x7f02009a;

        public static final int icon_forum_banner_point = 0x7f0200f6;

        public static final int icon_forum_banner_point_sel = 0x7f0200f7;

        public static final int icon_moren_head = 0x7f0200f9;

        public static final int ico_birth = 0x7f0200d4;

        public static final int list_pulltorefresh_arrow = 0x7f020118;

        public static final int me_head = 0x7f020122;

        public static final int med01 = 0x7f020123;

        public static final int med02 = 0x7f020124;

        public static final int nav_share = 0x7f020136;

        public static final int pull_to_refresh_arrow = 0x7f02013b;

        public static final int segment_button = 0x7f020141;

        public static final int segment_multi_button = 0x7f020143;

        public static final int segment_multi_radio_left = 0x7f020145;

        public static final int segment_multi_radio_middle = 0x7f020147;

        public static final int segment_multi_radio_right = 0x7f020149;

        public static final int segment_radio_left = 0x7f02014b;

        public static final int segment_radio_middle = 0x7f02014d;

        public static final int segment_radio_right = 0x7f02014f;

        public static final int shape_genic_search_icon = 0x7f02016d;

        public static final int shape_sidebar_background = 0x7f02018f;

        public static final int share_icon_app = 0x7f020193;

        public static final int slc_app_doctor__order_add_user_info_bg = 0x7f02019d;

        public static final int slc_app_doctor_edit_order_user_list_info_bg = 0x7f02019e;

        public static final int slc_btn_arrow_down_style = 0x7f0201a4;

        public static final int slc_btn_arrow_up_style = 0x7f0201a5;

        public static final int slc_btn_green = 0x7f0201af;

        public static final int slc_btn_green_sd = 0x7f0201b7;

        public static final int slc_genic_edittext_green = 0x7f0201e6;

        public static final int slc_nav_back_style = 0x7f0201ef;

        public static final int slc_share_qq_style = 0x7f0201f3;

        public static final int slc_share_qzone_style = 0x7f0201f4;

        public static final int slc_share_sina_style = 0x7f0201f5;

        public static final int slc_share_tencen_style = 0x7f0201f6;

        public static final int slc_share_wechat_style = 0x7f0201f7;
        public static final int slc_share_wxcircle_style = 0x7f0201f8;

        public static final int slc_utilities_list_item_selector_gray_f2 = 0x7f020200;
        public static final int slc_utilities_list_item_selector_white_f2 = 0x7f020203;

        public static final int system_head = 0x7f020206;

        public static final int umeng_update_close_bg_normal = 0x7f02029e;

        public static final int umeng_update_close_bg_tap = 0x7f02029f;

        public static final int umeng_update_dialog_bg = 0x7f0202a0;

        public static final int umeng_update_title_bg = 0x7f0202a1;

        public static final int umeng_update_wifi_disable = 0x7f0202a2;

        public static final int user_forwad_gar = 0x7f0202a6;

        /**
         * A tab indicator with activated, pressed, and focused states.
         */
        public static final int vpi__tab_indicator = 0x7f0202af;

        /**
         * Tab selected with hover focus.
         */
        public static final int vpi__tab_selected_focused_holo = 0x7f0202b0;

        /**
         * Tab selected default.
         */
        public static final int vpi__tab_selected_holo = 0x7f0202b1;

        /**
         * Tab selected pressed.
         */
        public static final int vpi__tab_selected_pressed_holo = 0x7f0202b2;

        /**
         * Tab unselected with hover focus.
         */
        public static final int vpi__tab_unselected_focused_holo = 0x7f0202b3;

        /**
         * Tab unselected default.
         */
        public static final int vpi__tab_unselected_holo = 0x7f0202b4;

        /**
         * Tab unselected pressed.
         */
        public static final int vpi__tab_unselected_pressed_holo = 0x7f0202b5;

        public static final int wave = 0x7f0202b6;

        public static final int wechat_fav = 0x7f0202b7;
    }

	public static final class bool {
        /**
         * Whether each underline should by default have a fade or not
         */
        public static final int default_underline_indicator_fades = 0x7f0b0004;

        public static final int default_title_indicator_selected_bold = 0x7f0b0003;
        /**
         * Whether each line should by default be centered or not
         */
        public static final int default_line_indicator_centered = 0x7f0b0002;
        /**
         * Whether each circle should by default be centered or not
         */
        public static final int default_circle_indicator_centered = 0x7f0b0000;
        /**
         * Whether each circle should by default be snapped or not
         */
        public static final int default_circle_indicator_snap = 0x7f0b0001;

    }

	public static final class color {
        /**
         * Colors used for colors multi_radio layout
         */
        public static final int multi_radio_colors_green = 0x7f080067;

        /**
         * Colors used for sPINK multi_radio layout
         */
        public static final int multi_radio_colors_pink = 0x7f080068;

        public static final int radio_colors = 0x7f080069;

        public static final int tb_munion_item_force = 0x7f080000;

        /** 通用白色字体背景 */
        public static final int alert_btn_bg_light = 0x7f080001;

        /** Dialog文字列表背景 */
        public static final int alert_dlg_bg = 0x7f080002;

        /**
         * 背景灰色，用灰分隔
         */
        public static final int bg_gray = 0x7f080003;

        /**
         * 白色背景模块
         */
        public static final int bg_moudle_white = 0x7f080004;

        /**
         * 字体黑色
         */
        public static final int black = 0x7f080005;

        /**
         * 蓝色
         */
        public static final int blue = 0x7f080006;

        /**
         * 按钮背景色
         */
        public static final int btn_bg = 0x7f080007;

        /**
         * The default fill color for circle indicator
         */
        public static final int default_circle_indicator_fill_color = 0x7f080008;
        /**
         * The default page color for circle indicator
         */
        public static final int default_circle_indicator_page_color = 0x7f080009;
        /**
         * The default stroke color for circle indicator
         */
        public static final int default_circle_indicator_stroke_color = 0x7f08000a;
        /**
         * The default selected color for line indicator
         */
        public static final int default_line_indicator_selected_color = 0x7f08000b;
        /**
         * The default unselected color for line indicator
         */
        public static final int default_line_indicator_unselected_color = 0x7f08000c;
        /**
         * The default color for the underline
         */
        public static final int default_title_indicator_footer_color = 0x7f08000d;
        /**
         * The default selected color for title indicator
         */
        public static final int default_title_indicator_selected_color = 0x7f08000e;
        /**
         * The default text color for title attribute
         */
        public static final int default_title_indicator_text_color = 0x7f08000f;
        /**
         * The default selected color for underline indicator
         */
        public static final int default_underline_indicator_selected_color = 0x7f080010;

        /**
         * 分割线
         */
        public static final int divider_line = 0x7f080011;

        /**
         * 分割线2 - 更淡的灰
         */
        public static final int divider_line_f2 = 0x7f080012;

        /**
         * 编辑框字体颜色
         */
        public static final int edit_text_font_color = 0x7f080013;
        /**
         * 编辑框Hint颜色
         */
        public static final int edit_text_hit_font_color = 0x7f080014;

        public static final int font_body_blank = 0x7f080015;

        public static final int font_body_color_price = 0x7f080016;

        public static final int font_body_dark_loess = 0x7f080017;

        public static final int font_body_gray = 0x7f080018;

        public static final int font_body_gray1 = 0x7f080019;

        public static final int font_body_gray_61 = 0x7f08001a;

        public static final int font_body_gray_67 = 0x7f08001b;

        public static final int font_body_gray_82 = 0x7f08001c;

        /**
         * 正文灰色 #9b9b9b
         */
        public static final int font_body_gray_9b = 0x7f08001d;

        public static final int font_body_gray_a6 = 0x7f08001e;

        public static final int font_body_gray_aa = 0x7f08001f;

        public static final int font_body_gray_b9 = 0x7f080020;

        public static final int font_body_gray_bd = 0x7f080021;

        public static final int font_body_gray_c1 = 0x7f080022;

        public static final int font_body_gray_d9 = 0x7f080023;

        public static final int font_body_gray_e9 = 0x7f080024;

        /**
         * #f2f2f2
         */
        public static final int font_body_gray_f2 = 0x7f080025;

        /**
         * 灯光绿
         */
        public static final int font_body_green = 0x7f080026;

        public static final int font_body_hint_gray = 0x7f080027;

        public static final int font_body_light_gray = 0x7f080028;

        /**
         * 灯光黄
         */
        public static final int font_body_loess = 0x7f080029;

        /**
         * 正文红
         */
        public static final int font_body_red = 0x7f08002a;

        /**
         * 正文黄
         */
        public static final int font_body_yellow = 0x7f08002b;

        /**
         * 手绘密码背景色
         */
        public static final int gesture_background = 0x7f08002c;

        /** 标题内容灰 #878787 */
        public static final int gray_87 = 0x7f08002d;

        /**
         * 亮绿
         */
        public static final int green = 0x7f08002e;

        public static final int item_pressed_bg = 0x7f080030;

        /** 字体黑色 */
        public static final int list_item_black = 0x7f080031;

        public static final int page_bg = 0x7f08003b;

        /** 浅灰背景色 */
        public static final int page_bg_27 = 0x7f08003c;

        public static final int red = 0x7f08003d;

        /**
         * 开关背景色
         */
        public static final int switch_track_bg = 0x7f08003e;

        public static final int title_bar_bg = 0x7f08003f;

        /**
         * DM 头部颜色dm标题栏
         */
        public static final int title_bar_bg_blue = 0x7f080040;

        /**
         * iMatters 头部颜色用于iMatters的标题栏
         */
        public static final int title_bar_bg_pink = 0x7f080041;

        /**
         * 透明
         */
        public static final int trans = 0x7f080042;

        /**
         * 透明灰
         */
        public static final int trans_gray = 0x7f080043;

        /**
         * 透明白
         */
        public static final int translucence = 0x7f080044;

        /**
         * 透明
         */
        public static final int transparent = 0x7f080045;

        /**
         * 透明深灰
         */
        public static final int transparent_dark = 0x7f080046;

        public static final int umeng_socialize_color_group = 0x7f080047;

        /**
         * 详情页留言列表背景色
         */
        public static final int umeng_socialize_comments_bg = 0x7f080048;

        /**
         * 一些按钮边框的一些分割线, listView的分割线
         */
        public static final int umeng_socialize_divider = 0x7f080049;

        /**
         * 社会化组件编辑区域背景色
         */
        public static final int umeng_socialize_edit_bg = 0x7f08004a;

        /**
         * 网格状的侧边线
         */
        public static final int umeng_socialize_grid_divider_line = 0x7f08004b;

        /**
         * 社会化组件的html列表的背景色
         */
        public static final int umeng_socialize_list_item_bgcolor = 0x7f08004c;

        /**
         * 社会化组件的html列表的文字颜色
         */
        public static final int umeng_socialize_list_item_textcolor = 0x7f08004d;

        /**
         * 社会化组件好友列表背景文字
         */
        public static final int umeng_socialize_text_friends_list = 0x7f08004e;

        /**
         * 分享正文内容背景色
         */
        public static final int umeng_socialize_text_share_content = 0x7f08004f;

        /**
         * 社会化组件用于各种时间的显示颜色
         */
        public static final int umeng_socialize_text_time = 0x7f080050;

        /**
         * 社会化组件分享页面标题文字颜色
         */
        public static final int umeng_socialize_text_title = 0x7f080051;

        /**
         * 个人中心name的颜色
         */
        public static final int umeng_socialize_text_ucenter = 0x7f080052;

        /**
         * 个人中心按钮背景色
         */
        public static final int umeng_socialize_ucenter_bg = 0x7f080053;

        public static final int ums_clr_btn_bg_press = 0x7f080054;

        /**
         * 普通按钮按下时背景色
         */
        public static final int ums_clr_btn_bg_press_pink = 0x7f080055;

        public static final int ums_clr_category_item_bg = 0x7f080056;

        /**
         * 分类按钮按下时背景色
         */
        public static final int ums_clr_category_item_bg_pink = 0x7f080057;

        /**
         * 女性颜色
         */
        public static final int ums_clr_female = 0x7f080058;

        /**
         * 男性头像颜色
         */
        public static final int ums_clr_man = 0x7f080059;

        /**
         * 页面背景灰
         */
        public static final int ums_clr_page_bg_grey = 0x7f08005a;

        public static final int white = 0x7f080066;

        /**
         * 浅灰背景色
         */
        public static final int user_bg_line_white = 0x7f08005b;

        public static final int vpi__background_holo_dark = 0x7f08005e;

        public static final int vpi__background_holo_light = 0x7f08005f;

        public static final int vpi__bright_foreground_disabled_holo_dark = 0x7f080060;

        public static final int vpi__bright_foreground_disabled_holo_light = 0x7f080061;

        public static final int vpi__bright_foreground_holo_dark = 0x7f080062;

        public static final int vpi__bright_foreground_holo_light = 0x7f080063;

        public static final int vpi__bright_foreground_inverse_holo_dark = 0x7f080064;

        public static final int vpi__bright_foreground_inverse_holo_light = 0x7f080065;

        public static final int vpi__dark_theme = 0x7f080070;

        public static final int vpi__light_theme = 0x7f080071;

    }

	public static final class dimen {
        public static final int activity_horizontal_margin = 0x7f0c0000;

        public static final int activity_vertical_margin = 0x7f0c0001;
        /** 高度 */
        public static final int album_camera_height = 0x7f0c0002;
        /** layout_margin_left 拍照按钮左边距 */
        public static final int album_camera_icon_margin_left = 0x7f0c0003;
        /** layout_margin_right 拍照按钮右边距 */
        public static final int album_camera_icon_margin_right = 0x7f0c0004;
        /** 文字高度 */
        public static final int album_camera_text_height = 0x7f0c0005;
        /** 文字尺寸 */
        public static final int album_font_size = 0x7f0c0006;
        /** 缩放图片的高度尺寸 */
        public static final int album_item_height = 0x7f0c0007;
        /** 横屏：缩放图片的宽度尺寸 */
        public static final int album_item_width = 0x7f0c0008;
        public static final int alphabet_size = 0x7f0c0009;
        public static final int big_btn_font_size = 0x7f0c000a;
        public static final int blank_margins = 0x7f0c000b;
        /** 正文-按钮间距 */
        public static final int body_text_2_button_margin = 0x7f0c000c;
        /** 正文-内容间距 */
        public static final int body_text_2_text_margin = 0x7f0c000d;
        /** 正文-标题间距 */
        public static final int body_text_2_title_margin = 0x7f0c000e;
        /**
         * bottom bar height
         */
        public static final int bottom_bar_height = 0x7f0c000f;
        /** 按钮左边的drawable间距 */
        public static final int button_drawable_padding = 0x7f0c0010;
        public static final int check_box_drawable_padding = 0x7f0c0012;
        /**
         * The default length of a circle radius
         */
        public static final int default_circle_indicator_radius = 0x7f0c0013;
        /**
         * The default stroke width of a circle
         */
        public static final int default_circle_indicator_stroke_width = 0x7f0c0014;
        /**
         * The default length of a gap between line's
         */
        public static final int default_line_indicator_gap_width = 0x7f0c0015;
        /**
         * The default length of a line
         */
        public static final int default_line_indicator_line_width = 0x7f0c0016;
        /**
         * The default length of the stroke
         */
        public static final int default_line_indicator_stroke_width = 0x7f0c0017;
        /**
         * The default distance above the underline's the text
         */
        public static final int default_title_indicator_clip_padding = 0x7f0c0018;
        /**
         * The default length of the height of the underline
         */
        public static final int default_title_indicator_footer_indicator_height = 0x7f0c0019;
        /**
         * The default padding per side of the footer underline
         */
        public static final int default_title_indicator_footer_indicator_underline_padding = 0x7f0c001a;
        /**
         * The default length of the height of the thin line
         */
        public static final int default_title_indicator_footer_line_height = 0x7f0c001b;
        /**
         * The default padding of the underline
         */
        public static final int default_title_indicator_footer_padding = 0x7f0c001c;
        /**
         * The default text size for title attribute
         */
        public static final int default_title_indicator_text_size = 0x7f0c001d;
        /**
         * The default padding per side of the titles
         */
        public static final int default_title_indicator_title_padding = 0x7f0c001e;
        /**
         * The default top padding of the titles
         */
        public static final int default_title_indicator_top_padding = 0x7f0c001f;
        public static final int dialog_body_padding = 0x7f0c0020;
        public static final int dialog_btn_text_size = 0x7f0c0021;
        public static final int dialog_margin = 0x7f0c0022;
        /** 正文内容 */
        public static final int dialog_msg_text_size = 0x7f0c0023;
        /** 标题字体 */
        public static final int dialog_title_text_size = 0x7f0c0024;
        public static final int first_title_text_size = 0x7f0c0025;

        public static final int foot_layout_height = 0x7f0c0026;
        public static final int general_btn_font_size = 0x7f0c0027;
        public static final int general_btn_padding = 0x7f0c0028;
        public static final int head_portrait_size = 0x7f0c0029;
        public static final int head_portrait_size_large = 0x7f0c002a;
        public static final int head_portrait_size_large_xl = 0x7f0c002b;
        public static final int head_portrait_size_largish = 0x7f0c002c;
        public static final int icon_small_size = 0x7f0c002d;
        public static final int item_content_text_size = 0x7f0c002e;
        public static final int item_horizontal_padding = 0x7f0c002f;
        /** 主页面的padding */
        public static final int item_page_horizontal_padding = 0x7f0c0030;
        /** 主页面的padding */
        public static final int item_page_vertical_padding = 0x7f0c0031;
        /** 三级标题字体 */
        public static final int item_title_text_size = 0x7f0c0032;
        public static final int item_vertical_padding = 0x7f0c0033;
        public static final int page_horizontal_padding = 0x7f0c0037;
        /** padding */
        public static final int page_padding = 0x7f0c0038;
        public static final int page_vertical_padding = 0x7f0c0039;
        public static final int switch_radius_size = 0x7f0c003b;

        public static final int switch_size_height = 0x7f0c003c;

        public static final int switch_size_width = 0x7f0c003d;

        public static final int switch_thumb_text_padding = 0x7f0c003e;

        /** 一级标题 */
        public static final int title_bar_font_size = 0x7f0c003f;
        public static final int title_bar_height = 0x7f0c0040;
        public static final int title_bar_left_image_padding_right = 0x7f0c0041;
        public static final int title_bar_padding = 0x7f0c0042;
        /** 标题栏右侧按钮的padding */
        public static final int title_bar_right_image_padding = 0x7f0c0043;
        /**
         * 首页按钮文字字体
         */
        public static final int title_font_size = 0x7f0c0044;
        public static final int umeng_socialize_pad_window_height = 0x7f0c0045;
        public static final int umeng_socialize_pad_window_width = 0x7f0c0046;
    }

	public static final class anim {
        public static final int anim_album_popup_bottom_enter = 2130968576;
        public static final int anim_pressd_zoom_in_image_view = 2130968577;
        public static final int anim_pressd_zoom_out_image_view = 2130968578;
        public static final int anim_process_ring_rotate = 2130968579;
        public static final int anim_zoom = 2130968581;
        public static final int interpolator_cycle = 2130968582;
        public static final int left_in = 2130968583;
        public static final int left_out = 2130968584;
        public static final int right_in = 2130968585;
        public static final int right_out = 2130968586;
        public static final int shake = 2130968587;
        public static final int shake_umeng_socialize_cycle_5 = 2130968588;
        public static final int shake_umeng_socialize_dlg_alpha = 2130968589;
        public static final int shake_umeng_socialize_dlg_scale = 2130968590;
        public static final int shake_umeng_socialize_edit_anim = 2130968591;
        public static final int shake_umeng_socialize_imageview_rotate = 2130968592;
        public static final int shake_umeng_socialize_scrshot_dlg = 2130968593;
        public static final int shake_x = 2130968594;
        public static final int shake_y = 2130968595;
        public static final int umeng_socialize_fade_in = 2130968596;
        public static final int umeng_socialize_fade_out = 2130968597;
        public static final int umeng_socialize_shareboard_animation_in = 2130968598;
        public static final int umeng_socialize_shareboard_animation_out = 2130968599;
        public static final int umeng_socialize_slide_in_from_bottom = 2130968600;
        public static final int umeng_socialize_slide_out_from_bottom = 2130968601;
    }

	public static final class animator {
        public static final int fragment_slide_enter = 2131034112;
        public static final int fragment_slide_exit = 2131034113;
    }

	public static final class array {
        public static final int business_type = 2131165184;
        public static final int genders = 2131165186;
        public static final int medicine_dosage_unit = 2131165188;
        public static final int medicine_remind_times = 2131165189;
        public static final int service_time = 2131165190;
        public static final int take_medicine_icon_list = 2131165191;
        public static final int timeaa_text_list = 2131165192;
        public static final int utilities_medicine_volumn = 2131165196;
        public static final int week_name = 2131165197;
        public static final int date = 2131165198;
    }

	public static final class attr {
        public static final int LeftButtonBG = 2130772065;
        public static final int MiddleButtonBG = 2130772066;
        public static final int NormalOneButtonBG = 2130772068;
        public static final int RadioTextColor = 2130772064;
        public static final int RightButtonBG = 2130772067;
        public static final int abstractWheelViewStyle = 2130771968;
        public static final int arrowGreenUp = 2130772031;
        public static final int arrowRedUp = 2130772032;
        public static final int aspect = 2130772024;
        public static final int border = 2130771969;
        public static final int border_color = 2130771970;
        public static final int border_width = 2130771971;
        public static final int btnNormal = 2130772026;
        public static final int btnTouched = 2130772027;
        public static final int centered = 2130771972;
        public static final int circleGreen = 2130772029;
        public static final int circleNormal = 2130772028;
        public static final int circleRed = 2130772030;
        public static final int circularImageV2Style = 2130772004;
        public static final int clipPadding = 2130772081;
        public static final int diameter = 2130772076;
        public static final int divideHori = 2130772014;
        public static final int divideVert = 2130772015;
        public static final int end = 2130772070;
        public static final int fadeDelay = 2130772093;
        public static final int fadeLength = 2130772094;
        public static final int fades = 2130772092;
        public static final int fillColor = 2130772000;
        public static final int footerColor = 2130772082;
        public static final int footerIndicatorHeight = 2130772085;
        public static final int footerIndicatorStyle = 2130772084;
        public static final int footerIndicatorUnderlinePadding = 2130772086;
        public static final int footerLineHeight = 2130772083;
        public static final int footerPadding = 2130772087;
        public static final int gapWidth = 2130772023;
        public static final int hlv_absHListViewStyle = 2130771973;
        public static final int hlv_childDivider = 2130772007;
        public static final int hlv_childIndicator = 2130772009;
        public static final int hlv_childIndicatorGravity = 2130772006;
        public static final int hlv_childIndicatorPaddingLeft = 2130772012;
        public static final int hlv_childIndicatorPaddingTop = 2130772013;
        public static final int hlv_dividerWidth = 2130772016;
        public static final int hlv_expandableListViewStyle = 2130771974;
        public static final int hlv_footerDividersEnabled = 2130772018;
        public static final int hlv_groupIndicator = 2130772008;
        public static final int hlv_headerDividersEnabled = 2130772017;
        public static final int hlv_indicatorGravity = 2130772005;
        public static final int hlv_indicatorPaddingLeft = 2130772010;
        public static final int hlv_indicatorPaddingTop = 2130772011;
        public static final int hlv_listPreferredItemWidth = 2130771975;
        public static final int hlv_listViewStyle = 2130771976;
        public static final int hlv_measureWithChild = 2130772021;
        public static final int hlv_overScrollFooter = 2130772020;
        public static final int hlv_overScrollHeader = 2130772019;
        public static final int hlv_stackFromRight = 2130771987;
        public static final int hlv_transcriptMode = 2130771988;
        public static final int isAllVisible = 2130771990;
        public static final int isCyclic = 2130771997;
        public static final int itemOffsetPercent = 2130771991;
        public static final int itemsDimmedAlpha = 2130771996;
        public static final int itemsPadding = 2130771992;
        public static final int line = 2130772025;
        public static final int linePosition = 2130772088;
        public static final int lineWidth = 2130772022;
        public static final int max = 2130772058;
        public static final int maxThumbSize = 2130771999;
        public static final int minThumbSize = 2130771998;
        public static final int pageColor = 2130772001;
        public static final int paintColor = 2130772071;
        public static final int progressColor = 2130772073;
        public static final int proportionHeight = 2130772052;
        public static final int proportionWidth = 2130772051;
        public static final int radius = 2130771978;
        public static final int roundColor = 2130772053;
        public static final int roundFillColor = 2130772061;
        public static final int roundFillPadding = 2130772062;
        public static final int roundProgressColor = 2130772054;
        public static final int roundRectImageViewStyle = 2130772063;
        public static final int roundWidth = 2130772055;
        public static final int selectedBold = 2130772089;
        public static final int selectedColor = 2130771979;
        public static final int selectionDivider = 2130771995;
        public static final int selectionDividerActiveAlpha = 2130771994;
        public static final int selectionDividerDimmedAlpha = 2130771993;
        public static final int selectionDividerHeight = 2130772103;
        public static final int selectionDividerPadding = 2130772102;
        public static final int selectionDividerWidth = 2130772101;
        public static final int selector = 2130771980;
        public static final int selector_color = 2130771981;
        public static final int selector_stroke_color = 2130771982;
        public static final int selector_stroke_width = 2130771983;
        public static final int shadow = 2130771984;
        public static final int snap = 2130772002;
        public static final int start = 2130772069;
        public static final int strokeColor = 2130772003;
        public static final int strokeWidth = 2130771985;
        public static final int style = 2130772060;
        public static final int tapContourColor = 2130772079;
        public static final int tapContourWhite = 2130772080;
        public static final int tapDiameter = 2130772077;
        public static final int tapFillColor = 2130772078;
        public static final int textColor = 2130772056;
        public static final int textIsDisplayable = 2130772059;
        public static final int textSize = 2130772057;
        public static final int tipTextColor = 2130772074;
        public static final int tipTextSize = 2130772075;
        public static final int titlePadding = 2130772090;
        public static final int topPadding = 2130772091;
        public static final int unselectedColor = 2130771986;
        public static final int visibleItems = 2130771989;
        public static final int vpiCirclePageIndicatorStyle = 2130772095;
        public static final int vpiIconPageIndicatorStyle = 2130772096;
        public static final int vpiLinePageIndicatorStyle = 2130772097;
        public static final int vpiTabPageIndicatorStyle = 2130772099;
        public static final int vpiTitlePageIndicatorStyle = 2130772098;
        public static final int vpiUnderlinePageIndicatorStyle = 2130772100;
        public static final int wireWidth = 2130772072;
    }
}
