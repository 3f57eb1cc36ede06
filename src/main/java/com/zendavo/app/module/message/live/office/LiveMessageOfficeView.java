/*
 * Shows stored notice messages in a pull-to-refresh list: pulling the header reloads the newest
 * page and the footer pages toward older messages. The messages list is owned here, handed by
 * reference to OfficeMessageAdapter and filled by LoadMessagesTask, which also sets hasMoreData
 * and drives the list's refresh indicators. Becoming visible registers with the event bus and
 * reloads, while hiding or detaching unregisters. The back and close buttons only post event codes
 * for subscribers to act on.
 */
package com.zendavo.app.module.message.live.office;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zendavo.app.R;
import com.zendavo.app.Utils.ActivityUtils;
import com.zendavo.app.main.EventMessage;
import com.zendavo.app.module.message.bean.PrivateMessage;
import com.zendavo.app.module.message.MessageTaskLauncher;
import com.zendavo.app.module.message.TaskFinishedListener;
import com.zendavo.app.view.refreshlistview.RefreshAbsListView;
import com.zendavo.app.view.refreshlistview.RefreshListView;
import com.zendavo.basemodule.EventBusManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LiveMessageOfficeView extends LinearLayout implements View.OnClickListener, RefreshAbsListView.OnRefreshListener
{
    private ImageView closeButton;
    private ImageView backButton;

    /**
     * The adapter renders this same list object, and the load task changes it in place before
     * notifying the adapter, so it must not be swapped for a new list.
     */
    List<PrivateMessage> messages;
    RefreshListView listView = null;
    OfficeMessageAdapter adapter = null;
    /**
     * Cleared when a footer load comes back empty and set again on every reload; while false,
     * footer loads end without querying.
     */
    boolean hasMoreData = true;

    public LiveMessageOfficeView(Context context)
    {
        super(context);
        initView(context);
    }

    public LiveMessageOfficeView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initView(context);
    }

    public LiveMessageOfficeView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context)
    {
        setOrientation(VERTICAL);
        inflate(context, R.layout.view_live_message_office, this);
        listView = (RefreshListView) this.findViewById(R.id.listview_office);
        listView.setHeaderRefreshEnable(true);
        listView.setFooterRefreshEnable(true);
        listView.setOnRefreshListener(this);

        closeButton = (ImageView) this.findViewById(R.id.img_live_message_office_close);
        backButton = (ImageView) this.findViewById(R.id.img_live_message_office_back);
        closeButton.setOnClickListener(this);
        backButton.setOnClickListener(this);

        messages = new ArrayList<>();
        adapter = new OfficeMessageAdapter(this.getContext(), messages);
        listView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.img_live_message_office_back:
                EventBusManager.getInstance().post(new EventMessage(32869));
                break;
            case R.id.img_live_message_office_close:
                EventBusManager.getInstance().post(new EventMessage(32865));
                break;
        }
    }

    @Override
    public void onHeaderRefresh()
    {
        loadMessages(true);
    }

    @Override
    public void onFooterLoad()
    {
        if (hasMoreData)
        {
            loadMessages(false);
        }
        else
        {
            // Still ends the footer load, so its loading indicator stops even though nothing is
            // fetched.
            listView.finishFooterLoad();
        }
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
        // Fires when this view or an ancestor changes visibility; each time it becomes visible it
        // subscribes and reloads the newest page.
        if (visibility == VISIBLE)
        {
            EventBusManager.getInstance().register(this);
            loadMessages(true);
        }
        else
        {
            EventBusManager.getInstance().unregister(this);
        }
    }

    /**
     * Delivered on the main thread, so the load task is started from the UI thread, as AsyncTask
     * requires.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnMainEvent(EventMessage event)
    {
        if (event == null)
        {
            return;
        }
        // Events that arrive while the hosting activity is finishing are dropped, so no task
        // starts for that screen.
        if (ActivityUtils.isActivityFinishing(this.getContext()))
        {
            return;
        }
        if (event.n_message == 32872)
        {
            loadMessages(true);
        }
    }

    private void loadMessages(boolean refresh)
    {
        // Passes no listener, so this code never learns when that clearing finishes; a new task is
        // built on each call because an AsyncTask instance can execute only once.
        MessageTaskLauncher.clearSystemMessages((TaskFinishedListener) null);
        (new LoadMessagesTask(this, refresh)).execute();
    }
}
