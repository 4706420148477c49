/*
 * Holds typed references to the views of the short-video detail layout: its FrameLayout root, the
 * play and banner containers, the like, collect and forward controls with their counts, the title
 * and description texts, and a nested title-bar binding. Unlike the other bindings, the private
 * constructor takes only the root and looks each view up itself. inflate builds the tree detached,
 * attaches it only on request, and hands the root to bind.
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
import com.weltatra.ztdh.app.R;
import com.weltatra.ztdh.app.view.ExpandTextView;

public final class AcShortvideodetailBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final TextView beian;
    @NonNull
    public final FrameLayout content;
    @NonNull
    public final ImageView ivCollect;
    @NonNull
    public final ImageView ivZan;
    @NonNull
    public final FrameLayout playGroup;
    @NonNull
    public final FrameLayout rlBanner;
    @NonNull
    public final RelativeLayout rlCollect;
    @NonNull
    public final RelativeLayout rlForward;
    @NonNull
    public final RelativeLayout rlZan;
    /**
     * A binding of its own, built over the included title bar view so its children can be reached
     * as fields.
     */
    @NonNull
    public final LayoutTitleBarBinding title;
    @NonNull
    public final TextView totleNum;
    @NonNull
    public final TextView tvCollectCount;
    /**
     * Typed as ExpandTextView, so the view with id tvDesc must be that class.
     */
    @NonNull
    public final ExpandTextView tvDesc;
    @NonNull
    public final TextView tvForwardCount;
    @NonNull
    public final TextView tvMore;
    @NonNull
    public final TextView tvSpeed;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final TextView tvZanCount;
    @NonNull
    public final TextView type;

    /**
     * Each field is filled by searching the root's descendants for its id.
     */
    private AcShortvideodetailBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
        beian = ViewBindings.findChildViewById(rootView, R.id.beian);
        content = ViewBindings.findChildViewById(rootView, R.id.content);
        ivCollect = ViewBindings.findChildViewById(rootView, R.id.ivCollect);
        ivZan = ViewBindings.findChildViewById(rootView, R.id.ivZan);
        playGroup = ViewBindings.findChildViewById(rootView, R.id.playGroup);
        rlBanner = ViewBindings.findChildViewById(rootView, R.id.rlBanner);
        rlCollect = ViewBindings.findChildViewById(rootView, R.id.rlCollect);
        rlForward = ViewBindings.findChildViewById(rootView, R.id.rlForward);
        rlZan = ViewBindings.findChildViewById(rootView, R.id.rlZan);
        // The view with id title is the root of the included layout, and LayoutTitleBarBinding
        // binds its children from there.
        title = LayoutTitleBarBinding.bind(ViewBindings.findChildViewById(rootView, R.id.title));
        totleNum = ViewBindings.findChildViewById(rootView, R.id.totleNum);
        tvCollectCount = ViewBindings.findChildViewById(rootView, R.id.tvCollectCount);
        tvDesc = ViewBindings.findChildViewById(rootView, R.id.tvDesc);
        tvForwardCount = ViewBindings.findChildViewById(rootView, R.id.tvForwardCount);
        tvMore = ViewBindings.findChildViewById(rootView, R.id.tvMore);
        tvSpeed = ViewBindings.findChildViewById(rootView, R.id.tvSpeed);
        tvTitle = ViewBindings.findChildViewById(rootView, R.id.tvTitle);
        tvZanCount = ViewBindings.findChildViewById(rootView, R.id.tvZanCount);
        type = ViewBindings.findChildViewById(rootView, R.id.type);
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AcShortvideodetailBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root is returned detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AcShortvideodetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflated with attach false, so the returned view is this layout's root rather
        // than the parent.
        View root = inflater.inflate(R.layout.ac_shortvideodetail, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AcShortvideodetailBinding bind(@NonNull View rootView) {
        // The root must be a FrameLayout for this cast to hold; the lookups then happen in the
        // constructor.
        return new AcShortvideodetailBinding((FrameLayout) rootView);
    }
}
