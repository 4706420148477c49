package com.weltatra.ztdh.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.weltatra.ztdh.app.R;

public final class AcTxBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final LayoutTitleBarBinding titleLayout;
    @NonNull
    public final TextView tvBalance;
    @NonNull
    public final LinearLayout llAli;
    @NonNull
    public final TextView bangding;
    @NonNull
    public final TextView btnManualBind;
    @NonNull
    public final LinearLayout llBindWX;
    @NonNull
    public final TextView bangdingWechat;
    @NonNull
    public final FrameLayout llAliPay;
    @NonNull
    public final ImageView llAliIcon;
    @NonNull
    public final RadioButton rbAli;
    @NonNull
    public final View vAli;
    @NonNull
    public final FrameLayout llWechat;
    @NonNull
    public final ImageView llWechatIcon;
    @NonNull
    public final RadioButton rbWechat;
    @NonNull
    public final View vwechat;
    @NonNull
    public final LinearLayout llStore;
    @NonNull
    public final RadioButton rbStore;
    @NonNull
    public final RecyclerView recyclerview;
    @NonNull
    public final TextView tvWithdraw;
    @NonNull
    public final TextView tvRule;

    private AcTxBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        titleLayout = LayoutTitleBarBinding.bind(rootView.findViewById(R.id.titleLayout));
        tvBalance = rootView.findViewById(R.id.tvBalance);
        llAli = rootView.findViewById(R.id.llAli);
        bangding = rootView.findViewById(R.id.bangding);
        btnManualBind = rootView.findViewById(R.id.btnManualBind);
        llBindWX = rootView.findViewById(R.id.llBindWX);
        bangdingWechat = rootView.findViewById(R.id.bangdingWechat);
        llAliPay = rootView.findViewById(R.id.llAliPay);
        llAliIcon = rootView.findViewById(R.id.llAliIcon);
        rbAli = rootView.findViewById(R.id.rbAli);
        vAli = rootView.findViewById(R.id.vAli);
        llWechat = rootView.findViewById(R.id.llWechat);
        llWechatIcon = rootView.findViewById(R.id.llWechatIcon);
        rbWechat = rootView.findViewById(R.id.rbWechat);
        vwechat = rootView.findViewById(R.id.vwechat);
        llStore = rootView.findViewById(R.id.llStore);
        rbStore = rootView.findViewById(R.id.rbStore);
        recyclerview = rootView.findViewById(R.id.recyclerview);
        tvWithdraw = rootView.findViewById(R.id.tvWithdraw);
        tvRule = rootView.findViewById(R.id.tvRule);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AcTxBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AcTxBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.ac_tx, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AcTxBinding bind(@NonNull View rootView) {
        return new AcTxBinding((LinearLayout) rootView);
    }
}
