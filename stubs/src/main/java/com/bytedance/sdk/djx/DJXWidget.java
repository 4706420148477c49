// Stand-in for the ByteDance drama content SDK (not available here): the widget is a plain fragment that keeps its params
// (listeners are in drawParams / detailParams.mDetailConfig) and records the calls made on it.
package com.bytedance.sdk.djx;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.bytedance.sdk.djx.params.DJXWidgetDramaDetailParams;
import com.bytedance.sdk.djx.params.DJXWidgetDrawParams;

public class DJXWidget extends Fragment implements IDJXWidget {
    public DJXWidgetDrawParams drawParams;
    public DJXWidgetDramaDetailParams detailParams;
    public int dramaIndex;
    public float speed = 1f;
    public long seekPosition = -1;
    public boolean destroyed;
    boolean ready = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This stub's fragment is only an empty FrameLayout, so nothing plays. The SDK's widget
        // fragment shows its own drama player.
        return new FrameLayout(inflater.getContext());
    }

    @Override
    public Fragment getFragment() {
        return ready ? this : null;
    }

    @Override
    public void seekTo(long position) {
        seekPosition = position;
    }

    @Override
    public void setCurrentDramaIndex(int index) {
        dramaIndex = index;
    }

    @Override
    public void setSpeedPlay(float speed, DJXPlaySpeedScope scope) {
        this.speed = speed;
    }

    @Override
    public void destroy() {
        destroyed = true;
    }
}
