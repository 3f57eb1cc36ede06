/*
 * Opens a profile dialog for the clicked item's user and replaces any dialog the item already
 * holds, so each item keeps at most one.
 */
package com.zendavo.app.live.view.danmu;

import android.view.View;

import com.zendavo.app.live.view.dialog.LivePersonInfoDialog;

/**
 * 展示个人信息
 */

class ItemProfileClickListener implements View.OnClickListener {

    final LiveDanMuItemView item;

    ItemProfileClickListener(LiveDanMuItemView item) {
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (item.danMuBean != null && item.danMuBean.userInfoBean != null) {

            // An earlier dialog is dismissed if it is showing and is dropped before a new one is
            // built.
            if (item.personInfoDialog != null) {
                if (item.personInfoDialog.isShowing())
                    item.personInfoDialog.dismiss();
                item.personInfoDialog = null;
            }
            item.personInfoDialog = new LivePersonInfoDialog(item.context);
            // The user is looked up by uid converted to a string.
            item.personInfoDialog.loadUser(String.valueOf(item.danMuBean.getUserInfoBean().getUid()));
            item.personInfoDialog.show();
        }
    }
}
