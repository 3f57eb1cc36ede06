/*
 * On click, opens a person-info dialog for the view's current user and replaces any earlier
 * dialog.
 */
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
        // A previous dialog is dismissed if it is still showing and then dropped, so only one is
        // kept and the new one loads fresh data.
        if (view.personDialog != null) {
            if (view.personDialog.isShowing())
                view.personDialog.dismiss();
            view.personDialog = null;
        }
        view.personDialog = new LivePersonInfoDialog(view.context);
        // currentUser is dereferenced here, so it must be set before a click.
        view.personDialog.loadUser(String.valueOf(view.currentUser.getUid()));
        view.personDialog.show();
    }
}
