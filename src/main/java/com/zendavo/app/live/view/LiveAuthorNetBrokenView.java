/*
 * A full-size overlay that shows a bold white countdown number, centred on a background image,
 * over the author's live view. startCountdown resets the count to 20, sets the background and
 * posts a first message one second later to a CountdownHandler that holds this view. stopCountdown
 * drops whatever is still queued on that handler.
 */
package com.zendavo.app.live.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendavo.app.R;

public class LiveAuthorNetBrokenView extends RelativeLayout {

    /**
     * Starting value that each startCountdown call restores before posting its first message.
     */
    private static final int DEFAULT_COUNTDOWN = 20;

    int countdown = DEFAULT_COUNTDOWN;
    TextView countdownText;
    NetWorkStopListener stopListener;

    public LiveAuthorNetBrokenView(Context context) {
        this(context, null);
    }

    public LiveAuthorNetBrokenView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveAuthorNetBrokenView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public void setOnNetWorkStopListener(NetWorkStopListener listener) {
        this.stopListener = listener;
    }

    private void initViews(Context context) {
        countdownText = new TextView(context);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        countdownText.setTextColor(Color.WHITE);
        countdownText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 35);
        countdownText.setTypeface(null, Typeface.BOLD);
        countdownText.setText(String.valueOf(countdown));

        addView(countdownText, params);
    }

    public void startCountdown() {
        countdown = DEFAULT_COUNTDOWN;
        countdownText.setText(String.valueOf(countdown));

        // Clearing pending messages first means a repeated startCountdown leaves only one delayed
        // message chain, timed from the new start.
        handler.removeCallbacksAndMessages(null);
        setBackgroundResource(R.mipmap.r_android_leave);
        // Message code 0 with a 1000 ms delay, delivered to CountdownHandler for this view.
        handler.sendEmptyMessageDelayed(0, 1000);
    }

    public void stopCountdown() {
        // Removes every queued message and callback, so no delayed message from an earlier start
        // reaches the handler after this.
        handler.removeCallbacksAndMessages(null);

    }

    /**
     * Shared by startCountdown and stopCountdown; it is built with this view so the handler can
     * reach the countdown state.
     */
    Handler handler = new CountdownHandler(this);

    public interface NetWorkStopListener {
        void onNetWorkStop();
    }

}
