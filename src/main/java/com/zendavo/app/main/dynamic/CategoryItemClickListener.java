/*
 * Click handler for one category image in CategoryDialog. When the bean is present, it dismisses
 * the dialog and posts event 32819 with the category id in m_strArg0. A null bean leaves the
 * dialog open.
 */
package com.zendavo.app.main.dynamic;

import android.view.View;

import com.zendavo.app.main.EventMessage;
import com.zendavo.app.main.dynamic.bean.CategoryTypeBean;
import com.zendavo.basemodule.EventBusManager;

class CategoryItemClickListener implements View.OnClickListener {
    final CategoryDialog owner;
    final CategoryTypeBean category;

    CategoryItemClickListener(CategoryDialog categoryDialog, CategoryTypeBean categoryTypeBean) {
        this.owner = categoryDialog;
        this.category = categoryTypeBean;
    }

    @Override
    public void onClick(View view) {
        if (category != null) {
            owner.dialog.dismiss();
            EventMessage msg = new EventMessage(32819);
            msg.m_strArg0 = category.cid;
            EventBusManager.getInstance().post(msg);
        }
    }
}
