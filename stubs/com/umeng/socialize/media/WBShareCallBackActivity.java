// Stand-in for Umeng social SDK's WBShareCallBackActivity (com.umeng.socialize.media, not served by any registry): the activity Weibo returns to; it has nothing to pass on here and closes.
package com.umeng.socialize.media;

import android.app.Activity;
import android.os.Bundle;

public class WBShareCallBackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
