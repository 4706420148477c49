/*
 * Binds the reusable layout_title_bar layout, a RelativeLayout with a left icon, a centre title
 * and a right text, to typed fields reached after inflate or bind.
 */
package com.weltatra.ztdh.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.weltatra.ztdh.app.R;

public final class LayoutTitleBarBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final ImageView leftIv;
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView rightTv;

    private LayoutTitleBarBinding(@NonNull RelativeLayout rootView, @NonNull ImageView leftIv,
            @NonNull TextView title, @NonNull TextView rightTv) {
        this.rootView = rootView;
        this.leftIv = leftIv;
        this.title = title;
        this.rightTv = rightTv;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutTitleBarBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached; the caller adds the root to a hierarchy and it has no parent-derived
        // layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutTitleBarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Giving parent here only fits the layout params; the attach flag is honoured separately
        // by addView.
        View root = inflater.inflate(R.layout.layout_title_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutTitleBarBinding bind(@NonNull View rootView) {
        // Arguments follow the constructor order leftIv, title, rightTv. A non-RelativeLayout root
        // throws ClassCastException at the cast.
        return new LayoutTitleBarBinding((RelativeLayout) rootView,
                ViewBindings.findChildViewById(rootView, R.id.leftIv), ViewBindings.findChildViewById(rootView, R.id.title),
                ViewBindings.findChildViewById(rootView, R.id.rightTv));
    }
}
