/*
 * Hosts the product group detail screen. It builds its content view from either a serialized
 * DBProductGroup or a product id and group id taken from the launching intent. It reacts to title
 * bar taps: the first left position closes the screen and the first right position is forwarded to
 * the config manager.
 */
package com.tortezo.datouduobao.main.ProductGroupDetail;

import android.os.Bundle;

import com.tortezo.datouduobao.core.DTActivity;
import com.tortezo.datouduobao.main.bean.DBProductGroup;
import com.tortezo.datouduobao.main.view.TitleBarListener;
import com.tortezo.datouduobao.main.view.TitleBarPosition;
import com.tortezo.datouduobao.plugins.AppGlobals;

public class DBProductGroupDetailActivity extends DTActivity implements TitleBarListener {

    public ProductGroupDetailView detailView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A full "detail" object takes precedence when both kinds of extra are present.
        if (getIntent().hasExtra("detail")) {
            detailView = new ProductGroupDetailView(this, this, (DBProductGroup) getIntent().getSerializableExtra("detail"));
        } else if (getIntent().hasExtra("productId")) {
            // A missing "groupId" falls back to 0.
            detailView = new ProductGroupDetailView(this, this, getIntent().getIntExtra("productId", 0), getIntent().getIntExtra("groupId", 0));
        }
        setContentView(detailView);
    }

    @Override
    public void onPositionSelected(TitleBarPosition position) {
        switch (position) {
            case LEFT_FIRST:
                finish();
                break;
            case RIGHT_FIRST:
                AppGlobals.getConfigManager().onTitleRightClick();
                break;
            default:
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
