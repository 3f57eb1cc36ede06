/*
 * Shows a paged list of users for one of four list types given in the launch intent: following,
 * followers, blacklist or a user's lives. The type and user id are read in onCreate. The
 * pull-refresh controller built in initList then drives the load methods, whose callbacks get this
 * activity. Results are kept in users, or for lives in the message model, and refreshView rebuilds
 * the list from them. Two bus events keep the shown data current: one removes a row by index and
 * one copies a changed follow state.
 */
package com.zendavo.app.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.widget.TextView;

import com.zendavo.app.FLActivity;
import com.zendavo.app.R;
import com.zendavo.app.UmengSetup;
import com.zendavo.app.TitleBarHelper;
import com.zendavo.app.live.bean.UserInfoBean;
import com.zendavo.app.user.account.NewMessageList;
import com.zendavo.app.user.account.UserManager;
import com.zendavo.app.user.adapter2.BlacklistAdapter;
import com.zendavo.app.user.adapter2.EmptySearchAdapter;
import com.zendavo.app.user.adapter2.FollowListAdapter;
import com.zendavo.app.user.adapter2.LatestLiveAdapter;
import com.zendavo.app.view.PullRefreshController;
import com.brarario.android.vl.Dispatcher;
import com.brarario.android.vl.ShareListener;
import com.brarario.android.vl.VLListView;
import com.brarario.android.vl.VLTitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AttentionListActivity extends FLActivity {
    /**
     * Values for listType, picked from the "type" extra; initTitleBar and refreshView branch on
     * them.
     */
    public static final int TYPE_BLACKLIST = 2;
    public static final int TYPE_FOLLOWED = 1;
    public static final int TYPE_FOLLOWING = 0;
    public static final int TYPE_LIVE_ROOM = 3;
    private TextView emptyHintView;
    PullRefreshController listPager;
    private VLListView listView;
    /**
     * Page number sent with the next list request; a refreshing load resets it to 1 before the
     * request.
     */
    int pageNumber = -1;
    int listType = -1;
    List<UserInfoBean> users;
    private NewMessageList blackListApi;
    private UserManager userApi;
    private int userId = -1;

    /**
     * i becomes the "type" extra (one of the TYPE_ constants) and i2 the "userId" extra.
     */
    public static void start(Context context, int i, int i2) {
        Intent intent = new Intent(context, AttentionListActivity.class);
        intent.putExtra("type", i);
        intent.putExtra("userId", i2);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_attention_list);
        this.userApi = getModel(UserManager.class);
        this.blackListApi = getModel(NewMessageList.class);
        this.users = new ArrayList();
        Intent intent = getIntent();
        // finish() only schedules closing, so if an extra is missing the rest of onCreate still
        // runs with the -1 default.
        if (intent.hasExtra("type")) {
            this.listType = intent.getIntExtra("type", -1);
        } else {
            finish();
        }
        if (intent.hasExtra("userId")) {
            this.userId = intent.getIntExtra("userId", -1);
        } else {
            finish();
        }
        // Subscribes to the two event ids that onEvent handles: 32791 removes a row, 32770 updates
        // a follow state.
        registerEvents(new int[]{32791});
        registerEvents(new int[]{32770});
        this.emptyHintView = (TextView) findViewById(R.id.tv_title);
        initTitleBar();
        initList();
    }

    private void initTitleBar() {
        VLTitleBar titleBar = (VLTitleBar) findViewById(R.id.title_bar);
        TitleBarHelper.addLeftIconButton(titleBar, R.mipmap.back, new AttentionBackClickListener(this));
        if (this.listType == 0) {
            TitleBarHelper.setCenterTitleWithBackgroundColor(titleBar, "关注", -16777216, -1);
            getModel(UmengSetup.class).recordEvent(getApplication(), "followingPage");
        } else if (this.listType == 1) {
            getModel(UmengSetup.class).recordEvent(getApplication(), "followedPage");
            TitleBarHelper.setCenterTitleWithBackgroundColor(titleBar, "粉丝", -16777216, -1);
        } else if (this.listType == 2) {
            TitleBarHelper.setCenterTitleWithBackgroundColor(titleBar, "小黑屋", -16777216, -1);
        } else if (this.listType == 3) {
            // Compares the current user's uid string with userId as text. For example, uid "42"
            // and userId 42 match and pick the first title.
            TitleBarHelper.setCenterTitleWithBackgroundColor(titleBar, this.userApi.getUser().uid.equals(new StringBuilder().append("").append(this.userId).toString()) ? "我的直播" : "他的直播", -16777216, -1);
        }
    }

    public void initList() {
        this.listView = (VLListView) findViewById(R.id.list_view);
        this.listView.getListView().setItemAnimator(new DefaultItemAnimator());
        if (this.listPager == null) {
            this.listPager = new PullRefreshController(this.listView, new AttentionListEmptyViewListener(this), true, true);
        }
    }

    /**
     * With z true this is a refresh: page 1 and an emptied list. Otherwise the current pageNumber
     * is sent as is. The callback gets the activity and the controller's listener.
     */
    public void loadFollowing(boolean z, ShareListener valueCallback) {
        if (z) {
            this.pageNumber = 1;
            this.users.clear();
        }
        Map hashMap = new HashMap();
        hashMap.put("getuid", "" + this.userId);
        hashMap.put("page", "" + this.pageNumber);
        this.userApi.postUserList(hashMap, new AttentionListRefreshCallback(this, null, 0, valueCallback));
    }

    public void loadFollowed(boolean z, ShareListener valueCallback) {
        if (z) {
            this.pageNumber = 1;
            this.users.clear();
        }
        Map hashMap = new HashMap();
        hashMap.put("getuid", "" + this.userId);
        hashMap.put("page", "" + this.pageNumber);
        this.userApi.postFollowList(hashMap, new AttentionListLoadMoreCallback(this, null, 0, valueCallback));
    }

    public void loadBlacklist(boolean z, ShareListener valueCallback) {
        if (z) {
            this.pageNumber = 1;
            this.users.clear();
        }
        Map hashMap = new HashMap();
        // The blacklist request sends only "pageindex", with no user id, unlike the two follow
        // lists.
        hashMap.put("pageindex", "" + this.pageNumber);
        this.userApi.postFansList(hashMap, new AttentionListPageCallback(this, null, 0, valueCallback));
    }

    public void loadLiveUsers(boolean z, ShareListener<Object> valueCallback) {
        // Paging and storage for lives are left to the message model, which gets the refresh flag
        // directly; users is not touched.
        this.blackListApi.loadMessages(z, "" + this.userId, new AttentionListStatusCallback(this, null, 0, valueCallback));
    }

    /**
     * Rebuilds all rows from the stored data on each call, so it can be called after any change to
     * users or the message list.
     */
    public void refreshView() {
        this.listView.clearItems();
        if (this.listType == 2) {
            // With an empty blacklist, the hint text is hidden (8 is View.GONE) and a single
            // placeholder row is shown. Otherwise the hint is shown (0 is View.VISIBLE) above the
            // rows.
            if (this.users.size() == 0) {
                this.emptyHintView.setVisibility(8);
                this.listView.addItem(EmptySearchAdapter.class, "空空如也");
            } else {
                this.emptyHintView.setVisibility(0);
                this.emptyHintView.setText("多年以后，谁也不会想到，因为这些逗比在小黑屋中和你无法联系，导致了历史的车轮，滚滚的向前转动！ -沃·滋基硕德");
                this.listView.addItems(BlacklistAdapter.class, this.users);
            }
        } else if (this.listType == 3) {
            // Live rows come from the message model, not from users.
            this.listView.addItems(LatestLiveAdapter.class, this.blackListApi.getMessages());
        } else {
            this.listView.addItems(FollowListAdapter.class, this.users);
        }
        this.listView.notifyDataChanged(3);
    }

    @Override
    public void onEvent(int i, Object obj) {
        super.onEvent(i, obj);
        if (i == 32791 && obj != null) {
            int intValue = ((Integer) obj).intValue();
            // Only an index inside the list is removed. For example, with 5 users, index 4 is
            // removed and 5 is ignored. The redraw is posted 500 ms later through the Dispatcher
            // rather than done at once.
            if (intValue >= 0 && (this.users == null || intValue < this.users.size())) {
                this.users.remove(intValue);
                Dispatcher.instance.post(500, 0, new AttentionListRefreshTask(this));
            }
        } else if (i == 32770 && obj != null) {
            UserInfoBean userInfoBean = (UserInfoBean) obj;
            if (userInfoBean != null) {
                // Only the following and follower lists copy the new follow flag onto each entry
                // with the same uid. Any other type just redraws.
                if (this.listType == 0) {
                    for (UserInfoBean listedUser : this.users) {
                        if (listedUser.getUid() == userInfoBean.getUid()) {
                            listedUser.setIsfollow(userInfoBean.getIsfollow());
                        }
                    }
                } else if (this.listType == 1) {
                    for (UserInfoBean listedUser : this.users) {
                        if (listedUser.getUid() == userInfoBean.getUid()) {
                            listedUser.setIsfollow(userInfoBean.getIsfollow());
                        }
                    }
                }
                refreshView();
            }
        }
    }
}
