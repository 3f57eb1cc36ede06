/*
 * Handles a tap on one category cover in the horizontal category strip. It looks up the bean at
 * the stored adapter position and posts an EventMessage carrying that bean's cid through the
 * EventBusManager singleton.
 */
package com.zendavo.app.main.dynamic.home.items;

import android.view.View;

import com.zendavo.basemodule.EventBusManager;
import com.zendavo.app.main.EventMessage;
import com.zendavo.app.main.dynamic.bean.CategoryTypeBean;

class CategoryClickListener implements View.OnClickListener {
    final CategoryItemProvider.CategoryAdapter adapter;
    final int position;

    CategoryClickListener(CategoryItemProvider.CategoryAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The position is captured when the holder is bound, so this reads whatever bean sits at
        // that index in the adapter's list at click time. A null entry posts nothing.
        CategoryTypeBean bean = adapter.items.get(position);
        if (bean != null) {
            EventMessage msg = new EventMessage(32819);
            msg.m_strArg0 = bean.cid;
            EventBusManager.getInstance().post(msg);
        }
    }
}
