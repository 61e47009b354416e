package com.zenvalix.sdk;

public final class R {
    private R() {
    }

    public static final class drawable {
        private drawable() {
        }

        public static int alipay_logo = 2131165270;
        public static int btn_0 = 2131165286;
        public static int btn_1 = 2131165287;
        public static int btn_2 = 2131165288;
        public static int btn_2x = 2131165289;
        public static int btn_3 = 2131165290;
        public static int btn_back = 2131165291;
        public static int btn_check = 2131165292;
        public static int btn_x = 2131165301;
        public static int btn_x2 = 2131165302;
        public static int di = 2131165303;
        public static int di_hui = 2131165304;
        public static int di_hui2 = 2131165305;
        public static int di_top = 2131165306;
        public static int dl_mm = 2131165307;
        public static int dl_yk = 2131165308;
        public static int dqzh_btn = 2131165312;
        public static int fenge_line1 = 2131165313;
        public static int gx_0 = 2131165330;
        public static int gx_1 = 2131165331;
        public static int kf = 2131165336;
        public static int msp_icon = 2131165340;
        public static int tb_1 = 2131165436;
        public static int tb_2 = 2131165437;
        public static int tb_3 = 2131165438;
        public static int tb_4 = 2131165439;
        public static int tb_5 = 2131165440;
        public static int tb_c1 = 2131165441;
        public static int tb_c2 = 2131165442;
        public static int tb_c3 = 2131165443;
        public static int tb_c4 = 2131165444;
        public static int tb_c5 = 2131165445;
        public static int tb_c6 = 2131165446;
        public static int zf_btn_1 = 2131165985;
        public static int zf_btn_2 = 2131165986;
        public static int zf_btn_3 = 2131165987;
        public static int zf_di = 2131165988;
        public static int zf_fenge = 2131165989;
    }

    public static final class id {
        private id() {
        }

        public static int btn_agree = 2131230874;
        public static int btn_back = 2131230875;
        public static int btn_bind_account = 2131230876;
        public static int btn_bind_douyin = 2131230877;
        public static int btn_bind_phone = 2131230878;
        public static int btn_bind_wechat = 2131230879;
        public static int btn_close = 2131230880;
        public static int btn_douyin = 2131230881;
        public static int btn_enter_game = 2131230882;
        public static int btn_get_code = 2131230883;
        public static int btn_privacy = 2131230885;
        public static int btn_quit = 2131230886;
        public static int btn_real_name = 2131230887;
        public static int btn_service = 2131230888;
        public static int btn_switch_account = 2131230889;
        public static int btn_wechat = 2131230890;
        public static int btn_zhifubao = 2131230891;
        public static int check_privacy = 2131230904;
        public static int constraintLayout = 2131230919;
        public static int edit_code = 2131230966;
        public static int edit_name = 2131230967;
        public static int edit_phone = 2131230968;
        public static int imageView = 2131231053;
        public static int imageView2 = 2131231054;
        public static int linearLayout2 = 2131231120;
        public static int main = 2131231136;
        public static int pay_main = 2131231191;
        public static int real_name_auth_main = 2131231274;
        public static int sms_login_other = 2131231404;
        public static int sms_login_title = 2131231405;
        public static int textView = 2131231468;
        public static int textView2 = 2131231469;
        public static int textView3 = 2131231470;
        public static int textView4 = 2131231471;
        public static int textView6 = 2131231472;
        public static int text_douyin = 2131231473;
        public static int text_phone = 2131231474;
        public static int text_privacy1 = 2131231475;
        public static int text_privacy2 = 2131231476;
        public static int text_title = 2131231477;
        public static int text_version = 2131231478;
        public static int text_wechat = 2131231479;
        public static int view2 = 2131231631;
        public static int view3 = 2131231632;
        public static int webView = 2131231643;
    }

    public static final class layout {
        private layout() {
        }

        public static int activity_agree = 2131427356;
        public static int activity_bind_account = 2131427357;
        public static int activity_custom_web_view = 2131427358;
        public static int activity_pay_select_view = 2131427362;
        public static int activity_real_name_auth = 2131427363;
        public static int activity_user_center = 2131427367;
        public static int sms_login = 2131427425;
    }

