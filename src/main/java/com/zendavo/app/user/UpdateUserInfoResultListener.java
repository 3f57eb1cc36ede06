package com.zendavo.app.user;

import android.content.Intent;

import com.brarario.android.vl.VLActivity;

/**
 * Turns the sex-picker result into an update request, and the photo editor's result into an
 * avatar upload.
 */
class UpdateUserInfoResultListener implements VLActivity.OnActivityResultListener
{
    final UpdateUserInfoActivity activity;

    UpdateUserInfoResultListener(UpdateUserInfoActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // A result without an intent, such as a cancelled picker, is ignored.
        if (data == null)
        {
            return;
        }
        if (requestCode == 3)
        {
            // Position 0 maps to sex "1" and position 1 to "0"; a missing or other position closes
            // the activity.
            int position = data.getIntExtra("position", -1);
            switch (position)
            {
            case 0:
            {
                activity.updateSex("1");
            }
                break;
            case 1:
            {
                activity.updateSex("0");
            }
                break;
            default:
            {
                activity.finish();
            }
            }
        }
        else if (requestCode == 104)
        {
            // The photo editor (PHOTO_REQUEST_CODE) returns the edited photo's path as "image".
            activity.uploadImage(data.getStringExtra("image"));
        }
    }
}
