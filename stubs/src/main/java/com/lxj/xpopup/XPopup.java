// Stand-in for XPopup: the Builder hands its settings to a custom popup view.
package com.lxj.xpopup;

import android.content.Context;

import com.lxj.xpopup.core.BasePopupView;

public class XPopup {
    public static class Builder {
        private final Context context;
        private boolean dismissOnBackPressed = true;
        private boolean dismissOnTouchOutside = true;
        private boolean hasShadowBg = true;
        private Integer navigationBarColor;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder dismissOnBackPressed(boolean value) {
            dismissOnBackPressed = value;
            return this;
        }

        public Builder dismissOnTouchOutside(boolean value) {
            dismissOnTouchOutside = value;
            return this;
        }

        public Builder navigationBarColor(int color) {
            navigationBarColor = color;
            return this;
        }

        /**
         * The drag flag is dropped here; in XPopup it lets the user drag the popup.
         */
        public Builder enableDrag(boolean value) {
            return this;
        }

        public Builder hasShadowBg(boolean value) {
            hasShadowBg = value;
            return this;
        }

        public BasePopupView asCustom(BasePopupView popupView) {
            popupView.configure(dismissOnBackPressed, dismissOnTouchOutside, hasShadowBg, navigationBarColor);
            return popupView;
        }
    }
}
