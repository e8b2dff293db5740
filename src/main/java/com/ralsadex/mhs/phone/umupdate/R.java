package com.ralsadex.mhs.phone.umupdate;

public final class R {
    public static final class color {
        public static final int alert_btn_bg_light=0x7f080001;
        public static final int alert_dlg_bg=0x7f080002;
        public static final int tb_munion_item_force=0x7f080000;
    }
    public static final class drawable {
        public static final int ic_alert_title_icon=0x7f020042;
        public static final int tb_munion_icon=0x7f020207;
        public static final int tb_munion_item_selector=0x7f020208;
        public static final int umeng_common_gradient_green=0x7f020209;
        public static final int umeng_common_gradient_orange=0x7f02020a;
        public static final int umeng_common_gradient_red=0x7f02020b;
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
        public static final int umeng_update_close_bg_normal=0x7f02029e;
        public static final int umeng_update_close_bg_tap=0x7f02029f;
        public static final int umeng_update_dialog_bg=0x7f0202a0;
        public static final int umeng_update_title_bg=0x7f0202a1;
        public static final int umeng_update_wifi_disable=0x7f0202a2;
    }
    public static final class id {
        public static final int ad_image=0x7f0d0227;
        public static final int loading=0x7f0d0201;
        public static final int progress_frame=0x7f0d0229;
        public static final int promoter_frame=0x7f0d0228;
        public static final int status_msg=0x7f0d022a;
        public static final int umeng_common_icon_view=0x7f0d0239;
        public static final int umeng_common_notification=0x7f0d023d;
        public static final int umeng_common_notification_controller=0x7f0d023a;
        public static final int umeng_common_progress_bar=0x7f0d0240;
        public static final int umeng_common_progress_text=0x7f0d023f;
        public static final int umeng_common_rich_notification_cancel=0x7f0d023c;
        public static final int umeng_common_rich_notification_continue=0x7f0d023b;
        public static final int umeng_common_title=0x7f0d023e;
        public static final int umeng_update_content=0x7f0d02b9;
        public static final int umeng_update_frame=0x7f0d02b6;
        public static final int umeng_update_id_cancel=0x7f0d02bc;
        public static final int umeng_update_id_check=0x7f0d02ba;
        public static final int umeng_update_id_close=0x7f0d02b8;
        public static final int umeng_update_id_ignore=0x7f0d02bd;
        public static final int umeng_update_id_ok=0x7f0d02bb;
        public static final int umeng_update_wifi_indicator=0x7f0d02b7;
    }
    public static final class layout {
        public static final int tb_munion_aditem=0x7f03008e;
        public static final int tb_munion_adview=0x7f03008f;
        public static final int umeng_common_download_notification=0x7f030094;
        public static final int umeng_update_dialog=0x7f0300b3;
        public static final int umeng_update_dialogv2=0x7f0300c2;
    }
    public static final class string {
        public static final int UMAppUpdate=0x7f090000;
        public static final int up_update_content=0x7f0902e7;
        public static final int UMBreak_Network=0x7f090001;
        public static final int UMDialog_InstallAPK=0x7f090002;
        public static final int UMGprsCondition=0x7f090003;
        public static final int UMIgnore=0x7f090004;
        public static final int UMNewVersion=0x7f090005;
        public static final int UMNotNow=0x7f090006;
        public static final int UMTargetSize=0x7f090007;
        public static final int UMToast_IsUpdating=0x7f090008;
        public static final int UMUpdateCheck=0x7f090009;
        public static final int UMUpdateContent=0x7f09000a;
        public static final int UMUpdateNow=0x7f09000b;
        public static final int UMUpdateSize=0x7f09000c;
        public static final int UMUpdateTitle=0x7f09000d;
        public static final int app_name=0x7f090018;
        public static final int tb_munion_tip_download_prefix=0x7f090138;
        public static final int umeng_common_action_cancel=0x7f09014f;
        public static final int umeng_common_action_continue=0x7f090150;
        public static final int umeng_common_action_info_exist=0x7f090151;
        public static final int umeng_common_action_pause=0x7f090152;
        public static final int umeng_common_checking=0x7f090153;
        public static final int umeng_common_download_failed=0x7f090154;
        public static final int umeng_common_download_finish=0x7f090155;
        public static final int umeng_common_download_notification_prefix=0x7f090156;
        public static final int umeng_common_icon=0x7f090157;
        public static final int umeng_common_info_interrupt=0x7f090158;
        public static final int umeng_common_is_new_version=0x7f090159;
        public static final int umeng_common_network_break_alert=0x7f09015a;
        public static final int umeng_common_patch_finish=0x7f09015b;
        public static final int umeng_common_pause_notification_prefix=0x7f09015c;
        public static final int umeng_common_silent_download_finish=0x7f09015d;
        public static final int umeng_common_start_download_notification=0x7f09015e;
        public static final int umeng_common_start_patch_notification=0x7f09015f;
        public static final int umeng_common_time_out=0x7f090160;
        public static final int umeng_common_update_failed=0x7f090161;
        public static final int umeng_common_update_success=0x7f090162;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f0a0000;
        public static final int AppTheme=0x7f0a0002;
    }
}
