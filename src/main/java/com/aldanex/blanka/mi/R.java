package com.aldanex.blanka.mi;

public final class R {

    public static final class attr {
    }

    public static final class color {

        public static final int black = 0x7f07000d;

        public static final int mg_black = 0x7f070001;

        public static final int mg_black_alpha = 0x7f070002;

        public static final int mg_color_333 = 0x7f070004;

        public static final int mg_color_666 = 0x7f070005;

        public static final int mg_color_999 = 0x7f070003;

        public static final int mg_color_aaa = 0x7f070006;

        public static final int mg_fu_blue = 0x7f070008;

        public static final int mg_fu_red = 0x7f070007;

        public static final int mg_transparent = 0x7f070009;

        public static final int mg_white = 0x7f070000;

        public static final int real_white = 0x7f07000b;

        public static final int red = 0x7f07000c;

        public static final int white = 0x7f07000a;
    }

    public static final class drawable {

        public static final int icon = 0x7f020000;

        public static final int mg_bg_bottom = 0x7f020001;

        public static final int mg_bg_loading = 0x7f020002;

        public static final int mg_bg_top = 0x7f020003;

        public static final int mg_btn_01_normal = 0x7f020004;

        public static final int mg_btn_01_pressed = 0x7f020005;

        public static final int mg_btn_02_disable = 0x7f020006;

        public static final int mg_btn_02_normal = 0x7f020007;

        public static final int mg_btn_02_pressed = 0x7f020008;

        public static final int mg_btn_yellow_normal = 0x7f020009;

        public static final int mg_btn_yellow_pressed = 0x7f02000a;

        public static final int mg_check_off = 0x7f02000b;

        public static final int mg_check_on = 0x7f02000c;

        public static final int mg_checkbox_selector = 0x7f02000d;

        public static final int mg_close_normal = 0x7f02000e;

        public static final int mg_close_press = 0x7f02000f;

        public static final int mg_close_share = 0x7f020010;

        public static final int mg_edittext_selector = 0x7f020011;

        public static final int mg_editview_focused = 0x7f020012;

        public static final int mg_editview_normal = 0x7f020013;

        public static final int mg_float_bg = 0x7f020014;

        public static final int mg_forget_pwd_btn_selector = 0x7f020015;

        public static final int mg_icon_loading = 0x7f020016;

        public static final int mg_loading_progress = 0x7f020017;

        public static final int mg_login_btn_selector = 0x7f020018;

        public static final int mg_qq = 0x7f020019;

        public static final int mg_signup_btn_selector = 0x7f02001a;

        public static final int mg_weibo = 0x7f02001b;

        public static final int mg_weixin = 0x7f02001c;

        public static final int umeng_common_gradient_green = 0x7f02001d;

        public static final int umeng_common_gradient_orange = 0x7f02001e;

        public static final int umeng_common_gradient_red = 0x7f02001f;
    }

    public static final class id {

        public static final int close_me = 0x7f080014;

        public static final int fuck_show = 0x7f08000c;

        public static final int line_weibo_text = 0x7f080011;

        public static final int mainview = 0x7f080000;

        public static final int mg_btn_back = 0x7f080009;

        public static final int mg_btn_forget_pwd = 0x7f080019;

        public static final int mg_btn_getcode = 0x7f08000a;

        public static final int mg_btn_signin = 0x7f080018;

        public static final int mg_btn_signup = 0x7f080017;

        public static final int mg_code = 0x7f080007;

        public static final int mg_float_btn = 0x7f080001;

        public static final int mg_forget_pwd_error = 0x7f080003;

        public static final int mg_loading = 0x7f080002;

        public static final int mg_loadingImageView = 0x7f08000b;

        public static final int mg_pwd = 0x7f080006;

        public static final int mg_resend_code = 0x7f080008;

        public static final int mg_resend_code_area = 0x7f080005;

        public static final int mg_resend_code_rl = 0x7f08001c;

        public static final int mg_signin_error = 0x7f080015;

        public static final int mg_signin_header = 0x7f08001a;

        public static final int mg_signin_remember_me = 0x7f080016;

        public static final int mg_signup_error = 0x7f08001b;

        public static final int mg_user = 0x7f080004;

        public static final int qq = 0x7f080013;

        public static final int qq_line = 0x7f080012;

        public static final int umeng_common_icon_view = 0x7f08001d;

        public static final int umeng_common_notification = 0x7f080021;

