package com.zendavo.app.user.account;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zendavo.app.user.bean.UserPayInfo;
import com.brarario.android.vl.dn;
import com.brarario.android.vl.u_2;

class UserPayInfoHandler extends u_2<byte[]> {
    final WalletService owner;
    final u_2 callback;

    UserPayInfoHandler(WalletService owner, Object tag, int flags, u_2 callback) {
        super(tag, flags);
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    protected void a(boolean success) {
        if (success) {

            String data = dn.a(h(), "utf-8");
            try {
                UserPayInfo payInfo;
                if (!TextUtils.isEmpty(data)) {
                    JSONObject json = JSON.parseObject(data);
                    if (json.containsKey("data")) {
                        String pay = json.getJSONObject("data").toString();
                        payInfo = JSON.parseObject(pay, UserPayInfo.class);
                        if (callback != null) {
                            callback.b(payInfo);
                            return;
                        }
                    }
                    return;
                }
            } catch (Exception e) {
                if (callback != null) {
                    callback.a(e(), "数据格式错误");
                }
            }
            if (callback != null) {
                callback.a(e(), "数据格式错误");
            }
        } else {
            if (callback != null) {
                callback.a(e(), g());
            }
        }
    }
}
