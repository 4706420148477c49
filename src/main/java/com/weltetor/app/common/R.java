package com.weltetor.app.common;

/**
 * Integer resource ids that must match the ids the app's resources assign.
 */
public final class R {
    private R() {}

    public static final class id {
        private id() {}

        public static int dy = 2131296999;
        public static int txt_loading_tips = 2131300156;
    }
}
