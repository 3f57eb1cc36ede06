/*
 * Shows a full-height side panel on the right edge that lists feed items of type 1 in a
 * RecyclerView and scrolls near the room now playing. The constructor builds the window itself
 * with the hotdialog theme, a transparent background, right gravity and the right move animation,
 * then registers for event 32784 and sets up the list. updateList filters the feed, gives the
 * result to LiveHotRecyclerAdapter with the position as its source type, and calls
 * scrollToCurrentRoom, which compares each item's liveid with LiveRoomManager's current room id.
 * Event 32784 dismisses the panel while its Activity is still alive.
 */
package com.zendavo.app.live.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.zendavo.app.FLApplication;
import com.zendavo.app.R;
import com.zendavo.app.Utils.MiscUtils;
import com.zendavo.app.live.adapter.LiveHotRecyclerAdapter;
import com.zendavo.app.live.room.LiveRoomManager;
import com.zendavo.app.live.view.SpaceItemDecoration;
import com.zendavo.app.module.feed.FeedItem;
import com.brarario.android.vl.DensityUtils;
import com.brarario.android.vl.EventBus;

import java.util.ArrayList;
import java.util.List;

public class LiveHotDialog extends Dialog implements View.OnClickListener, EventBus.EventListener {

    private RecyclerView recyclerView;
    private LiveHotRecyclerAdapter adapter;
    private LiveRoomManager liveManager;
    private Context context;
    /**
     * The last position passed to updateList.
     */
    private int selectedPosition;

    public LiveHotDialog(Context context) {
        this(context, R.layout.dialog_live_hot, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    private LiveHotDialog(Context context, int resId, int width, int height) {
        this(context, resId, width, height, Gravity.RIGHT, R.style.DialogMoveAnimationRight);
    }

    private LiveHotDialog(Context context, int resId, int width, int height, int gravity, int styleId) {
        super(context, R.style.hotdialog);
        this.context = context;
        this.setContentView(resId);
        Window window = this.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        // A styleId of 0 keeps the window's default animation.
        if (styleId != 0) {
            window.setWindowAnimations(styleId);
        }
        window.setBackgroundDrawableResource(R.color.transparent);
        wl.width = width;
        wl.height = height;
        wl.gravity = gravity;
        window.setAttributes(wl);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        liveManager = LiveRoomManager.getInstance();
        FLApplication.getInstance().getEventBus().register(this, 32784);
        initViews();

    }

    private void initViews() {
        recyclerView = (RecyclerView) findViewById(R.id.lv_live);
        recyclerView.setVerticalScrollBarEnabled(false);
        // A vertical, non-reversed list built with the dialog's own context.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new SpaceItemDecoration(DensityUtils.dpToPx(0f), 512));
        adapter = new LiveHotRecyclerAdapter(context);
        recyclerView.setAdapter(adapter);
    }

    /**
     * A null list is ignored. If feedlist has any items, the adapter is replaced with the type-1
     * items, even when none qualify, which leaves the adapter with an empty list. For example,
     * types [1, 2, 1] give a two-item list.
     */
    public void updateList(List<FeedItem> feedlist, int position) {
        if (feedlist != null) {
            selectedPosition = position;
            List<FeedItem> hotList = new ArrayList<>();
            for (int i = 0; i < feedlist.size(); i++) {
                FeedItem items = feedlist.get(i);
                if (items != null && 1 == items.type) {
                    hotList.add(items);
                }
            }
            if (feedlist != null && feedlist.size() > 0) {
                adapter.setItems(hotList);
                adapter.setSourceType(position);
                adapter.notifyDataSetChanged();
                scrollToCurrentRoom(hotList);
            }
        }
    }

    private void scrollToCurrentRoom(List<FeedItem> list) {
        // The scroll target defaults to row 0 when there is no live info or no item matches the
        // current room.
        int size = list.size();
        int scrollToPosition = 0;
        for (int i = 0; i < size; i++) {
            // The first item whose info.liveid equals the current room id wins. When live info
            // exists, getRoom_id must be non-null for equals to be called.
            if (liveManager.getLiveInfo() != null && list.get(i).info != null && liveManager.getLiveInfo().getRoom_id().equals(list.get(i).info.liveid)) {
                scrollToPosition = i;
                break;
            }
        }
        // Backs off two rows so the current room is not pinned to the top. A match at index 5
        // scrolls to 3, while a match at index 1 stays at 1.
        if (scrollToPosition > 1) {
            scrollToPosition -= 2;
        }

        recyclerView.scrollToPosition(scrollToPosition);
    }


    @Override
    public void onEvent(int eventCode, Object event) {
        switch (eventCode) {
            case 32784:
                // With a non-Activity context, activity stays null and neither branch dismisses
                // the panel.
                Activity activity = null;
                if (context instanceof Activity) {
                    activity = (Activity) context;
                }
                // API 17 起可用 isDestroyed 判断
                if (activity != null && Build.VERSION.SDK_INT >= 17) {
                    if (activity != null && !activity.isDestroyed() && this != null && isShowing()) {
                        dismiss();
                    }
                } else {
                    // Older platforms fall back to isFinishing as the liveness test.
                    if (activity != null && !activity.isFinishing() && this != null && isShowing()) {
                        dismiss();
                    }
                }
            default:
        }
    }

    public void unregisterNotify() {
        FLApplication.getInstance().getEventBus().unregister(this);
    }


    @Override
    public void onClick(View v) {
        if (MiscUtils.isFastClick(v)) {

        } else {

        }
    }

}
