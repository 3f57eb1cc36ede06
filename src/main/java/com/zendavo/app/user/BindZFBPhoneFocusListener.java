/*
 * Focus listener that calls the bind activity's onEditFocused each time the phone field gains
 * focus; losing focus does nothing.
 */
package com.zendavo.app.user;

import android.view.View;

class BindZFBPhoneFocusListener implements View.OnFocusChangeListener
{
    final BindZFBActivity activity;

    BindZFBPhoneFocusListener(BindZFBActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus)
    {
        if (hasFocus)
        {
            activity.onEditFocused();
        }
    }
}
