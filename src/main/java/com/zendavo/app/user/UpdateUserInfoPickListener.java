/*
 * Passes the path of the picked photo straight to the activity's photo editor; nothing is uploaded
 * at this step.
 */
package com.zendavo.app.user;

import com.zendavo.app.Utils.PhotoPicker;

class UpdateUserInfoPickListener implements PhotoPicker.PhotoCallback
{
    final UpdateUserInfoActivity activity;

    UpdateUserInfoPickListener(UpdateUserInfoActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void onPhotoSelected(String filePath)
    {
        activity.openPhotoEditor(filePath);
    }
}
