/*
 * Click handler for a cell's detail area: it opens the product group detail screen with the group
 * under the extra key "detail", then hides the overlay. The three getParent steps walk from the
 * cell to productContainer, then InLineScrollView, then InLineView, so the whole InLineView
 * becomes invisible.
 */
package com.tortezo.datouduobao.plugins.inline;

import android.content.Intent;
import android.view.View;

import com.tortezo.datouduobao.main.ProductGroupDetail.DBProductGroupDetailActivity;
import com.tortezo.datouduobao.main.bean.DBProductGroup;

class ProductDetailClickListener implements View.OnClickListener {
    ProductDetailClickListener(InlineCellView view, DBProductGroup request) {
        super();
        cellView = view;
        group = request;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(cellView.getContext(), DBProductGroupDetailActivity.class);
        intent.putExtra("detail", group);
        cellView.getContext().startActivity(intent);

        //这里我们需要拿到最远层的parnt
        ((View) cellView.getParent().getParent().getParent()).setVisibility(View.INVISIBLE);
    }

    final InlineCellView cellView;

    final DBProductGroup group;
}
