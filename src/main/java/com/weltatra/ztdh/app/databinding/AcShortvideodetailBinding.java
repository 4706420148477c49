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
    @NonNull
    public final LayoutTitleBarBinding title;
    @NonNull
    public final TextView totleNum;
    @NonNull
    public final TextView tvCollectCount;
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

    private AcShortvideodetailBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
        beian = rootView.findViewById(R.id.beian);
        content = rootView.findViewById(R.id.content);
        ivCollect = rootView.findViewById(R.id.ivCollect);
        ivZan = rootView.findViewById(R.id.ivZan);
        playGroup = rootView.findViewById(R.id.playGroup);
        rlBanner = rootView.findViewById(R.id.rlBanner);
        rlCollect = rootView.findViewById(R.id.rlCollect);
        rlForward = rootView.findViewById(R.id.rlForward);
        rlZan = rootView.findViewById(R.id.rlZan);
        title = LayoutTitleBarBinding.bind(rootView.findViewById(R.id.title));
        totleNum = rootView.findViewById(R.id.totleNum);
        tvCollectCount = rootView.findViewById(R.id.tvCollectCount);
        tvDesc = rootView.findViewById(R.id.tvDesc);
        tvForwardCount = rootView.findViewById(R.id.tvForwardCount);
        tvMore = rootView.findViewById(R.id.tvMore);
        tvSpeed = rootView.findViewById(R.id.tvSpeed);
        tvTitle = rootView.findViewById(R.id.tvTitle);
        tvZanCount = rootView.findViewById(R.id.tvZanCount);
        type = rootView.findViewById(R.id.type);
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AcShortvideodetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AcShortvideodetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.ac_shortvideodetail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AcShortvideodetailBinding bind(@NonNull View rootView) {
        return new AcShortvideodetailBinding((FrameLayout) rootView);
    }
}
