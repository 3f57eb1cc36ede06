/*
 * Validates the identity form when submit is tapped, checking the name, then the ID number, then
 * the phone. The first failing check shows its toast and stops. Only when every check passes is
 * UserAuthInputActivity.submitAuth called.
 */
package com.zendavo.app.user.userauth;

import android.text.TextUtils;
import android.view.View;

import com.zendavo.app.Utils.MiscUtils;
import com.brarario.android.vl.DensityUtils;

class UserAuthSubmitListener implements View.OnClickListener {
    final UserAuthInputActivity activity;

    UserAuthSubmitListener(UserAuthInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        MiscUtils.isFastClick(view);
        if (TextUtils.isEmpty(activity.nameEdit.getText().toString())) {
            activity.showToast("请输入真实姓名");
        } else if (!DensityUtils.isChinese(activity.nameEdit.getText().toString())) {
            activity.showToast("请输入中文姓名");
        } else if (activity.nameEdit.getText().length() < 2) {
            activity.showToast("姓名最少为两位");
        } else if (TextUtils.isEmpty(activity.idEdit.getText().toString())) {
            activity.showToast("请输入身份证号码");
        } else if (!activity.isIdValid()) {
            activity.showToast("请输入正确身份证号码");
        } else if (TextUtils.isEmpty(activity.phoneEdit.getText().toString())) {
            activity.showToast("请输入您的手机号码");
        } else if (!activity.phoneEdit.getText().toString().matches("^[1][3,4,5,7,8][0-9]{9}$")) {
            activity.showToast("请输入正确的手机号");
        } else {
            // The argument order is name, phone, then ID, which is not the order in which the
            // fields are checked above.
            activity.submitAuth(activity.nameEdit.getText().toString(), activity.phoneEdit.getText().toString(), activity.idEdit.getText().toString());
        }
    }
}
