package com.ralsadex.mhs.phone.utilities;

public final class R {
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

	}
	

	
	public static final class string {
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
	
	public static final class raw {
	    public static final int shake_sound = 2131099648;
	}
}
