/*
 * Inflates the bottom person layout into this RelativeLayout and starts hidden.
 */
package com.zendavo.app.live.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.zendavo.app.R;

public class LiveBottomPsersonInfoView extends RelativeLayout{
	private Context context;
	private View personView;	
	public LiveBottomPsersonInfoView(Context context) {
		this(context, null, 0);
	}

	public LiveBottomPsersonInfoView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		inflateView();
	}
	
	private void inflateView(){
		// With this as the root, the layout is attached as children, and the returned personView
		// is this view itself.
		personView=View.inflate(context, R.layout.view_live_bottom_person, this);
		setVisibility(View.GONE);
	}

}
