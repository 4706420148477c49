/*
 * Binds the dialog_home_recomment_continue_play layout, whose root is a FrameLayout, to typed
 * fields for its button, cover, close icon and two texts. RecommendFragment uses it as its page
 * binding and passes it to HistoryContinuePlayDialog.
 */
package com.weltatra.ztdh.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.weltatra.ztdh.app.R;

public final class DialogHomeRecommentContinuePlayBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final TextView btnPlay;
    @NonNull
    public final LinearLayout clRoot;
    @NonNull
    public final ImageView igClose;
    @NonNull
    public final ImageView igCover;
    @NonNull
    public final TextView tvNum;
    @NonNull
    public final TextView tvTitle;

    /**
     * Several parameters share a type, such as the three TextViews, so the compiler cannot catch a
     * swapped argument. The argument order in bind must match this list exactly.
     */
    private DialogHomeRecommentContinuePlayBinding(@NonNull FrameLayout rootView,
            @NonNull TextView btnPlay,
            @NonNull LinearLayout clRoot,
            @NonNull ImageView igClose,
            @NonNull ImageView igCover,
            @NonNull TextView tvNum,
            @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.btnPlay = btnPlay;
        this.clRoot = clRoot;
        this.igClose = igClose;
        this.igCover = igCover;
        this.tvNum = tvNum;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogHomeRecommentContinuePlayBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attach, so the returned root has default layout params until it is
        // added somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogHomeRecommentContinuePlayBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, when given, only shapes the root's layout params here. Attaching happens
        // separately below, so a true flag with a parent adds the view exactly once.
        View root = inflater.inflate(R.layout.dialog_home_recomment_continue_play, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogHomeRecommentContinuePlayBinding bind(@NonNull View rootView) {
        // The cast fails with ClassCastException if the layout's root is not a FrameLayout. Each
        // id is resolved among the root's descendants, and the generic result is cast to the
        // matching parameter type at this call.
        return new DialogHomeRecommentContinuePlayBinding((FrameLayout) rootView,
                ViewBindings.findChildViewById(rootView, R.id.btnPlay),
                ViewBindings.findChildViewById(rootView, R.id.clRoot),
                ViewBindings.findChildViewById(rootView, R.id.igClose),
                ViewBindings.findChildViewById(rootView, R.id.igCover),
                ViewBindings.findChildViewById(rootView, R.id.tvNum),
                ViewBindings.findChildViewById(rootView, R.id.tvTitle));
    }
}
