/*
 * Shows the user's dynamics feed with an avatar header, an unread-message dot and a
 * pull-to-refresh list. onCreateView looks up the views and registers two event ids.
 * onActivityCreated then fetches the models, sets the avatar and creates the PullRefreshController
 * around the list with a ListItemCallback. loadDynamics forwards requests to DynamicDataManager
 * through a DynamicsCallback, and renderDynamics rebuilds every list item from the manager's
 * cached list. Later resumes refresh the header and reload the list, and the two events toggle the
 * dot or re-request user info.
 */
package com.zendavo.app.dynamic.fragment;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.zendavo.app.FLApplication;
import com.zendavo.app.FLFragment;
import com.zendavo.app.view.PullRefreshController;
import com.zendavo.app.R;
import com.zendavo.app.dynamic.item.Dtype1N2Event;
import com.zendavo.app.dynamic.item.Dtype3Event;
import com.zendavo.app.dynamic.item.Dtype4Event;
import com.zendavo.app.dynamic.item.DynamicsEmptyEvent;
import com.zendavo.app.dynamic.manager.DynamicDataManager;
import com.zendavo.app.main.dynamic.bean.Dtype1N2Bean;
import com.zendavo.app.main.dynamic.bean.Dtype3Bean;
import com.zendavo.app.main.dynamic.bean.Dtype4Bean;
import com.zendavo.app.dynamic.bean.DynamicBean;
import com.zendavo.app.message.MessageManager;
import com.zendavo.app.user.account.UserManager;
import com.zendavo.app.view.VAvatorView;
import com.brarario.android.vl.VLListView;
import com.brarario.android.vl.Checks;
import com.brarario.android.vl.ShareListener;

import java.util.List;

public class DynamicsFragment extends FLFragment {

    public static final String TAG = DynamicsFragment.class.getSimpleName();

    /**
     * Arguments go in through setArguments, so Android restores them when it recreates the
     * fragment.
     */
    public static DynamicsFragment newInstance(Bundle args) {
        DynamicsFragment fragment = new DynamicsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    VAvatorView avatarView;

    UserManager userManager;
    DynamicDataManager dynamicsManager;// 刷新动态列表

    PullRefreshController listHelper;

    private ViewGroup rootView;

    private VLListView listView;

    private ImageView rightButton;
    private View msgPoint;

    /**
     * The first onResume follows onActivityCreated, which has just set the avatar and built the
     * list controller, so only later resumes call refreshHeader.
     */
    private boolean firstResume = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root is inflated with a null parent, so its XML layout_* attributes are not applied.
        // The cast requires the layout's root to be a LinearLayout.
        rootView = (LinearLayout) inflater.inflate(R.layout.fragment_dynamic, null);

        listView = (VLListView) findView(rootView, R.id.lv_dynamics);
        listHelper = null;

        avatarView = (VAvatorView) findView(rootView, R.id.vimg_avator);
        msgPoint = findView(rootView, R.id.view_msg_point);
        rightButton = (ImageView) findView(rootView, R.id.img_right);
        // The dot stays hidden until a new-message event reports a count above zero.
        msgPoint.setVisibility(View.GONE);

        // 32771: 用户信息更新, 32769: 新消息
        int eventIds[] = new int[]{32771,};

        // Each id registered here must have a matching case in onEvent, or it falls through to
        // default and does nothing.
        registerEvents(eventIds);
        registerEvents(new int[]{32769});

        return rootView;
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The models are first set here, so refreshHeader checks userManager for null before using
        // it.
        dynamicsManager = getModel(DynamicDataManager.class);// 刷新动态列表
        userManager = getModel(UserManager.class);
        // The next line dereferences getUser() twice, so a logged-in user must exist by this
        // point.
        Checks.check(userManager.getUser() != null);

        // The third argument is null when isauthentication is 0. For any other value it is the
        // decoded v_point bitmap.
        avatarView.setAvatar(userManager.getUser().avatarthumb, null, userManager.getUser().isauthentication == 0 ? null : BitmapFactory.decodeResource(getResources(), R.mipmap.v_point));
        // Created once per list view; cleared whenever the view is recreated.
        if (listHelper == null) {
            listHelper = new PullRefreshController(this.listView, new ListItemCallback(DynamicsFragment.this), true);
        }
        // Runs after the views are looked up in onCreateView, since the listeners are attached to
        // those views.
        bindClickListeners();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (firstResume) {
            firstResume = false;
        } else {
            refreshHeader();
        }
    }

