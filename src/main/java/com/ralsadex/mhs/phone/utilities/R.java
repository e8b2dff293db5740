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
		public static final int album_all_bucket;
		public static final int album_limit_sel_count;
		public static final int alert_msg_no_sdcard = 2131296278;
	}
}
