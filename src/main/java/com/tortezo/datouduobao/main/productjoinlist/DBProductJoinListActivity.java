/*
 * Hosts the participation-record screen. onCreate builds a ProductJoinListView from the launching
 * intent's "groupId" int and its serialized "detail" object. The activity is also the title bar
 * listener, so the left button closes the screen.
 */
package com.tortezo.datouduobao.main.productjoinlist;

import android.os.Bundle;

import com.tortezo.datouduobao.core.DTActivity;
import com.tortezo.datouduobao.main.bean.DBProductGroupDetailInfo;
import com.tortezo.datouduobao.main.view.TitleBarListener;
import com.tortezo.datouduobao.main.view.TitleBarPosition;

public class DBProductJoinListActivity extends DTActivity implements TitleBarListener {
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // A missing groupId becomes 0, but the "detail" extra must be present, because the view's
        // constructor reads basic_info from it at once.
        ProductJoinListView productJoinListView = new ProductJoinListView(this, this, getIntent().getIntExtra("groupId", 0), (DBProductGroupDetailInfo) getIntent().getSerializableExtra("detail"));
        setContentView(productJoinListView);
    }

    @Override
    public void onPositionSelected(TitleBarPosition titleBarPosition) {
        // Only LEFT_FIRST does anything; every other position is ignored.
        switch (titleBarPosition) {
            case LEFT_FIRST:
                finish();
                return;
            default:
                return;
        }
    }
}
