/*
 * Handles the share icon that loadPage adds to the title bar: a click that is not a fast repeat
 * opens the activity's share dialog when one exists.
 */
package com.zendavo.app;

import android.view.View;

import com.zendavo.app.Utils.MiscUtils;

class ShareButtonListener implements View.OnClickListener {

    final FLWebActivity activity;
    ShareButtonListener(final FLWebActivity activity) {this.activity = activity;}
    @Override
    public void onClick(final View view) {
        if (!MiscUtils.isFastClick(view)) {
            if(activity.shareDialog!=null){
                activity.shareDialog.show();
            }
        }
    }
}
