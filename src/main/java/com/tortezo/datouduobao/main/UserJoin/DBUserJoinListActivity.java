/*
 * Screen for the user's participation records; it shows a UserJoinTabView wired to a
 * NavActionListener for this activity.
 */
package com.tortezo.datouduobao.main.UserJoin;

import android.os.Bundle;

import com.tortezo.datouduobao.core.DTActivity;

/*
 *  类描述:  我的参与
 */

public class DBUserJoinListActivity extends DTActivity {

    private UserJoinTabView contentView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView = new UserJoinTabView(this,new NavActionListener(this));
        this.setContentView(contentView);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Children are removed and the reference is cleared, so this activity no longer holds the
        // tab view or its children after destruction.
        contentView.removeAllViews();
        contentView = null;
    }


}
