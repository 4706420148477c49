/*
 * Gives tab pages a binding whose lifetime follows the fragment's view, plus hooks that run once
 * the view exists. It also keeps a playback stopwatch: reset marks a start time and stop adds the
 * elapsed interval to a running total that survives across intervals.
 */
package com.weltatra.ztdh.app.base;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

import com.weltetor.app.common.net.http.ApiService;

/**
 * Base of the tab pages: inflates the binding named by the type argument; initView,
 * initListeners and initData run when the view has been created.
 */
public class BaseFragment<VB extends ViewBinding> extends Fragment {
    protected VB mBinding;
    protected Context mContext;
    /**
     * 0 means not timing; otherwise the elapsedRealtime value at which timing began.
     */
    private long watchStart;
    private long watchedMillis;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Returned without attaching to container, because the fragment manager adds the view
        // itself.
        mBinding = BindingInflater.inflate(getClass(), inflater, container);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initListeners();
        initData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropped so the fragment does not keep a destroyed view; getBinding returns null from
        // here until the next onCreateView.
        mBinding = null;
    }

    public VB getBinding() {
        return mBinding;
    }

    public ApiService getApiService() {
        return AppServiceHolder.getInstance().getApi();
    }

    public void initView() {
    }

    public void initListeners() {
    }

    public void initData() {
    }

    /** Starts timing the page's playback afresh. */
    public void reset() {
        // A second reset before stop discards the interval begun by the first.
        watchStart = SystemClock.elapsedRealtime();
    }

    /** Stops timing and adds the elapsed time to the page's total. */
    public void stop() {
        // Example: reset at 10000 ms and stop at 13500 ms add 3500 ms. A stop without a reset, or
        // a second stop, adds nothing.
        if (watchStart > 0) {
            watchedMillis += SystemClock.elapsedRealtime() - watchStart;
            watchStart = 0;
        }
    }
}
