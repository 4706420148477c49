/*
 * Binds the fragment_csj_dp_video layout: a FrameLayout root holding one FrameLayout container,
 * ftCsjContent. CSJNovVideoFragment2 declares it as its binding type.
 */
package com.weltatra.ztdh.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.weltatra.ztdh.app.R;

public final class FragmentCsjDpVideoBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final FrameLayout ftCsjContent;

    private FragmentCsjDpVideoBinding(@NonNull FrameLayout rootView,
            @NonNull FrameLayout ftCsjContent) {
        this.rootView = rootView;
        this.ftCsjContent = ftCsjContent;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentCsjDpVideoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentCsjDpVideoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params only. The root is attached by the explicit addView
        // below when requested.
        View root = inflater.inflate(R.layout.fragment_csj_dp_video, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentCsjDpVideoBinding bind(@NonNull View rootView) {
        // Both the root cast and the ftCsjContent lookup expect FrameLayouts; a different view
        // class in the layout fails here with ClassCastException.
        return new FragmentCsjDpVideoBinding((FrameLayout) rootView,
                ViewBindings.findChildViewById(rootView, R.id.ftCsjContent));
    }
}
