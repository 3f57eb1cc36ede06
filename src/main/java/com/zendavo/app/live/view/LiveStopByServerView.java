/*
 * Inflates view_live_stop_by_server and shows desc when it is non-empty. When a background url is
 * given, it asks UserService to load it with LiveStopByServerBlurCallback. Its return button
 * finishes the host activity.
 */
package com.zendavo.app.live.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendavo.app.FLActivity;
import com.zendavo.app.FLApplication;
import com.zendavo.app.R;
import com.zendavo.app.UserService;
import com.zendavo.app.Utils.MiscUtils;

public class LiveStopByServerView extends RelativeLayout implements View.OnClickListener{
    private View rootView;
    RelativeLayout parentLayout;
    Context context;
    private TextView returnText;
    private TextView descText;

    /**
     * Inflates nothing and leaves context unset; the three-argument constructor does all the
     * setup.
     */
    public LiveStopByServerView(Context context)
    {
        super(context);
    }

    public LiveStopByServerView(Context context, String backgroundUrl, String desc)
    {
        this(context);
        this.context = context;
        rootView = inflate(context, R.layout.view_live_stop_by_server, this);
        parentLayout = (RelativeLayout) rootView.findViewById(R.id.rl_parent);
        returnText = (TextView) findViewById(R.id.tv_return);
        descText = (TextView) findViewById(R.id.tv_desc);
        returnText.setOnClickListener(this);

        // An empty desc keeps the layout's own text.
        if(!TextUtils.isEmpty(desc))
        {
            descText.setText(desc);
        }
        // Only a null url skips the background load; an empty string is still passed on.
        if (backgroundUrl != null)
        {
            FLApplication.getInstance().getModelManager().getModel(UserService.class).loadImage(backgroundUrl, new LiveStopByServerBlurCallback(this, null, 0));
        }
    }

    @Override
    public void onClick(View v)
    {
        // Taps for which MiscUtils.isFastClick returns true are ignored; tv_return finishes the
        // host activity.
        if(!MiscUtils.isFastClick(v))
        {
            switch (v.getId())
            {
                case R.id.tv_return:
                    ((FLActivity)context).finish();
                    break;
            }
        }
    }
}
