package com.weltetor.sdk;

public final class R {
    private R() {}

    public static final class attr {
        private attr() {}
        public static int duration = 2130969206;
        public static int xj_color1 = 2130970797;
        public static int xj_color2 = 2130970798;
        public static int xj_gap = 2130970799;
        public static int xj_ltrScale = 2130970800;
        public static int xj_mixColor = 2130970801;
        public static int xj_pauseDuration = 2130970802;
        public static int xj_radius1 = 2130970803;
        public static int xj_radius2 = 2130970804;
        public static int xj_rtlScale = 2130970805;
        public static int xj_scaleEndFraction = 2130970806;
        public static int xj_scaleStartFraction = 2130970807;
    }

    public static final class color {
        private color() {}
        public static int colorAccent = 2131099828;
        public static int colorPrimary = 2131099839;
        public static int colorPrimaryDark = 2131099840;
        public static int colorRed = 2131099841;
    }

    public static final class drawable {
        private drawable() {}
        public static int btn_round = 2131231028;
        public static int weltetor_bg_loading_dialog = 2131232711;
        public static int xj_failed = 2131232712;
        public static int xj_ic_error = 2131232713;
    }

    public static final class Id {
        private Id() {}
        public static int xj_loading_view = 2131300347;
        public static int xj_reload = 2131300348;
        public static int xj_title = 2131300349;
        public static int xj_txt_loading_tips = 2131300350;
    }

    public static final class layout {
        private layout() {}
        public static int weltetor_error_dialog = 2131493958;
        public static int weltetor_loading_dialog = 2131493959;
    }

    public static final class styleable {
        public static int XJLoadingView_duration;
        public static int XJLoadingView_xj_color1 = 1;
        public static int XJLoadingView_xj_color2 = 2;
        public static int XJLoadingView_xj_gap = 3;
        public static int XJLoadingView_xj_ltrScale = 4;
        public static int XJLoadingView_xj_mixColor = 5;
        public static int XJLoadingView_xj_pauseDuration = 6;
        public static int XJLoadingView_xj_radius1 = 7;
        public static int XJLoadingView_xj_radius2 = 8;
        public static int XJLoadingView_xj_rtlScale = 9;
        public static int XJLoadingView_xj_scaleEndFraction = 10;
        public static int XJLoadingView_xj_scaleStartFraction = 11;
        public static int[] XJLoadingView = {2130969206, 2130970797, 2130970798, 2130970799, 2130970800, 2130970801, 2130970802, 2130970803, 2130970804, 2130970805, 2130970806, 2130970807};

        private styleable() {}
    }

    public static final class xml {
        private xml() {}
        public static int xj_file_paths = 2132082702;
    }
}