    /**
     * Passes callbackParam straight to requestDynamics and wraps the caller's listener in a
     * DynamicsCallback, with null and 0 as its other arguments.
     */
    void loadDynamics(final boolean callbackParam, ShareListener<Object> callback) {
        dynamicsManager.requestDynamics(callbackParam, new DynamicsCallback(DynamicsFragment.this, null, 0, callback));

    }

    //刷新列表
    final void renderDynamics() {
        // Every render rebuilds the list from scratch rather than appending to the previous items.
        listView.clearItems();

        List<DynamicBean> list = dynamicsManager.getDynamics();
        // Ends true if any entry has dtype 1 or 2. For example, dtypes [3, 4] leave it false, so
        // the empty item is added first and the type-3 and type-4 items follow below it.
        boolean hasType12 = false;
        for (DynamicBean dynamicBean : list) {
            hasType12 = (dynamicBean.dtype == 1 || dynamicBean.dtype == 2) || hasType12;
        }

        if (!hasType12) {
            DynamicTypeCallback callback = new DynamicTypeCallback(DynamicsFragment.this);
            listView.addItem(DynamicsEmptyEvent.class, callback);
        }

        // Items keep the order of the manager's list.
        for (int i = 0; i < list.size(); i++) {
            DynamicBean dynamic = list.get(i);
            switch (dynamic.dtype) {
                case 1:
                case 2:
                    // Entries of type 1 and 2 share one bean and one item class.
                    Dtype1N2Bean data_12 = JSON.parseObject(dynamic.data, Dtype1N2Bean.class);
                    listView.addItem(Dtype1N2Event.class, data_12);
                    break;
                case 3:
                    // For type 3 the payload must be a JSON array, and the whole list becomes a
                    // single item.
                    List<Dtype3Bean> dtype3Bean = JSON.parseArray(dynamic.data, Dtype3Bean.class);
                    listView.addItem(Dtype3Event.class, dtype3Bean);
                    break;
                case 4:
                    Dtype4Bean data_4 = JSON.parseObject(dynamic.data, Dtype4Bean.class);
                    listView.addItem(Dtype4Event.class, data_4);
                    break;

                // An unknown dtype adds no item, so such entries are dropped from view.
                default:
                    break;
            }
        }
        listView.notifyDataChanged(3);
    }

    public void bindClickListeners() {
        avatarView.setOnClickListener(new AvatorClickListener(DynamicsFragment.this));
        rightButton.setOnClickListener(new RightClickListener(DynamicsFragment.this));
    }

    /**
     * Updates the avatar from the user cached in userManager, then reloads the list.
     */
    public void refreshHeader() {
        if (userManager != null) {
            avatarView.setAvatar(userManager.getUser().avatarthumb, null, userManager.getUser().isauthentication == 0 ? null : BitmapFactory.decodeResource(getResources(), R.mipmap.v_point));
            // dynamicsManager and listHelper are first set together in onActivityCreated.
            if (dynamicsManager != null) {
                // A reload of the first page through the list's loader, without its loading layout, so
                // that a list marked as ended after its last page loads more again.
                listHelper.load(false);
            }

        }

    }

    @Override
    public void onEvent(int eventId, Object param) {
        // The base class handles the event first, then this switch adds the fragment's own
        // reactions.
        super.onEvent(eventId, param);
        switch (eventId) {
            case 32769:
                int count = getModel(MessageManager.class).getUnreadCount();
                // The dot is shown for a count of 1 or more and hidden for 0 or less.
                if (count > 0) {
                    msgPoint.setVisibility(View.VISIBLE);
                } else {
                    msgPoint.setVisibility(View.GONE);
                }
                break;
            case 32771:
                // Asks for fresh user info; HeaderCallback receives the result.
                userManager.requestUserInfo(new HeaderCallback(DynamicsFragment.this, null, 0));
                break;
            default:
                break;
        }
    }

}
