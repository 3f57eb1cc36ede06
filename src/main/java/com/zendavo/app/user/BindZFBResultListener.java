/*
 * When the screen started with request code 1 returns result code 1, this passes the entered name
 * and account name back under "name" and "zfbname", sets result 1 and closes. Every other code
 * pair is ignored.
 */
package com.zendavo.app.user;

import android.content.Intent;

import com.brarario.android.vl.VLActivity;

class BindZFBResultListener implements VLActivity.OnActivityResultListener
{
    final BindZFBActivity activity;

    BindZFBResultListener(BindZFBActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // The returned Intent is not read; the values come from this activity's own edit fields.
        if (requestCode == 1 && resultCode == 1)
        {
            Intent intent = new Intent();
            String name = activity.nameEdit.getText().toString();
            intent.putExtra("name",name);
            String zfbName = activity.zfbNameEdit.getText().toString();
            intent.putExtra("zfbname",zfbName);
            activity.setResult(1,intent);
            activity.finish();
        }
    }
}
