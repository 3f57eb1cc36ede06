/*
 * Opens the per-product join detail page. It builds a ProductJoinDetailView from the intent's
 * buyNum and group extras, which DoingJoinClickListener sets. A missing buyNum reads as 0.
 */
package com.tortezo.datouduobao.main.UserJoin;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.tortezo.datouduobao.main.bean.DBProductGroup;

/*
 *  类描述:  商品参与详情
 */

public class DBUserProductJoinListActivity extends AppCompatActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(new ProductJoinDetailView(this, this.getIntent().getIntExtra("buyNum",0),
                (DBProductGroup) this.getIntent().getSerializableExtra("group"),
                new TitleBarClickListener(this)));
    }

}
