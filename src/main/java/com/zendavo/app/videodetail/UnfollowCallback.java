package com.zendavo.app.videodetail;

import android.widget.Toast;

import com.brarario.android.vl.ShareListener;

class UnfollowCallback extends ShareListener<Object> {
    final VideoDetailHeaderView header;

    UnfollowCallback(VideoDetailHeaderView header, Object holder, int mode) {
        super(holder, mode);
        this.header = header;
    }

    @Override
    protected void onResult(boolean success) {
        if (success) {
            header.videoBean.setFocusedCancel();
            header.updateFollowState();
        } else {
            Toast.makeText(header.getContext().getApplicationContext(), getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
