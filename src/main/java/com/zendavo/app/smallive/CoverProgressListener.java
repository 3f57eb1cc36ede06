package com.zendavo.app.smallive;

import com.qiniu.android.d.q;
import com.brarario.android.vl.Checks;

class CoverProgressListener implements q {
    final OldVideoUpLoadActivity activity;

    CoverProgressListener(OldVideoUpLoadActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void a(String key, double percent) {
        if (percent < activity.coverProgress) {
            Checks.log("封面上传---------当前进度:" + this.activity.coverProgress + "" + percent, new Object[0]);
        } else {
            this.activity.coverProgress = percent;
            this.activity.coverState = 768;
            this.activity.refreshProgress();
        }
    }
}
