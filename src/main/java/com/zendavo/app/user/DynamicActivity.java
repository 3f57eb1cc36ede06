/*
 * Hosts the friends' feed screen. It builds a vertical layout in code from a VLTitleBar and a
 * FrameLayout, gives the title bar a back button and a centered title, and then puts a new
 * DynamicHomeFragment into the frame.
 */
package com.zendavo.app.user;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.zendavo.app.R;
import com.zendavo.app.TitleBarHelper;
import com.zendavo.app.base.BaseFragmentActivity;
import com.zendavo.app.main.dynamic.home.DynamicHomeFragment;
import com.brarario.android.vl.VLTitleBar;

/**
 * 好友动态的 Activity
 */
public class DynamicActivity extends BaseFragmentActivity
{
    @Override
    protected void onCreate(@android.support.annotation.Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        LinearLayout mDynamicLayout = new LinearLayout(this);
        mDynamicLayout.setOrientation(LinearLayout.VERTICAL);

        // titel_bar
        VLTitleBar titleBar = new VLTitleBar(this);
        mDynamicLayout.addView(titleBar);

        // content
        FrameLayout mDynamicContent = new FrameLayout(this);
        // The frame needs this id because the fragment transaction below finds its container by
        // R.id.dynamic_content.
        mDynamicContent.setId(R.id.dynamic_content);
        mDynamicLayout.addView(mDynamicContent);

        setContentView(mDynamicLayout);

        TitleBarHelper.addLeftIconButton(titleBar, R.mipmap.back, new DynamicBackListener(this));
        TitleBarHelper.setCenterTitleWithBackgroundColor(titleBar, "好友动态", Color.BLACK, Color.WHITE);

        // 切换fragment

        FragmentTransaction mFragmentTransaction = getSupportFragmentManager().beginTransaction();

        // A fresh fragment with no arguments replaces whatever is in the container each time
        // onCreate runs.
        mFragmentTransaction.replace(R.id.dynamic_content,
                DynamicHomeFragment.newInstance((Bundle) null));

        mFragmentTransaction.commit();
    }
}
