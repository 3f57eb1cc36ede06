package com.zendavo.app.live.view;

import android.view.View;

import com.zendavo.app.live.view.dialog.LivePersonInfoDialog;

/**
 * 个人信息点击监听
 *
 */
class PersonInfoClickListener implements View.OnClickListener {

    PersonInfoClickListener(LiveUserView view) {
        this.view = view;
    }

    final LiveUserView view;

    @Override
    public void onClick(View v) {
        // Any previous dialog is closed and dropped, so at most one is kept per view.
        if (view.personInfoDialog != null) {
            if (view.personInfoDialog.isShowing())
                view.personInfoDialog.dismiss();
            view.personInfoDialog = null;
        }
        view.personInfoDialog = new LivePersonInfoDialog(view.context);
        // Assumes userInfo is set before clicking; its uid is sent as a string.
        view.personInfoDialog.loadUser(String.valueOf(view.userInfo.getUid()));
        view.personInfoDialog.show();
    }
}
