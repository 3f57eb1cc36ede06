/*
 * Focus listener that calls the bind activity's onEditFocused each time the name field gains
 * focus; losing focus does nothing.
 */
package com.zendavo.app.user;

import android.view.View;

class BindZFBNameFocusListener implements View.OnFocusChangeListener
{
    final BindZFBActivity activity;

    BindZFBNameFocusListener(BindZFBActivity activity)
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
