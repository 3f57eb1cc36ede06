/*
 * Validates and saves the nickname and signature. It rejects an empty nickname or one that
 * contains a space. It sends nothing when both trimmed values match the stored user. Otherwise it
 * calls updateUserInfo and hands the untrimmed nickname text to the result callback.
 */
package com.zendavo.app.user;

import android.text.TextUtils;
import android.view.View;

import com.zendavo.app.Utils.MiscUtils;

class UpdateNickSaveClickListener implements View.OnClickListener
{
    final UpdateNickActivity activity;

    UpdateNickSaveClickListener(UpdateNickActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        if (MiscUtils.isFastClick(v))
            return;
        String text = activity.nickEdit.getText().toString();
        String trimText = text.trim();
        // The checks run in order, so a single-space name is not empty and gets the space message.
        if (TextUtils.isEmpty(text))
            activity.showToast("请输入昵称");
        else if (text.contains(" "))
        {
            activity.showToast("昵称不能包含空格");
        }
        else
        {
            String signature = activity.signEdit.getText().toString();
            String signText = TextUtils.isEmpty(signature) ? "" : signature;
            signText = signText.trim();
            // A change to either field is enough; e.g. an unchanged nickname with the signature
            // changed from "hi" to "hello" still sends a request.
            if (TextUtils.equals(trimText, activity.userManager.getUser().nickname) && TextUtils.equals(signText, activity.userManager.getUser().individualsign))
                activity.showToast("您还没有修改哦");
            else
            {
                // an unchanged nickname is sent as empty
                String nick = text.trim().equals(activity.userManager.getUser().nickname) ? "" : trimText;
                // Only the nickname and signature slots are filled; the other five string
                // arguments are empty.
                activity.userManager.updateUserInfo(nick, "", "", signText, "", "", "", new UpdateNickRequestCallback(this, null, 0, text));
            }
        }
    }

}
