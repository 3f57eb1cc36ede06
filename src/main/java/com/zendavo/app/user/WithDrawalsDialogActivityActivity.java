/*
 * Plain AppCompatActivity that only sets the withdrawals dialog layout; it does not extend
 * FLActivity, so FLActivity helpers are unavailable.
 */
package com.zendavo.app.user;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.zendavo.app.R;

public class WithDrawalsDialogActivityActivity extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_with_drawals_dialog);
    }
}
