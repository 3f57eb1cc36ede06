/*
 * Shows user search results and keeps their follow state current. search goes through the shared
 * SearchController with a UserSearchCallback bound to this view, and refreshList rebuilds the list
 * from the controller's user list. onEvent takes a UserInfoBean posted on the application event
 * bus under code 32770. It patches the isfollow value of the matching result, then rebuilds the
 * list.
 */
package com.zendavo.app.search.views;

import android.content.Context;
import android.view.View;

import com.zendavo.app.FLApplication;
import com.zendavo.app.FLBaseView;
import com.zendavo.app.R;
import com.zendavo.app.live.bean.UserInfoBean;
import com.zendavo.app.search.items.UserSearchItem;
import com.zendavo.app.search.controller.SearchController;
import com.zendavo.app.search.bean.SearchUserBean;
import com.brarario.android.vl.VLListView;
import com.brarario.android.vl.EventBus;

public class UserSearchView extends FLBaseView implements EventBus.EventListener {

    private View contentView;
    private VLListView listView;
    private SearchController searchController;

    public UserSearchView(Context context) {
        super(context);
    }

    @Override
    public View createView() {
        contentView = View.inflate(context, R.layout.view_user_search, null);
        listView = (VLListView) findView(contentView, R.id.listView_content);


        searchController = getModel(SearchController.class);
        // Registration happens here, so events posted before createView runs do not reach this
        // view.
        FLApplication.getInstance().getEventBus().register(this, 32770);
        return contentView;
    }

    @Override
    public void setupListeners() {

    }

    @Override
    public void loadData() {

    }

    public void search(boolean isEdit, String key) {
        searchController.searchUser(isEdit, key, new UserSearchCallback(this, null, 0));
    }


    final void refreshList() {
        listView.clearItems();
        // With no users the list holds only the placeholder item; otherwise the controller's list
        // is passed to UserSearchItem in one addItem call.
        if (searchController.getUserList().size() == 0) {
            listView.addItem(com.zendavo.app.search.items.EmptySearchItem.class, "咦？刚才还有呢~\n一定是你输入的姿势不对，再试试！");
        } else {
            listView.addItem(UserSearchItem.class, searchController.getUserList());
        }
        listView.notifyDataChanged(3);
    }


    /**
     * Any object posted with code 32770 must be a UserInfoBean, or the cast throws
     * ClassCastException. Only the first result with a matching uid is updated, and the list is
     * rebuilt even when none matched. For results with uids 5, 8, 5 and an event for uid 5, only
     * the first entry changes.
     */
    @Override
    public void onEvent(int code, Object object) {
        //关注，取关刷新
        if (32770 == code && object != null) {
            UserInfoBean userInfoBean = (UserInfoBean) object;
            if (userInfoBean != null) {
                for (SearchUserBean bean : searchController.getUserList()) {
                    if (bean.uid == userInfoBean.getUid()) {
                        bean.isfollow = userInfoBean.getIsfollow();
                        break;
                    }
                }
                this.refreshList();
            }
        }
    }
}
