package com.zendavo.app.mainnew.dynamic;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zendavo.app.R;
import com.zendavo.app.main.dynamic.home.DynamicHomeFragment;

import com.zendavo.app.base.BaseFragment;

/**
 * The dynamics tab: it holds the dynamic feed (DynamicHomeFragment) as its child.
 */
public class DynamicFragment extends BaseFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout frame = new FrameLayout(getActivity());
        frame.setId(R.id.frame_dynamic);
        return frame;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view,savedInstanceState);
        if (getChildFragmentManager().findFragmentByTag(DynamicHomeFragment.TAG) == null) {
            getChildFragmentManager().beginTransaction()
                    .add(R.id.frame_dynamic, DynamicHomeFragment.newInstance(null), DynamicHomeFragment.TAG).commit();
        }
    }

    public static final String TAG = DynamicFragment.class.getSimpleName();



}
