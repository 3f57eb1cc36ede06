/*
 * Screen that shows a MyOrderPageView wired to a TitleBarActionListener for this activity.
 */
package com.tortezo.datouduobao.main.order;

import android.os.Bundle;

import com.tortezo.datouduobao.core.DTActivity;

public class DBMyOrderActivity extends DTActivity
{
    MyOrderPageView contentView;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        contentView = new MyOrderPageView(this, new TitleBarActionListener(this));
        this.setContentView(contentView);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Refreshes on every resume, including the first one after onCreate, so the page content
        // is reloaded whenever the screen comes back into view.
        contentView.refresh();
    }
}
