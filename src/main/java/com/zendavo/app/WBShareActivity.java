/*
 * Share-callback activity that adds nothing of its own; onCreate only forwards to the parent
 * class, so all handling is inherited.
 */
package com.zendavo.app;

import android.os.Bundle;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }
}
