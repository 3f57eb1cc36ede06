/*
 * Shows stranger conversations in a pull-to-refresh list and reloads the whole list on a pull, on
 * becoming visible and on certain bus events. The conversations list is owned here, shared by
 * reference with ConversationAdapter and refilled in place by LoadConversationsTask. There is no
 * paging, so a footer load ends at once. Tapping a row turns its conversation into a UserInfoBean
 * posted in an event, and the back and close buttons post event codes, so all navigation happens
 * in subscribers.
 */
package com.zendavo.app.module.message.live.unfocus;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zendavo.app.R;
import com.zendavo.app.Utils.ActivityUtils;
import com.zendavo.app.live.bean.UserInfoBean;
import com.zendavo.app.main.EventMessage;
import com.zendavo.app.main.message.MyConversationBean;
import com.zendavo.app.module.message.UnreadBadgeFormatter;
import com.zendavo.app.view.refreshlistview.RefreshAbsListView;
import com.zendavo.app.view.refreshlistview.RefreshListView;
import com.zendavo.basemodule.EventBusManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LiveMessageUnFocusView extends LinearLayout implements View.OnClickListener, AdapterView.OnItemClickListener, RefreshAbsListView.OnRefreshListener
{
    private ImageView closeButton;
    private ImageView backButton;

    /**
     * The load task refills this list in place and the adapter renders this same object, so it
     * must not be swapped for a new list.
     */
    List<MyConversationBean> conversations;
    RefreshListView listView = null;
    ConversationAdapter adapter = null;

    public LiveMessageUnFocusView(Context context)
    {
        super(context);
        initView(context);
    }

    public LiveMessageUnFocusView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initView(context);
    }

    public LiveMessageUnFocusView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context)
    {
        setOrientation(VERTICAL);
        inflate(context, R.layout.view_live_message_unfocus, this);
        listView = (RefreshListView) this.findViewById(R.id.listview_unfocus);
        listView.setHeaderRefreshEnable(true);
        listView.setFooterRefreshEnable(true);
        listView.setOnRefreshListener(this);
        listView.setOnItemClickListener(this);

        closeButton = (ImageView) this.findViewById(R.id.img_live_message_unfocus_close);
        backButton = (ImageView) this.findViewById(R.id.img_live_message_unfocus_back);
        closeButton.setOnClickListener(this);
        backButton.setOnClickListener(this);

        conversations = new ArrayList<>();
        adapter = new ConversationAdapter(this.getContext(), conversations);
        listView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.img_live_message_unfocus_back:
                EventBusManager.getInstance().post(new EventMessage(32869));
                break;
            case R.id.img_live_message_unfocus_close:
                EventBusManager.getInstance().post(new EventMessage(32865));
                break;
        }
    }

    @Override
    public void onHeaderRefresh()
    {
        loadConversations();
    }

    @Override
    public void onFooterLoad()
    {
        // Nothing beyond the full list exists to load, so the footer indicator is simply stopped.
        listView.finishFooterLoad();
    }

    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        EventBusManager.getInstance().unregister(this);
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility)
    {
        super.onVisibilityChanged(changedView, visibility);
        // Fires for this view or an ancestor; each time it turns visible it subscribes to the bus
        // and reloads, and hiding unsubscribes it.
        if (visibility == VISIBLE)
        {
            EventBusManager.getInstance().register(this);
            loadConversations();
        }
        else
        {
            EventBusManager.getInstance().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnMainEvent(EventMessage event)
    {
        if (event == null)
        {
            return;
        }
        if (ActivityUtils.isActivityFinishing(this.getContext()))
        {
            return;
        }
        // Any event code that UnreadBadgeFormatter counts as a group code triggers a full reload.
        if (UnreadBadgeFormatter.isAnyGroupCode(event.n_message))
        {
            loadConversations();
        }
    }

    /**
     * Builds a new task per call, since an AsyncTask instance can execute only once.
     */
    private void loadConversations()
    {
        (new LoadConversationsTask(this)).execute();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // Uses the row id rather than the position and ignores ids outside the list, such as a
        // negative one.
        if (id < 0 || id >= conversations.size())
        {
            return;
        }
        MyConversationBean bean = conversations.get((int) id);
        UserInfoBean info = new UserInfoBean();
        // The user id string must parse as an int, or parseInt throws NumberFormatException and
        // nothing is posted.
        info.setUid(Integer.parseInt(bean.mUser.getUserId()));
        info.setNickname(bean.mUser.getName());
        info.setIsauthentication(bean.mUser.getIsAuth());
        info.setAvatarthumb(bean.mConversation.getPortraitUrl());
        EventMessage event = new EventMessage(32870);
        // The user info travels in the event's obj field to the subscriber that handles this code.
        event.obj = info;
        EventBusManager.getInstance().post(event);
    }
}
