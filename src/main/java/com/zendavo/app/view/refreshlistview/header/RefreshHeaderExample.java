/*
 * Inflates the header layout into this LinearLayout and maps each state to a status string and to
 * starting or stopping the loading frame animation. The visible height goes to the inflated
 * child's layout params, not to this view. The tips row is shown or hidden on request, and its two
 * text views are handed out for callers to fill.
 */
package com.zendavo.app.view.refreshlistview.header;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendavo.app.R;

/**
 * Header with a frame animation, a state text and an optional tips row.
 */
public class RefreshHeaderExample extends AbsRefreshHeader {
    private LinearLayout headerView;
    private TextView statusText;
    private ImageView loadingView;
    private AnimationDrawable loadingAnimation;
    private View tipsLayout;
    private TextView tipsStatusText;
    private TextView tipsContentText;

    public RefreshHeaderExample(Context context) {
        super(context);
        // Inflated without a root, so the layout's own root params are dropped and set by hand on
        // the next line.
        headerView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.listview_header_refresh, null);
        headerView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        statusText = (TextView) headerView.findViewById(R.id.tv_header_status);
        loadingView = (ImageView) headerView.findViewById(R.id.img_header_loading);
        loadingView.setBackgroundResource(R.drawable.refresh_loading_anim);
        // The background must be an animation list, or this cast fails when the header is built.
        loadingAnimation = (AnimationDrawable) loadingView.getBackground();
        tipsLayout = headerView.findViewById(R.id.layout_header_tips);
        tipsStatusText = (TextView) headerView.findViewById(R.id.tv_header_tips_status);
        tipsContentText = (TextView) headerView.findViewById(R.id.tv_header_tips_content);
        // Starts on the pull text to match the initial normal state, since onStateChanged runs
        // only on a change.
        statusText.setText(R.string.view_header_pull);
        // Bottom gravity keeps the content at the bottom edge while the header opens.
        setGravity(Gravity.BOTTOM);
        addView(headerView);
    }

    @Override
    protected void onStateChanged(HeaderState oldState, HeaderState newState) {
        switch (newState) {
            case NORMAL:
                loadingAnimation.stop();
                statusText.setText(R.string.view_header_pull);
                break;
            case READY:
                // Ready only changes the text; the animation starts on refreshing and not before.
                statusText.setText(R.string.view_header_release);
                break;
            case REFRESHING:
                statusText.setText(R.string.view_header_refreshing);
                loadingAnimation.start();
                break;
            case SUCCESS:
                loadingAnimation.stop();
                statusText.setText(R.string.view_header_success);
                break;
            case FAIL:
                loadingAnimation.stop();
                statusText.setText(R.string.view_header_fail);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onShowTipsChanged(boolean showTips) {
        tipsLayout.setVisibility(showTips ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setVisiableHeight(int height) {
        // Negative heights and repeats are ignored, so a drag that leaves the height unchanged
        // causes no relayout.
        if (height < 0 || visiableHeight == height) {
            return;
        }
        visiableHeight = height;
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) headerView.getLayoutParams();
        // Setting the params again requests a new layout, which resizes the header inside the
        // list.
        params.height = height;
        headerView.setLayoutParams(params);
    }

    @Override
    public TextView getTipsStatusTv() {
        return tipsStatusText;
    }

    @Override
    public TextView getTipsContentTv() {
        return tipsContentText;
    }
}
