/*
 * Typed holder for the activity_view_pager2 layout. inflate loads the layout and passes its root
 * to bind. bind looks up each child by id and stores it in a public final field, so callers read
 * views as fields instead of searching the tree. The root stays private and is reached only
 * through getRoot.
 */
package com.weltatra.ztdh.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;
import com.weltatra.ztdh.app.R;

public final class ActivityViewPager2Binding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final ImageView leftIv;
    @NonNull
    public final TextView leftTitle;
    @NonNull
    public final RelativeLayout rlBanner;
    @NonNull
    public final FrameLayout fmContent;
    @NonNull
    public final ViewPager viewPager2;

    private ActivityViewPager2Binding(@NonNull RelativeLayout rootView, @NonNull ImageView leftIv,
            @NonNull TextView leftTitle, @NonNull RelativeLayout rlBanner,
            @NonNull FrameLayout fmContent, @NonNull ViewPager viewPager2) {
        this.rootView = rootView;
        this.leftIv = leftIv;
        this.leftTitle = leftTitle;
        this.rlBanner = rlBanner;
        this.fmContent = fmContent;
        this.viewPager2 = viewPager2;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityViewPager2Binding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no parent layout params and the caller must
        // add it to a hierarchy.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityViewPager2Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent lets the inflater build layout params that fit it. The false leaves the
        // attach to the addView step below, so the root is added once.
        View root = inflater.inflate(R.layout.activity_view_pager2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityViewPager2Binding bind(@NonNull View rootView) {
        // The layout root must be a RelativeLayout or the cast throws ClassCastException. Each
        // child is found by id below the root and passed in the constructor's parameter order, so
        // that order must match the fields.
        return new ActivityViewPager2Binding((RelativeLayout) rootView,
                ViewBindings.findChildViewById(rootView, R.id.leftIv), ViewBindings.findChildViewById(rootView, R.id.leftTitle),
                ViewBindings.findChildViewById(rootView, R.id.rlBanner), ViewBindings.findChildViewById(rootView, R.id.fmContent),
                ViewBindings.findChildViewById(rootView, R.id.viewPager2));
    }
}
