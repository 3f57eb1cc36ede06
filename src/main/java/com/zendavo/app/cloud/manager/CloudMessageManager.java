/*
 * Loads the cloud-control list once from preferences and hands out one shared CloudMessages.
 */
package com.zendavo.app.cloud.manager;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.zendavo.app.cloud.CloudKeys;
import com.zendavo.app.cloud.bean.CloudBaseBean;
import com.zendavo.app.cloud.bean.CloudMessages;
import com.brarario.android.vl.Model;
import com.brarario.android.vl.PrefsProvider;

/**
 * cloud 相关
 */
public class CloudMessageManager extends Model {
    private CloudMessages messages;

    /**
     * Builds messages on the first call by parsing the string stored under cloud_cmd with fastjson
     * into entries; with nothing stored, the list stays null and every config getter falls back.
     * Later calls return the same object without rereading the preference.
     */
    public CloudMessages getMessages() {
        if (messages == null) {
            messages = new CloudMessages();
            String json = PrefsProvider.getString(getApplication(), CloudKeys.cloudCmdKey, "");
            if (!TextUtils.isEmpty(json)) {
                messages.setList(JSON.parseArray(json, CloudBaseBean.class));
            }
        }
        return messages;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
    }

    @Override
    protected void onAfterCreate() {
        // Loads messages before the superclass hook runs.
        getMessages();
        super.onAfterCreate();
    }

}
