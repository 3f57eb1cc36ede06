package com.zendavo.app.smallive;

import com.qiniu.android.d.o;

class UploadCancelChecker implements o {
    final OldVideoUpLoadActivity activity;

    UploadCancelChecker(OldVideoUpLoadActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean a() {
        return this.activity.uploadCancelled;
    }
}
