/*
 * Saves the signature. Empty input is rejected with a prompt. Input whose trimmed form equals the
 * stored signature closes the screen with a done toast and sends no request. Any other input is
 * sent untrimmed in updateUserInfo's signature slot, with the other six strings empty.
 */
package com.zendavo.app.user;

import android.text.TextUtils;
import android.view.View;

import com.zendavo.app.Utils.MiscUtils;

class UpdateSignSaveClickListener implements View.OnClickListener
{
    final UpdateSignActivity activity;

    UpdateSignSaveClickListener(UpdateSignActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        if (MiscUtils.isFastClick(v))
            return;
        String text = activity.signEdit.getText().toString();
        if (TextUtils.isEmpty(text))
            activity.showToast("请输入签名");
        else if (text.trim().equals(activity.userManager.getUser().individualsign))
        {
            activity.showToast("完成");
            activity.finish();
        }
        else
            activity.userManager.updateUserInfo("", "", "", text, "", "", "", new UpdateSignRequestCallback(this, null, 0, text));
    }

}