        public static final int umeng_common_notification_controller = 0x7f08001e;

        public static final int umeng_common_progress_bar = 0x7f080024;

        public static final int umeng_common_progress_text = 0x7f080023;

        public static final int umeng_common_rich_notification_cancel = 0x7f080020;

        public static final int umeng_common_rich_notification_continue = 0x7f08001f;

        public static final int umeng_common_title = 0x7f080022;

        public static final int vv = 0x7f080025;

        public static final int weibo = 0x7f080010;

        public static final int weibo_line = 0x7f08000f;

        public static final int weixin = 0x7f08000e;

        public static final int weixin_line = 0x7f08000d;
    }

    public static final class layout {

        public static final int main = 0x7f030000;

        public static final int mg_float = 0x7f030001;

        public static final int mg_forget_pwd = 0x7f030002;

        public static final int mg_forget_pwd_body = 0x7f030003;

        public static final int mg_forget_pwd_header = 0x7f030004;

        public static final int mg_loading_activity = 0x7f030005;

        public static final int mg_progress = 0x7f030006;

        public static final int mg_share = 0x7f030007;

        public static final int mg_signin = 0x7f030008;

        public static final int mg_signin_body = 0x7f030009;

        public static final int mg_signin_header = 0x7f03000a;

        public static final int mg_signup = 0x7f03000b;

        public static final int mg_signup_body = 0x7f03000c;

        public static final int mg_signup_header = 0x7f03000d;

        public static final int umeng_common_download_notification = 0x7f03000e;

        public static final int video = 0x7f03000f;
    }

    public static final class raw {

        public static final int opening_sound = 0x7f040000;
    }

    public static final class string {

        public static final int _game_entry_activity_ = 0x7f050058;

        public static final int _sms_init_class_ = 0x7f050059;

        public static final int app_name = 0x7f050055;

        public static final int cp_name = 0x7f050056;

        public static final int cp_telephone = 0x7f050057;

        public static final int g_class_name = 0x7f050000;

        public static final int gc_billing_10086 = 0x7f05002e;

        public static final int gc_billing_check_network = 0x7f050018;

        public static final int gc_billing_cmgc = 0x7f05002d;

        public static final int gc_billing_cmgc_game_tag = 0x7f05001b;

        public static final int gc_billing_dialog_cancel = 0x7f050038;

        public static final int gc_billing_dialog_clear = 0x7f050035;

        public static final int gc_billing_dialog_exit = 0x7f050033;

        public static final int gc_billing_dialog_getting_verifycode = 0x7f05003a;

        public static final int gc_billing_dialog_getverifycode_again = 0x7f050039;

        public static final int gc_billing_dialog_handling = 0x7f05003b;

        public static final int gc_billing_dialog_point = 0x7f05003c;

        public static final int gc_billing_dialog_positive = 0x7f050037;

        public static final int gc_billing_dialog_reject = 0x7f050036;

        public static final int gc_billing_dialog_sure = 0x7f050034;

        public static final int gc_billing_error_network = 0x7f050011;

        public static final int gc_billing_exit_tip = 0x7f050032;

        public static final int gc_billing_fail = 0x7f050014;

        public static final int gc_billing_fail_phone = 0x7f05001d;

        public static final int gc_billing_fail_vericode = 0x7f05001e;

        public static final int gc_billing_gamehall = 0x7f05002b;

        public static final int gc_billing_get_vericode = 0x7f05002f;

        public static final int gc_billing_info_sms_1 = 0x7f050008;

        public static final int gc_billing_info_sms_2 = 0x7f050009;

        public static final int gc_billing_info_sms_3 = 0x7f05000a;

        public static final int gc_billing_info_sms_4 = 0x7f05000b;

        public static final int gc_billing_info_sms_6 = 0x7f05000c;

        public static final int gc_billing_info_sms_7 = 0x7f05000d;

        public static final int gc_billing_info_sms_8 = 0x7f05000e;

        public static final int gc_billing_info_sms_9 = 0x7f05000f;

        public static final int gc_billing_info_sms_a = 0x7f050010;

        public static final int gc_billing_invalid_china_mobile_card = 0x7f05001c;

        public static final int gc_billing_is_no_sound = 0x7f050004;

        public static final int gc_billing_islow_version = 0x7f050003;

        public static final int gc_billing_more = 0x7f05002a;

        public static final int gc_billing_more_game = 0x7f05002c;

