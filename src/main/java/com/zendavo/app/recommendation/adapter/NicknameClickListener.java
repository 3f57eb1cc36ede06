/*
 * Opens the profile of the grid user at a fixed position when the nickname is clicked, after the
 * fast-click check. It also records the Interested_nickname_click event through UmengSetup.
 */
package com.zendavo.app.recommendation.adapter;

import android.view.View;

import com.zendavo.app.FLApplication;
import com.zendavo.app.UmengSetup;
import com.zendavo.app.Utils.MiscUtils;
import com.zendavo.app.module.profile.ProfileActivity;

class NicknameClickListener implements View.OnClickListener {
    final RecommendUserGridAdapter adapter;
    final int position;

    NicknameClickListener(RecommendUserGridAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (!MiscUtils.isFastClick(view)) {
            FLApplication.getInstance().getModelManager().getModel(UmengSetup.class).recordEvent(adapter.context.getApplicationContext(), "Interested_nickname_click");
            // The uid is passed as a string by joining it to an empty string.
            ProfileActivity.start(adapter.context, "" + adapter.users.get(position).uid);
        }
    }
}
