/*
 * Holds typed references to the views of the withdrawal layout: its LinearLayout root, a nested
 * title-bar binding, a balance text, account-binding rows, three payout options with radio
 * buttons, a list, and the withdraw and rule texts. The private constructor takes only the root
 * and looks up every field by id itself. inflate builds the view tree detached, attaches it only
 * when asked, and passes the root to bind, which BindingInflater reaches through the
 * three-argument inflate.
 */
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
import androidx.viewbinding.ViewBindings;
import com.weltatra.ztdh.app.R;

public final class AcTxBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    /**
     * A binding of its own, built over the included title bar so its children are reachable as
     * fields.
     */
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
    /**
     * Typed only as View, so any view class may carry the id vAli; vwechat is the same.
     */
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

    /**
     * Each field is filled by searching the root's descendants for its id, in the order declared
     * above.
     */
    private AcTxBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        // The view with id titleLayout is the root of the included layout, and
        // LayoutTitleBarBinding binds its children from there.
        titleLayout = LayoutTitleBarBinding.bind(ViewBindings.findChildViewById(rootView, R.id.titleLayout));
        tvBalance = ViewBindings.findChildViewById(rootView, R.id.tvBalance);
        llAli = ViewBindings.findChildViewById(rootView, R.id.llAli);
        bangding = ViewBindings.findChildViewById(rootView, R.id.bangding);
        btnManualBind = ViewBindings.findChildViewById(rootView, R.id.btnManualBind);
        llBindWX = ViewBindings.findChildViewById(rootView, R.id.llBindWX);
        bangdingWechat = ViewBindings.findChildViewById(rootView, R.id.bangdingWechat);
        llAliPay = ViewBindings.findChildViewById(rootView, R.id.llAliPay);
        llAliIcon = ViewBindings.findChildViewById(rootView, R.id.llAliIcon);
        rbAli = ViewBindings.findChildViewById(rootView, R.id.rbAli);
        vAli = ViewBindings.findChildViewById(rootView, R.id.vAli);
        llWechat = ViewBindings.findChildViewById(rootView, R.id.llWechat);
        llWechatIcon = ViewBindings.findChildViewById(rootView, R.id.llWechatIcon);
        rbWechat = ViewBindings.findChildViewById(rootView, R.id.rbWechat);
        vwechat = ViewBindings.findChildViewById(rootView, R.id.vwechat);
        llStore = ViewBindings.findChildViewById(rootView, R.id.llStore);
        rbStore = ViewBindings.findChildViewById(rootView, R.id.rbStore);
        recyclerview = ViewBindings.findChildViewById(rootView, R.id.recyclerview);
        tvWithdraw = ViewBindings.findChildViewById(rootView, R.id.tvWithdraw);
        tvRule = ViewBindings.findChildViewById(rootView, R.id.tvRule);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AcTxBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root comes back detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AcTxBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Always inflated with attach false, because attaching through inflate would return the
        // parent and break the cast in bind.
        View root = inflater.inflate(R.layout.ac_tx, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AcTxBinding bind(@NonNull View rootView) {
        // The root must be a LinearLayout for this cast to hold; the lookups then run in the
        // constructor.
        return new AcTxBinding((LinearLayout) rootView);
    }
}
