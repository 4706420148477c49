package com.umeng.message.push;

public final class R {
    private R() {}

    public static final class color {
        private color() {}
        public static int upush_notification_content_color = 2131101339;
        public static int upush_notification_title_color = 2131101340;
    }

    public static final class drawable {
        private drawable() {}
        public static int umeng_p_btn_blue = 2131232685;
        public static int umeng_p_fb_close = 2131232686;
        public static int umeng_p_fb_mark = 2131232687;
        public static int umeng_p_fi_close = 2131232688;
        public static int umeng_p_fi_mark = 2131232689;
        public static int umeng_p_interstitial_mark = 2131232690;
        public static int umeng_p_sound_off = 2131232691;
        public static int umeng_p_sound_on = 2131232692;
    }

    public static final class Id {
        private Id() {}
        public static int um_interstitial_bottom = 2131300175;
        public static int um_interstitial_btn_detail = 2131300176;
        public static int um_interstitial_content = 2131300177;
        public static int um_interstitial_frame = 2131300178;
        public static int um_interstitial_iv_close = 2131300179;
        public static int um_interstitial_iv_logo = 2131300180;
        public static int um_interstitial_mark = 2131300181;
        public static int um_interstitial_tv_content = 2131300182;
        public static int um_interstitial_tv_title = 2131300183;
        public static int umeng_fi_close = 2131300186;
        public static int umeng_fi_img = 2131300187;
        public static int umeng_fi_mark = 2131300188;
        public static int upush_notification_app_name = 2131300207;
        public static int upush_notification_banner = 2131300208;
        public static int upush_notification_content = 2131300209;
        public static int upush_notification_content_layout = 2131300210;
        public static int upush_notification_date = 2131300211;
        public static int upush_notification_large_iv = 2131300212;
        public static int upush_notification_shade_iv = 2131300213;
        public static int upush_notification_small_icon = 2131300214;
        public static int upush_notification_title = 2131300215;
        public static int upush_notification_top_layout = 2131300216;
    }

    public static final class layout {
        private layout() {}
        public static int umeng_p_fi_layout = 2131493893;
        public static int umeng_p_interstitial_btm_layout = 2131493894;
        public static int umeng_p_interstitial_layout = 2131493895;
        public static int upush_notification_banner_layout = 2131493898;
        public static int upush_notification_shade_layout = 2131493899;
    }

    public static final class string {
        private string() {}
        public static int umeng_p_btn_detail = 2131888091;
    }
}
