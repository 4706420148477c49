// Stand-in for the in-house SDK's page fragment (a plain placeholder page).
package com.weltetor.sdk.views;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class WelteTorSdkFragment extends Fragment {
    public Fragment getFragment() {
        return this;
    }

    public boolean canBack() {
        return false;
    }

    public void onSdkActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onSdkRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView view = new TextView(inflater.getContext());
        view.setText("SDK");
        return view;
    }
}