    public static final class raw {
        private raw() {
        }

        public static int sxysdk_version = 2131623938;
    }

    public static final class string {
        private string() {
        }

        public static int agree_agree = 2131689499;
        public static int agree_reject = 2131689500;
        public static int agree_tips1 = 2131689501;
        public static int agree_tips2 = 2131689502;
        public static int agree_tips3 = 2131689503;
        public static int agree_tips4 = 2131689504;
        public static int agree_title = 2131689505;
        public static int alipay_sdk_version_is = 2131689506;
        public static int app_name = 2131689510;
        public static int auth_failed = 2131689511;
        public static int auth_success = 2131689512;
        public static int auth_with_alipay = 2131689513;
        public static int bind_account_bind = 2131689535;
        public static int bind_account_douyin = 2131689536;
        public static int bind_account_phone = 2131689537;
        public static int bind_account_thrid_tips = 2131689538;
        public static int bind_account_wechat = 2131689539;
        public static int check_sdk_version = 2131689540;
        public static int confirm = 2131689541;
        public static int demo_info_text = 2131689542;
        public static int error = 2131689544;
        public static int error_auth_missing_partner_appid_rsa_private_target_id = 2131689545;
        public static int error_missing_appid_rsa_private = 2131689546;
        public static int error_missing_global_partner_seller_rsa_private = 2131689547;
        public static int error_missing_h5_pay_url = 2131689548;
        public static int error_missing_hk_partner_seller_rsa_private = 2131689549;
        public static int pay_cross_border = 2131689560;
        public static int pay_failed = 2131689561;
        public static int pay_result = 2131689562;
        public static int pay_success = 2131689563;
        public static int pay_with_alipay = 2131689564;
        public static int pay_with_alipay_hk = 2131689565;
        public static int payment_inst_cn = 2131689566;
        public static int payment_inst_hk = 2131689567;
        public static int real_name_auth_enter_game = 2131689568;
        public static int real_name_auth_hint_id_card = 2131689569;
        public static int real_name_auth_hint_name = 2131689570;
        public static int real_name_auth_tips = 2131689571;
        public static int real_name_auth_title = 2131689572;
        public static int sms_login_code = 2131689587;
        public static int sms_login_get_code = 2131689588;
        public static int sms_login_login = 2131689589;
        public static int sms_login_phone = 2131689590;
        public static int sms_login_privacy1 = 2131689591;
        public static int sms_login_privacy2 = 2131689592;
        public static int sms_login_privacy3 = 2131689593;
        public static int sms_login_privacy4 = 2131689594;
        public static int sms_login_title = 2131689595;
        public static int text_privacy_title = 2131689628;
        public static int tips_login_douyin_not_init = 2131689629;
        public static int tips_login_fail_alicom_douyin = 2131689630;
        public static int tips_login_fail_alicom_wechat = 2131689631;
        public static int tips_login_fail_douyin_wechat = 2131689632;
        public static int tips_login_init_fail = 2131689633;
        public static int tips_login_invalid = 2131689634;
        public static int tips_login_not_enabled = 2131689635;
        public static int tips_reject_18 = 2131689636;
        public static int tips_reject_auth = 2131689637;
        public static int tips_server_time_error = 2131689638;
        public static int tips_service_not_enabled = 2131689639;
        public static int user_center_agree = 2131689811;
        public static int user_center_bind_account = 2131689812;
        public static int user_center_privacy = 2131689813;
        public static int user_center_real_name = 2131689814;
        public static int user_center_service = 2131689815;
        public static int user_center_switch_account = 2131689816;
        public static int user_center_title = 2131689817;
        public static int web_to_native = 2131689818;
    }

    public static final class style {
        private style() {
        }

        public static int NumberAuthTheme = 2131755190;
        public static int authsdk_activity_dialog = 2131755392;
        public static int sxysdk_activity_dialog = 2131755410;
        public static int sxysdk_activity_dialog_not_floating = 2131755411;
    }

    public static final class xml {
        private xml() {
        }

        public static int file_paths = 2131886080;
        public static int gdt_file_path = 2131886081;
        public static int network_security_config = 2131886082;
        public static int sigmob_provider_paths = 2131886083;
    }
}
