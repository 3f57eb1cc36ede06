/*
 * Page fragment with no behavior of its own: both view callbacks just pass through to
 * BaseFragment, so the view it shows is whatever the base class creates, and TAG holds its simple
 * class name.
 */
package com.zendavo.app.mainnew.dynamic;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zendavo.app.base.BaseFragment;

public class DynamicFragment extends BaseFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater,container,savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view,savedInstanceState);
    }

    public static final String TAG = DynamicFragment.class.getSimpleName();



}
