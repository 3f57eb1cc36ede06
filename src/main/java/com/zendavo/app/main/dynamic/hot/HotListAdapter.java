/*
 * Adapts a mixed list for a ListView in which each entry's type picks its row: 0 gives a video
 * player row, 1 an ad label and 2 a single shared read label. Video rows are bound to their video
 * and registered with the player manager, and a play request opens the barrage view with up to 20
 * neighbouring videos on each side. The adapter keeps the caller's list reference, so changes to
 * that list appear after notifyDataSetChanged.
 */
package com.zendavo.app.main.dynamic.hot;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zendavo.app.main.dynamic.DynamicUtils;
import com.zendavo.app.main.dynamic.hot.bean.HotMixedBean;
import com.zendavo.app.main.dynamic.hot.items.ADLabel;
import com.zendavo.app.main.dynamic.hot.items.ReadLabel;
import com.zendavo.app.main.dynamic.video.ListItemPlayer;
import com.zendavo.app.main.dynamic.video.PlayerItemManager;
import com.zendavo.app.videodetail.bean.VideoBean;

import java.util.ArrayList;
import java.util.List;

public class HotListAdapter extends BaseAdapter {
    Activity activity = null;
    List<HotMixedBean> items = null;
    /**
     * Player rows read this only when they are created, while play requests and read-label clicks
     * read it when they fire.
     */
    public String source = "";
    private PlayerItemManager playerCallback;
    private ReadLabel readLabel;

    public HotListAdapter(Activity activity, List<HotMixedBean> datasList, PlayerItemManager callback) {
        this.activity = activity;
        this.items = datasList;
        this.playerCallback = callback;
        this.source = "";
    }

    public void setSource( String s ) {
        source = s;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem( int position ) {
        return getItemAt(position);
    }

    public HotMixedBean getItemAt( int position ) {
        return items.get(position);
    }

    @Override
    public long getItemId( int position ) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Must cover every value getItemViewType returns, and that value is bean.type itself, so
        // types must stay within 0 to 2.
        return 3;
    }

    @Override
    public int getItemViewType( int position ) {
        HotMixedBean bean = getItemAt(position);
        return bean.type;
    }

    @Override
    public View getView( final int position, View convertView, ViewGroup parent ) {
        View view = null;
        HotMixedBean bean = getItemAt(position);

        // Ad rows reuse the recycled view and are bound only when it is an ADLabel.
        if (bean.type == 1) {
            view = convertView;
            if (convertView == null) {
                view = new ADLabel(activity);
            }
            if (view instanceof ADLabel) {
                ADLabel adLabel = (ADLabel) view;
                adLabel.bind(bean.toAdBean());
            }
        } else if (bean.type == 0) {
            view = getVideoView(bean, position, convertView, parent);
        } else if (bean.type == 2) {
            // The same cached read label is returned for every type-2 position, and convertView is
            // ignored.
            view = getReadLabel();
        } else {
            // Unknown types hand back the recycled view unchanged.
            view = convertView;
        }
        return view;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    /**
     * Reuses a recycled ListItemPlayer or creates a new one; any other kind of recycled view
     * leaves playerView null, so nothing is bound and null is returned.
     */
    private ListItemPlayer getVideoView( HotMixedBean bean, final int position, View convertView, ViewGroup parent ) {
        ListItemPlayer playerView = null;
        if (convertView == null) {
            playerView = new ListItemPlayer(activity, source);
        } else if (convertView instanceof ListItemPlayer) {
            playerView = (ListItemPlayer) convertView;
        }

        if (playerView != null) {
            // The listener is replaced on every bind, so the position it captures matches the
            // row's current position.
            playerView.setOnListener(new ListItemPlayer.PlayListener() {

                @Override
                public void onPlayRequested( VideoBean video, String source ) {
                    List<VideoBean> sendList = new ArrayList<>();
                    sendList.add(video);
                    //往后取最多20个视频
                    int videoCount = 0;
                    for (int i = position + 1; i < items.size(); i++) {
                        HotMixedBean mixedBean = items.get(i);
                        if (mixedBean.type == 0) {
                            sendList.add(mixedBean.toVideoBean());
                            videoCount++;

                            if (videoCount >= 20) {
                                break;
                            }

                        }
                    }

                    // pageIndex counts the prepended videos, which makes it the tapped video's
                    // index in sendList. Example: at position 5 with entries 0 to 4 typed
                    // 0,1,0,0,0, four videos are prepended and pageIndex is 4; only type-0 entries
                    // count toward the 20 limit.
                    int pageIndex = 0;
                    //往前取最多20个视频
                    videoCount = 0;
                    for (int i = position - 1; i >= 0; i--) {
                        HotMixedBean mixedBean = items.get(i);
                        if (mixedBean.type == 0) {
                            sendList.add(0, mixedBean.toVideoBean());
                            pageIndex += 1;
                            videoCount++;

                            if (videoCount >= 20) {
                                break;
                            }
                        }
                    }

                    DynamicUtils.openBarrage(activity, sendList, pageIndex, 12, HotListAdapter.this.source);
                }
            });

            VideoBean _item = bean.toVideoBean();

            // A recycled view that is already playing or paused on this same video ID is left as
            // it is: it is not rebound or registered again with the player manager.
            boolean itemNew = true;
            if (playerView.isPlaying() || playerView.isPaused()) {
                if (_item.getVideoId().equalsIgnoreCase(playerView.getVideoID())) {
                    itemNew = false;
                }
            }

            if (itemNew) {
                playerView.bind(_item, null, 0);
                if (playerCallback != null) {
                    playerCallback.getOrCreateItem(playerView, playerView, position);
                }
            }
        }

        return playerView;
    }

    /**
     * Created lazily, with a click handler that reads source when the click happens.
     */
    private ReadLabel getReadLabel() {
        if (readLabel == null) {
            readLabel = new ReadLabel(activity);
            readLabel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick( View v ) {
                    DynamicUtils.postDynamicEvent(11, source, 0);
                }
            });
        }
        return readLabel;
    }
}
