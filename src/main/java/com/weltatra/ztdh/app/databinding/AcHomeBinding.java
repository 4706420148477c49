/*
 * Holds typed references to the views of the home layout: its LinearLayout root, two FrameLayouts,
 * a center image and four HomeTabItemView tabs. inflate always builds the view tree detached and
 * attaches it by hand only when asked, and bind then looks up each field by id beneath the root.
 * BindingInflater reaches the three-argument inflate by reflection, so its signature must stay as
 * it is.
 */
package com.weltatra.ztdh.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.weltatra.ztdh.app.R;
import com.weltatra.ztdh.app.view.HomeTabItemView;

public final class AcHomeBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final FrameLayout flFl;
    @NonNull
    public final FrameLayout homeTabContainer;
    @NonNull
    public final ImageView ivCenter;
    @NonNull
    public final HomeTabItemView tab1;
    @NonNull
    public final HomeTabItemView tab2;
    @NonNull
    public final HomeTabItemView tab3;
    @NonNull
    public final HomeTabItemView tab4;

    private AcHomeBinding(@NonNull LinearLayout rootView,
            @NonNull FrameLayout flFl,
            @NonNull FrameLayout homeTabContainer,
            @NonNull ImageView ivCenter,
            @NonNull HomeTabItemView tab1,
            @NonNull HomeTabItemView tab2,
            @NonNull HomeTabItemView tab3,
            @NonNull HomeTabItemView tab4) {
        this.rootView = rootView;
        this.flFl = flFl;
        this.homeTabContainer = homeTabContainer;
        this.ivCenter = ivCenter;
        this.tab1 = tab1;
        this.tab2 = tab2;
        this.tab3 = tab3;
        this.tab4 = tab4;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AcHomeBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root is neither attached nor given a parent's layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AcHomeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflated with attach false, because inflate with attach true returns the parent
        // rather than this layout's root, and the cast in bind needs the root.
        View root = inflater.inflate(R.layout.ac_home, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AcHomeBinding bind(@NonNull View rootView) {
        // The root view must be a LinearLayout for this cast to hold. Each field is found by its
        // id among the root's descendants, in the constructor's argument order.
        return new AcHomeBinding((LinearLayout) rootView,
                ViewBindings.findChildViewById(rootView, R.id.flFl),
                ViewBindings.findChildViewById(rootView, R.id.homeTabContainer),
                ViewBindings.findChildViewById(rootView, R.id.ivCenter),
                ViewBindings.findChildViewById(rootView, R.id.tab1),
                ViewBindings.findChildViewById(rootView, R.id.tab2),
                ViewBindings.findChildViewById(rootView, R.id.tab3),
                ViewBindings.findChildViewById(rootView, R.id.tab4));
    }
}
