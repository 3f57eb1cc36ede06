/*
 * Opens ProfitActivity from the layout's stored context when the instruction text is tapped; no
 * extras are put on the intent.
 */
package com.zendavo.app.main.redpack;

import android.content.Intent;
import android.view.View;

import com.zendavo.app.user.ProfitActivity;

class ProfitClickListener implements View.OnClickListener {

    final RedPackLayout layout;

    ProfitClickListener(RedPackLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(layout.context, ProfitActivity.class);
        layout.context.startActivity(intent);
    }
}
