/*
 * Receives an activity result's request code, result code and data Intent.
 */
package com.tortezo.datouduobao.core;

import android.content.Intent;

/**
 * 监听Activity回调
 */
public interface OnActivityResultListener {
    public void onActivityResult(int requestCode, int resultCode, Intent data);
}
