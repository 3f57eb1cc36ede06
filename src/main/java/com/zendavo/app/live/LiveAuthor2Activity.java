/*
 * Camera push demo screen. onCreate builds a FrameLayout with a MediaView filling it and three
 * text buttons along the bottom edge, then opens a stream through MediaSdk with a fixed RTMP URL,
 * and onDestroy closes that same URL. Each button's label is read once from the current MediaSdk
 * state, and its listener receives this activity.
 */
package com.zendavo.app.live;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.brarario.android.media.MediaSdk;
import com.brarario.android.media.MediaView;

public class LiveAuthor2Activity extends Activity {

    private MediaView mediaView;

    TextView cameraButton;
    TextView recordButton;
    TextView beautifyButton;

    /**
     * Kept in a field because onDestroy must pass the same string to close.
     */
    private String streamUrl;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FrameLayout mainLayout = new FrameLayout(this);
        setContentView(mainLayout);

        mediaView = new MediaView(this);
        mediaView.bind(0);
        FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        mainLayout.addView(mediaView, params1);

        cameraButton = new TextView(this);
        // The label reflects the SDK state only at creation; nothing in this class updates it
        // later.
        cameraButton.setText(MediaSdk.getCameraFront() ? "front" : "back");
        cameraButton.setGravity(Gravity.CENTER);
        cameraButton.setBackgroundColor(0xffffffff);
        cameraButton.setTextColor(0xff000000);
        cameraButton.setOnClickListener(new CameraSwitchListener(this));
        // The three buttons share a size of 200 by 160 pixels and differ only in gravity: left,
        // centre and right along the bottom.
        FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(200, 160, Gravity.LEFT | Gravity.BOTTOM);
        mainLayout.addView(cameraButton, params2);

        recordButton = new TextView(this);
        recordButton.setText(MediaSdk.getPushRecord() ? "recording" : "start");
        recordButton.setGravity(Gravity.CENTER);
        recordButton.setBackgroundColor(0xffffffff);
        recordButton.setTextColor(0xff000000);
        recordButton.setOnClickListener(new RecordClickListener(this));
        FrameLayout.LayoutParams params3 = new FrameLayout.LayoutParams(200, 160, Gravity.CENTER | Gravity.BOTTOM);
        mainLayout.addView(recordButton, params3);

        beautifyButton = new TextView(this);
        beautifyButton.setText(MediaSdk.getBeautify() ? "beautify" : "normal");
        beautifyButton.setGravity(Gravity.CENTER);
        beautifyButton.setBackgroundColor(0xffffffff);
        beautifyButton.setTextColor(0xff000000);
        beautifyButton.setOnClickListener(new BeautifyClickListener(this));
        FrameLayout.LayoutParams params4 = new FrameLayout.LayoutParams(200, 160, Gravity.RIGHT | Gravity.BOTTOM);
        mainLayout.addView(beautifyButton, params4);

        streamUrl = "rtmp://203.0.113.10/live/demo";
        MediaSdk.open(5, "0", streamUrl, 0, 0);
    }

    @Override
    protected void onDestroy() {
        // Closes the stream opened in onCreate, using the same URL.
        super.onDestroy();
        MediaSdk.close(streamUrl);
    }

}
