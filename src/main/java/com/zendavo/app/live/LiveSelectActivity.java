/*
 * Forwards to LiveLookerActivity, passing the intent's room_message extra on unchanged, and then
 * finishes itself. If LiveScreens reports the broadcaster screen is open, it shows a toast and
 * finishes instead.
 */
package com.zendavo.app.live;

import android.content.Intent;
import android.os.Bundle;

import com.zendavo.app.FLActivity;
import com.zendavo.app.live.bean.LiveReadyBean;

import static com.zendavo.app.live.LiveScreens.isLiveAuthorOpen;
import com.brarario.android.vl.VLToast;

public class LiveSelectActivity extends FLActivity {

    LiveReadyBean roomInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isLiveAuthorOpen()) {
            VLToast.makeText(this, "当前正在直播").show();
            finish();
            // finish() does not end onCreate, so the return keeps the looker from launching.
            return;
        }
        Intent data = new Intent(LiveSelectActivity.this, LiveLookerActivity.class);
        data.putExtra("room_message", getIntent().getSerializableExtra("room_message"));
        data.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(data);
        finish();
    }

}
