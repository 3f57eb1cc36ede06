/*
 * Concrete footer that shows a loading animation while refreshing and a text line in the
 * all-loaded state, and hides both in the normal state. The constructors build the child views
 * once, and the transition hooks, called by the base class when the state changes, toggle their
 * visibility. Height changes are applied by setting the layout height of the inflated child.
 */
package com.zendavo.app.view.refreshlistview.footer;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendavo.app.R;

public class RefreshFooterExample extends AbsFooter {
    private TextView tipsView = null;
    private ImageView loadingView = null;
    private LinearLayout footerView = null;
    private AnimationDrawable loadingAnimation = null;

    public RefreshFooterExample(Context context) {
        super(context);
        initView(context);
    }

    public RefreshFooterExample(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void startLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
            loadingAnimation.start();
        }
    }

    private void stopLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);

            loadingAnimation.stop();
        }
    }

    /**
     * Inflates the footer layout with no parent and gives it full width and wrapped height itself.
     * The animation is taken from the image view's background, so it must be read after
     * setBackgroundResource; stopLoading then hides the spinner so a new footer starts in the
     * normal look.
     */
    private void initView(Context context) {
        footerView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.listview_footer_refresh, null);
        footerView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        tipsView = (TextView) footerView.findViewById(R.id.tv_tips);
        loadingView = (ImageView) footerView.findViewById(R.id.img_loading);
        loadingView.setBackgroundResource(R.drawable.refresh_loading_anim);
        loadingAnimation = (AnimationDrawable) loadingView.getBackground();
        stopLoading();
        setGravity(Gravity.TOP);
        addView(footerView);
    }

    @Override
    public void onNormalToRefresh() {
        tipsView.setVisibility(View.GONE);
        startLoading();
    }

    @Override
    public void onNormalToNoMore() {
        stopLoading();
        tipsView.setVisibility(View.VISIBLE);
        // The text is read at transition time, so a later setFootText only shows after the next
        // move into the all-loaded state.
        tipsView.setText(getFooterNoMoreTips());
    }

    @Override
    public void onRefreshToNormal() {
        tipsView.setVisibility(View.GONE);
        stopLoading();
    }

    @Override
    public void onRefreshToNoMore() {
        tipsView.setVisibility(View.VISIBLE);
        tipsView.setText(getFooterNoMoreTips());
        stopLoading();
    }

    @Override
    public void onNoMoreToNormal() {
        tipsView.setVisibility(View.GONE);
        stopLoading();
    }

    @Override
    public void onNoMoreToRefresh() {
        tipsView.setVisibility(View.GONE);
        startLoading();
    }

	@Override
	public void setVisiableHeight(int height) {
		// Negative heights and repeats of the current height are ignored, so visiableHeight only
		// changes together with the layout params.
		if(height < 0)
			return;
		if(null == footerView)
			return;
		if(visiableHeight == height)
			return;

		visiableHeight = height;
		
		// LayoutParams here resolves to LinearLayout.LayoutParams, matching the params set in
		// initView.
		LinearLayout.LayoutParams params = (LayoutParams) footerView.getLayoutParams();
		params.height = height;

		footerView.setLayoutParams(params);
	}

	@Override
	public void adjustHeight(int changedHeight) {
		if (changedHeight == 0) {
			return;
		}
		// 变化量为正：高度不小于正常高度
		if (changedHeight > 0) {
			// Example: normal height 100, visible height 40 and change 20 give 60, which the max
			// raises to 100, so growing never leaves the footer below its normal height.
			int newHeight = getVisiableHeight() + changedHeight;
			newHeight = Math.max(getFooterNormalHeight(), newHeight);
			setVisiableHeight(newHeight);
		}
		// 变化量为负：高度不超过正常高度的两倍
		else {
			int newHeight = Math.min(getFooterNormalHeight() * 2, getVisiableHeight() - changedHeight);
			setVisiableHeight(newHeight);
		}
	}
}
