/*
 * Gives each screen one lifecycle skeleton: shared fields are filled, the binding is inflated and
 * set as the content view, the screen registers with EventBus, and then the three abstract hooks
 * run. Subclasses therefore find mViewBinding and mSetting ready in every hook.
 */
package com.weltatra.ztdh.app.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import androidx.fragment.app.FragmentActivity;
import androidx.viewbinding.ViewBinding;

import com.weltetor.app.common.net.http.ApiService;

import org.simple.eventbus.EventBus;

/**
 * Base of every screen: inflates the binding named by the type argument, then runs
 * initHeadView, initView and bodyMethod in that order. Registers the screen with EventBus
 * while it lives.
 */
public abstract class BaseActivity<VB extends ViewBinding> extends FragmentActivity {
    protected final String TAG = getClass().getSimpleName();
    protected VB mViewBinding;
    protected Context mContext;
    protected SharedPreferences mSetting;
    protected ErrorManager mErrorManager;
    /**
     * Starts at 1 for subclasses that page through lists.
     */
    protected int pageIndex = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mSetting = PreferenceManager.getDefaultSharedPreferences(this);
        mErrorManager = new ErrorManager(this);
        // The activity content has no container, so no parent is passed; the binding's root
        // becomes the whole content view.
        mViewBinding = BindingInflater.inflate(getClass(), getLayoutInflater(), null);
        setContentView(mViewBinding.getRoot());
        EventBus.getDefault().register(this);
        initHeadView(savedInstanceState);
        initView();
        bodyMethod();
    }

    public ApiService getApiService() {
        return AppServiceHolder.getInstance().getApi();
    }

    public abstract void initHeadView(Bundle savedInstanceState);

    public abstract void initView();

    public abstract void bodyMethod();

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy, so no event reaches the screen while it is being
        // torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
