/*
 * Factory for the type-6 entry, a video forwarded by another user. parseItem reads the data string
 * through Dtype5BeanCompatibility and converts it to a Dtype5Bean. createView returns a new
 * ForwardVideoPlayer as the row view, and bindView hands that player the video and the forwarding
 * user. The player gets the play url and shows both control bars only when the video status is 8.
 */
package com.zendavo.app.main.dynamic.home.items;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.zendavo.app.main.dynamic.bean.Dtype5Bean;
import com.zendavo.app.main.dynamic.bean.Dtype5BeanCompatibility;
import com.zendavo.app.main.dynamic.bean.DynamicBean;
import com.zendavo.app.main.dynamic.home.items.DynamicTypeRegistry.DynamicItem;
import com.zendavo.app.main.dynamic.home.items.DynamicTypeRegistry.ItemFactory;
import com.zendavo.app.main.dynamic.video.ListItemPlayer;
import com.zendavo.app.videodetail.bean.VideoBean;

public class ForwardVideoItem implements ItemFactory {

    public static final int TYPE_FORWARD_VIDEO = 6;

    /**
     * Set from the most recently bound entry's forwarding user; one value is shared by all rows
     * this factory binds.
     */
    String forwardUid;

    class ForwardVideoPlayer extends ListItemPlayer {

        ForwardVideoPlayer(Context context, String activityKey) {
            super(context, activityKey);
        }

        /**
         * @param bean 视频视频数据
         * @param user 转发用户信息
         */
        @Override
        public void bind(VideoBean bean, Object user, int position) {
            // Set first so that getVideoID below returns this video's id.
            setVideoID(bean.getVideoId());

            mMiniControlBar.bind(bean, user);
            controlBar.bind(bean, user);


            // 状态为8时才设置播放地址并显示控制栏
            if (bean.status == 8) {
                playerView.bindVideo(bean.play_url, bean.cover, getVideoID(), user);
                mMiniControlBar.setVisibility(View.VISIBLE);
                controlBar.setVisibility(View.VISIBLE);
            } else {
                // Any other status binds empty strings in place of the url, cover and id, and the
                // bars become INVISIBLE, so they keep their space in the layout.
                playerView.bindVideo("", "", "", user);
                mMiniControlBar.setVisibility(View.INVISIBLE);
                controlBar.setVisibility(View.INVISIBLE);
            }
            // Each bind creates a new listener carrying this bean, so a control-bar tap acts on
            // the current video.
            controlBar.setOnClickListener(new ForwardVideoClickListener(this, bean));
        }


    }

    @Override
    public int getViewType() {
        return TYPE_FORWARD_VIDEO;
    }

    @Override
    public DynamicItem parseItem(DynamicBean json) {
        Dtype5BeanCompatibility compatibility = JSON.parseObject(json.data, Dtype5BeanCompatibility.class);
        if (compatibility == null) {
            return null;
        }

        // Only a null parse result is rejected; any non-null compatibility bean yields an item.
        Dtype5Bean bean = compatibility.toDtype5Bean();
        DynamicItem item = new DynamicItem(TYPE_FORWARD_VIDEO);
        item.payload = bean;
        item.viewType = TYPE_FORWARD_VIDEO;
        return item;
    }


    @Override
    public View createView(String activityKey, int position, Activity ctx, LayoutInflater inflater, DynamicItem dynamicItem) {
        ForwardVideoPlayer player = new ForwardVideoPlayer(ctx, activityKey);
        return player;
    }

    @Override
    public boolean bindView(String activityKey, int position, View convertView, DynamicItem dynamicItem) {

        if (dynamicItem == null) return false;
        if (!(dynamicItem.payload instanceof Dtype5Bean)) {
            return false;
        }
        Dtype5Bean bean = (Dtype5Bean) dynamicItem.payload;


        // A view not made by createView is left unbound and false is returned. The player is
        // always bound with position 0.
        if (convertView instanceof ForwardVideoPlayer) {
            forwardUid = bean.forward.uid;
            ((ForwardVideoPlayer) convertView).bind(bean.svideo, bean.forward, 0);
            return true;
        }
        return false;
    }

    @Override
    public View findViewById(View convertView, int viewId) {
        // Unlike the other factories shown here, this looks the id up in the row view itself.
        return convertView.findViewById(viewId);
    }


}
