/*
 * Binds the fragment_new_home layout to typed fields. These cover a ViewPager with its
 * MagicIndicator tabs, title and description texts, and three action groups (zan, collect,
 * forward), each a RelativeLayout with a count text. inflate creates the view tree and bind
 * resolves every field from it in one pass. After that, the fields and getRoot are the only way
 * callers reach these views.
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
import com.weltatra.ztdh.app.view.ExpandTextView;
import net.lucode.hackware.magicindicator.MagicIndicator;

public final class FragmentNewHomeBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final TextView beian;
    @NonNull
    public final ImageView ivCollect;
    @NonNull
    public final ImageView ivSearch;
    @NonNull
    public final ImageView ivZan;
    @NonNull
    public final MagicIndicator magicIndicator;
    @NonNull
    public final FrameLayout playGroup;
    @NonNull
    public final RelativeLayout rlCollect;
    @NonNull
    public final RelativeLayout rlForward;
    @NonNull
    public final RelativeLayout rlZan;
    @NonNull
    public final TextView totleNum;
    @NonNull
    public final TextView tvCollectCount;
    /**
     * Declared as the app's ExpandTextView, so the view with id tvDesc in the layout must be that
     * class. Otherwise the cast at the bind call fails.
     */
    @NonNull
    public final ExpandTextView tvDesc;
    @NonNull
    public final TextView tvForwardCount;
    @NonNull
    public final TextView tvMore;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final TextView tvZanCount;
    @NonNull
    public final TextView type;
    @NonNull
    public final ViewPager viewPager;

    /**
     * Nineteen positional parameters, most of them TextViews, so a reordered argument in bind
     * compiles silently and binds the wrong view. A new view needs a field, a parameter and an
     * argument, all in the same position.
     */
    private FragmentNewHomeBinding(@NonNull FrameLayout rootView,
            @NonNull TextView beian,
            @NonNull ImageView ivCollect,
            @NonNull ImageView ivSearch,
            @NonNull ImageView ivZan,
            @NonNull MagicIndicator magicIndicator,
            @NonNull FrameLayout playGroup,
            @NonNull RelativeLayout rlCollect,
            @NonNull RelativeLayout rlForward,
            @NonNull RelativeLayout rlZan,
            @NonNull TextView totleNum,
            @NonNull TextView tvCollectCount,
            @NonNull ExpandTextView tvDesc,
            @NonNull TextView tvForwardCount,
            @NonNull TextView tvMore,
            @NonNull TextView tvTitle,
            @NonNull TextView tvZanCount,
            @NonNull TextView type,
            @NonNull ViewPager viewPager) {
        this.rootView = rootView;
        this.beian = beian;
        this.ivCollect = ivCollect;
        this.ivSearch = ivSearch;
        this.ivZan = ivZan;
        this.magicIndicator = magicIndicator;
        this.playGroup = playGroup;
        this.rlCollect = rlCollect;
        this.rlForward = rlForward;
        this.rlZan = rlZan;
        this.totleNum = totleNum;
        this.tvCollectCount = tvCollectCount;
        this.tvDesc = tvDesc;
        this.tvForwardCount = tvForwardCount;
        this.tvMore = tvMore;
        this.tvTitle = tvTitle;
        this.tvZanCount = tvZanCount;
        this.type = type;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentNewHomeBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience form: nothing is attached and no parent shapes the root's layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentNewHomeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent is used only to build layout params for the root; attaching is left to the branch
        // below so it is never done twice.
        View root = inflater.inflate(R.layout.fragment_new_home, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentNewHomeBinding bind(@NonNull View rootView) {
        // The root must be a FrameLayout. Each lookup searches the root's descendants for that id,
        // and its result is cast to the constructor's parameter type, so MagicIndicator,
        // ExpandTextView and ViewPager must match the layout's classes.
        return new FragmentNewHomeBinding((FrameLayout) rootView,
                ViewBindings.findChildViewById(rootView, R.id.beian),
                ViewBindings.findChildViewById(rootView, R.id.ivCollect),
                ViewBindings.findChildViewById(rootView, R.id.ivSearch),
                ViewBindings.findChildViewById(rootView, R.id.ivZan),
                ViewBindings.findChildViewById(rootView, R.id.magicIndicator),
                ViewBindings.findChildViewById(rootView, R.id.playGroup),
                ViewBindings.findChildViewById(rootView, R.id.rlCollect),
                ViewBindings.findChildViewById(rootView, R.id.rlForward),
                ViewBindings.findChildViewById(rootView, R.id.rlZan),
                ViewBindings.findChildViewById(rootView, R.id.totleNum),
                ViewBindings.findChildViewById(rootView, R.id.tvCollectCount),
                ViewBindings.findChildViewById(rootView, R.id.tvDesc),
                ViewBindings.findChildViewById(rootView, R.id.tvForwardCount),
                ViewBindings.findChildViewById(rootView, R.id.tvMore),
                ViewBindings.findChildViewById(rootView, R.id.tvTitle),
                ViewBindings.findChildViewById(rootView, R.id.tvZanCount),
                ViewBindings.findChildViewById(rootView, R.id.type),
                ViewBindings.findChildViewById(rootView, R.id.viewPager));
    }
}