        public static final int gc_billing_more_time_error = 0x7f050027;

        public static final int gc_billing_net_contacts = 0x7f050028;

        public static final int gc_billing_net_contacts_error = 0x7f050029;

        public static final int gc_billing_net_phone = 0x7f050025;

        public static final int gc_billing_net_phone_2 = 0x7f050026;

        public static final int gc_billing_net_verifycode = 0x7f050022;

        public static final int gc_billing_net_verifycode_1 = 0x7f050023;

        public static final int gc_billing_net_verifycode_2 = 0x7f050024;

        public static final int gc_billing_network_airplane = 0x7f050019;

        public static final int gc_billing_network_multi = 0x7f05001a;

        public static final int gc_billing_no_charge = 0x7f05001f;

        public static final int gc_billing_no_network_tip = 0x7f050030;

        public static final int gc_billing_no_phone_number = 0x7f050021;

        public static final int gc_billing_no_simcard = 0x7f050016;

        public static final int gc_billing_no_vericode = 0x7f050020;

        public static final int gc_billing_ok = 0x7f050012;

        public static final int gc_billing_ok_history = 0x7f050013;

        public static final int gc_billing_open_network_tip = 0x7f050031;

        public static final int gc_billing_package_id = 0x7f050001;

        public static final int gc_billing_package_name = 0x7f050002;

        public static final int gc_billing_require = 0x7f050015;

        public static final int gc_billing_sending = 0x7f050007;

        public static final int gc_billing_simcard_unavailable = 0x7f050017;

        public static final int gc_billing_title = 0x7f050005;

        public static final int gc_billing_title_2 = 0x7f050006;

        public static final int line_image = 0x7f050050;

        public static final int mg_back = 0x7f05004d;

        public static final int mg_code = 0x7f050042;

        public static final int mg_confirm = 0x7f05004e;

        public static final int mg_forget_pwd_header_name = 0x7f05003f;

        public static final int mg_forgwt_pwd = 0x7f05004b;

        public static final int mg_hint_new_password = 0x7f050047;

        public static final int mg_hint_password = 0x7f050044;

        public static final int mg_hint_phone_or_mail = 0x7f050041;

        public static final int mg_loading = 0x7f05004c;

        public static final int mg_mg = 0x7f05003e;

        public static final int mg_obnovik_app_name = 0x7f05004f;

        public static final int mg_password_notice = 0x7f050045;

        public static final int mg_remember_me = 0x7f050048;

        public static final int mg_resend_code = 0x7f050043;

        public static final int mg_signin = 0x7f050049;

        public static final int mg_signin_header_name = 0x7f05003d;

        public static final int mg_signup = 0x7f05004a;

        public static final int mg_signup_header_name = 0x7f050040;

        public static final int mg_user_notice = 0x7f050046;

        public static final int share_to_qq = 0x7f050053;

        public static final int share_to_weibo = 0x7f050052;

        public static final int share_to_weixin = 0x7f050051;

        public static final int umeng_common_action_cancel = 0x7f05005e;

        public static final int umeng_common_action_continue = 0x7f05005d;

        public static final int umeng_common_action_info_exist = 0x7f05005a;

        public static final int umeng_common_action_pause = 0x7f05005c;

        public static final int umeng_common_download_failed = 0x7f050064;

        public static final int umeng_common_download_finish = 0x7f050065;

        public static final int umeng_common_download_notification_prefix = 0x7f05005f;

        public static final int umeng_common_icon = 0x7f050068;

        public static final int umeng_common_info_interrupt = 0x7f05005b;

        public static final int umeng_common_network_break_alert = 0x7f050063;

        public static final int umeng_common_patch_finish = 0x7f050066;

        public static final int umeng_common_pause_notification_prefix = 0x7f050060;

        public static final int umeng_common_silent_download_finish = 0x7f050067;

        public static final int umeng_common_start_download_notification = 0x7f050061;

        public static final int umeng_common_start_patch_notification = 0x7f050062;

        public static final int version = 0x7f050054;
    }

    public static final class style {

        public static final int Theme_dialog = 0x7f060000;

        public static final int asionshare_main_show_bg = 0x7f060002;

        public static final int mg_default_theme = 0x7f060001;

        public static final int share_app_line = 0x7f060003;

        public static final int share_app_line_image = 0x7f060004;

        public static final int share_app_line_text = 0x7f060005;
    }
}
