/*
 * Shows only the refresh_head layout as its content, with no other behaviour.
 */
package com.zendavo.app.user;

import android.os.Bundle;

import com.zendavo.app.FLActivity;
import com.zendavo.app.R;

public class TtActivity extends FLActivity {



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.refresh_head);
    }

}
