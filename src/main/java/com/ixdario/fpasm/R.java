package com.ixdario.fpasm;

public final class R {

    public static final class anim {
        public static final int cycle_7 = 2130772025;
        public static final int shake = 2130772080;

        private anim() {
        }
    }

    public static final class drawable {
        public static final int icon_fingerprint = 2131231127;
        public static final int matcher_ui_bottom_bg = 2131231190;
        public static final int matcher_ui_icon_fp_correct = 2131231191;
        public static final int matcher_ui_icon_fp_failed = 2131231192;
        public static final int matcher_ui_main_bg = 2131231193;
        public static final int matcher_ui_top_bg = 2131231194;

        private drawable() {
        }
    }

    public static final class id {
        public static final int btn_cancel = 2131296461;
        public static final int btn_use_pwd = 2131296499;
        public static final int finger_imageview = 2131296712;
        public static final int fpt_dialog_top = 2131296742;
        public static final int sw_custom_1 = 2131297918;
        public static final int sw_custom_2 = 2131297919;
        public static final int transaction_content_image = 2131297992;
        public static final int tv_cust_1 = 2131298105;
        public static final int tv_cust_2 = 2131298106;
        public static final int tv_scan_fp_hint = 2131298362;
        public static final int tv_title = 2131298413;
        public static final int tv_trans_content = 2131298424;

        private id() {
        }
    }

    public static final class layout {
        public static final int layout_matcher_ui = 2131493288;

        private layout() {
        }
    }

    public static final class raw {
        public static final int warpkey = 2131689475;

        private raw() {
        }
    }

    public static final class string {
        public static final int access_confirmation = 2131755045;
        public static final int cancel = 2131755204;
        public static final int click_to_authorize = 2131755237;
        public static final int finger_image = 2131755411;
        public static final int fingerprint_matched = 2131755415;
        public static final int fingerprint_mismatched = 2131755416;
        public static final int fp_title_ecdsa = 2131755455;
        public static final int fp_title_sm2 = 2131755456;
        public static final int manage_hint = 2131755648;
        public static final int manage_ok = 2131755649;
        public static final int nativefps_description = 2131755689;
        public static final int offline_auth_msg = 2131755754;
        public static final int offline_auth_trans_msg = 2131755755;
        public static final int secure_hint = 2131756207;
        public static final int select_user_title = 2131756215;
        public static final int timeout = 2131756311;
        public static final int toomanyattempts = 2131756350;
        public static final int touch_finger_hint = 2131756354;
        public static final int transaction_confirmation = 2131756356;
        public static final int unknown_error = 2131756445;

        private string() {
        }
    }

    public static final class style {
        public static final int FingerprintTheme = 2131820773;

        private style() {
        }
    }

    private R() {
    }
}
