package com.umeng;

public final class R {
    private R() {}

    public static final class drawable {
        private drawable() {}
        public static int umeng_socialize_back_icon = 2131232693;
        public static int umeng_socialize_btn_bg = 2131232694;
        public static int umeng_socialize_copy = 2131232695;
        public static int umeng_socialize_copyurl = 2131232696;
        public static int umeng_socialize_delete = 2131232697;
        public static int umeng_socialize_edit_bg = 2131232698;
        public static int umeng_socialize_menu_default = 2131232699;
        public static int umeng_socialize_more = 2131232700;
        public static int umeng_socialize_share_music = 2131232701;
        public static int umeng_socialize_share_video = 2131232702;
        public static int umeng_socialize_share_web = 2131232703;
    }

    public static final class Id {
        private Id() {}
        public static int progress_bar_parent = 2131298751;
        public static int root = 2131298875;
        public static int socialize_image_view = 2131299064;
        public static int socialize_text_view = 2131299065;
        public static int umeng_back = 2131300184;
        public static int umeng_del = 2131300185;
        public static int umeng_image_edge = 2131300189;
        public static int umeng_share_btn = 2131300190;
        public static int umeng_share_icon = 2131300191;
        public static int umeng_socialize_follow = 2131300192;
        public static int umeng_socialize_follow_check = 2131300193;
        public static int umeng_socialize_share_bottom_area = 2131300194;
        public static int umeng_socialize_share_edittext = 2131300195;
        public static int umeng_socialize_share_titlebar = 2131300196;
        public static int umeng_socialize_share_word_num = 2131300197;
        public static int umeng_socialize_titlebar = 2131300198;
        public static int umeng_title = 2131300199;
        public static int umeng_web_title = 2131300200;
        public static int webView = 2131300301;
    }

    public static final class layout {
        private layout() {}
        public static int socialize_share_menu_item = 2131493691;
        public static int umeng_socialize_oauth_dialog = 2131493896;
        public static int umeng_socialize_share = 2131493897;
    }

    public static final class string {
        private string() {}
        public static int app_name = 2131886169;
        public static int umeng_socialize_sharetodouban = 2131888092;
        public static int umeng_socialize_sharetolinkin = 2131888093;
        public static int umeng_socialize_sharetorenren = 2131888094;
        public static int umeng_socialize_sharetosina = 2131888095;
        public static int umeng_socialize_sharetotencent = 2131888096;
        public static int umeng_socialize_sharetotwitter = 2131888097;
    }

    public static final class style {
        private style() {}
        public static int Theme_UMDefault = 2131952355;
        public static int umeng_socialize_popup_dialog = 2131952956;
    }
}
