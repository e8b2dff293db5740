package com.ralsadex.mhs.phone.utilities;

/**
 * 资源文件引用
 */
public final class R
{

    public static final class bool
    {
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

    public static final class color
    {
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

    };

    public static final class dimen
    {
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

    public static final class drawable
    {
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

}
