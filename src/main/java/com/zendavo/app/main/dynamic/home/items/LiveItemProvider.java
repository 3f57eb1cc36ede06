/*
 * Supplies the feed card of view type 1 for a broadcast. parseItem turns the item's JSON data into
 * a Dtype1N2Bean, createView builds a LiveCardView, and bindView hands the bean to that card. The
 * card fills a head overlay with the title and a viewer count, a foot overlay with the avatar and
 * nickname, and a cover image. A tap on the cover opens a watch screen, a tap on the share icon
 * opens a share dialog, and a tap on the avatar or nickname opens the profile. The bean's status
 * field decides which screen, stream URL and count are used.
 */
package com.zendavo.app.main.dynamic.home.items;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zendavo.app.R;
import com.zendavo.app.Utils.ImageOptions;
import com.zendavo.app.Utils.MiscUtils;
import com.zendavo.app.Utils.NumberFormatter;
import com.zendavo.app.live.LiveLookerActivity;
import com.zendavo.app.live.LiveReStartActivity;
import com.zendavo.app.live.bean.LiveInfoBean;
import com.zendavo.app.live.bean.LiveReadyBean;
import com.zendavo.app.live.view.dialog.ShareDialog2;
import com.zendavo.app.main.dynamic.bean.Dtype1N2Bean;
import com.zendavo.app.main.dynamic.bean.DynamicBean;
import com.zendavo.app.main.dynamic.home.items.DynamicTypeRegistry.DynamicItem;
import com.zendavo.app.main.dynamic.home.items.DynamicTypeRegistry.ItemFactory;
import com.zendavo.app.module.profile.ProfileActivity;
import com.zendavo.app.view.markeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brarario.android.vl.DensityUtils;

public class LiveItemProvider implements ItemFactory {

    public static final int TYPE_LIVE = 1;

    @Override
    public int getViewType() {
        return TYPE_LIVE;
    }

    @Override
    public View createView(String curTypeName, int position, Activity host, LayoutInflater mInflater, DynamicItem item) {
        return new LiveCardView(host);
    }

    @Override
    public DynamicItem parseItem(DynamicBean json) {
        // A null parse result yields no item.
        Dtype1N2Bean targetBean = JSON.parseObject(json.data, Dtype1N2Bean.class);
        if (targetBean == null) return null;
        DynamicItem ret = new DynamicItem(getViewType());
        ret.payload = targetBean;
        // The stableId is the view type, so every item from this provider has id 1.
        ret.stableId = getViewType();
        return ret;
    }

    @Override
    public boolean bindView(String curTypeName, int position, View v, DynamicItem dynamicItem) {
        // Returns false when the item is null, when its payload is not a Dtype1N2Bean, or when the
        // view is not a LiveCardView, that is, when the view did not come from createView.
        if (dynamicItem == null) return false;
        if (dynamicItem.payload instanceof Dtype1N2Bean) {
            Dtype1N2Bean payload = (Dtype1N2Bean) dynamicItem.payload;
            if (v instanceof LiveCardView) {
                ((LiveCardView) v).bindData(payload);
                return true;
            }
        }
        return false;
    }

    @Override
    public View findViewById(View dataItem, int id) {
        return null;
    }

    /**
     * This is an inner class, so each card holds a reference to its provider. The card is also the
     * click listener for its own cover.
     */
    class LiveCardView extends RelativeLayout implements View.OnClickListener {

        public LiveCardView(Context context) {
            super(context);
            initViews(context);
        }


        private void initViews(Context context) {
            // With this as root, the layout is attached to the card and the card itself is
            // returned, so both holders search the whole card.
            View content = inflate(context, R.layout.item_dynamics_live_new, this);
            headHolder.init(content);
            footHolder.init(content);
            coverView = (ImageView) content.findViewById(R.id.imv_cover);
            coverView.setOnClickListener(this);
            playIcon = (ImageView) content.findViewById(R.id.imv_video_play);

            // Height is 9/16 of the screen width plus 1dp. On a 1080px screen, 1080/16*9 gives
            // 607.5, which is cast to 607. If dp2px returns 3 for 1dp, the height is 610.
            int screenWidth = DensityUtils.getScreenWidth(context);
            //9：16
            int height = (int) ((screenWidth / 16f * 9)) + com.zendavo.basemodule.bitmap.DensityUtils.dp2px(getContext(), 1);
            // AbsListView.LayoutParams are set, so the card is sized for a list-style parent.
            setLayoutParams(new AbsListView.LayoutParams(screenWidth, height));
        }

        /**
         * Keeps the bean in data, which the cover and foot click handlers read later. Clicks on a
         * reused card act on the bean bound last.
         */
        private void bindData(Dtype1N2Bean payload) {
            this.data = payload;
            headHolder.bind(getContext(), payload);
            footHolder.bind(getContext(), payload);
            //cover
            ImageLoader.getInstance().displayImage(payload.cover, coverView, ImageOptions.getNewestIconOptions());
        }


        @Override
        public void onClick(View v) {
            if (MiscUtils.isFastClick(v)) return;
            // Only cover taps are handled here; the foot overlay has its own listener.
            if (v.equals(coverView)) {
                startLive(getContext(), data);
            }
        }

        /**
         * The status check reads this.data while the other fields come from the parameter; the
         * foot holder passes this.data, so both are the same bean. Both branches build the same
         * LiveInfoBean and show a live-room share dialog. They differ only in the URL put on the
         * room bean and the context given to the dialog.
         */
        void openLiveRoom(Context context, Dtype1N2Bean data) {
            LiveReadyBean room = new LiveReadyBean();
            room.setAvatarthumb(data.avatarthumb);
            if (data.room_id != null) {
                room.setRoom_id(data.room_id);
            }
            if (this.data.status == 1) {
                room.setRtmp_url(data.rtmp_url);
                LiveInfoBean info = new LiveInfoBean();
                info.setRoom_id(data.room_id);
                info.setUid(Integer.valueOf(data.uid));
                info.setNickname(data.nickname);
                info.setAvatarthumb(data.avatarthumb);
                ShareDialog2 dialog = new ShareDialog2(getContext(), ShareDialog2.MODE_LIVE_ROOM);
                dialog.setLiveInfo(info);
                dialog.show();
            } else {
                room.setRtmp_url(data.play_url);
                LiveInfoBean info = new LiveInfoBean();
                info.setRoom_id(data.room_id);
                info.setUid(Integer.valueOf(data.uid));
                info.setNickname(data.nickname);
                info.setAvatarthumb(data.avatarthumb);
                ShareDialog2 shareDialog = new ShareDialog2(context, ShareDialog2.MODE_LIVE_ROOM);
                shareDialog.setLiveInfo(info);
                shareDialog.show();
            }
        }

        void openProfile(Context context, Dtype1N2Bean data) {
            ProfileActivity.start(context, data.uid);
        }

        /**
         * Status 1 selects rtmp_url and opens LiveLookerActivity; any other value selects play_url
         * and opens LiveReStartActivity. A null room_id leaves the room bean's id unset.
         */
        void startLive(Context context, Dtype1N2Bean data) {
            LiveReadyBean room = new LiveReadyBean();
            room.setAvatarthumb(data.avatarthumb);
            if (data.room_id != null) {
                room.setRoom_id(data.room_id);
            }
            if (data.status == 1) {
                room.setRtmp_url(data.rtmp_url);
                LiveLookerActivity.start(context, room);
            } else {
                room.setRtmp_url(data.play_url);
                LiveReStartActivity.start(context, room);
            }
        }

        /**
         * Holds the bean last passed to bindData. The cover and foot click handlers read it.
         */
        Dtype1N2Bean data;
        /**
         * Both holders are created by field initializers, which run before the constructor body,
         * so initViews can call init on them.
         */
        HeadHolder headHolder = new HeadHolder();
        FooterHolder footHolder = new FooterHolder();

        //视频状态，封面背景
        public ImageView coverView;
        public ImageView playIcon;

        //title
        protected class HeadHolder implements View.OnClickListener {

            public View layout;
            public TextView descView;
            public TextView videoTypeView;//看过or在看
            public TextView personNumView;

            public void init(View parent) {
                layout = parent.findViewById(R.id.layout_float_head);
                descView = (TextView) layout.findViewById(R.id.tv_desc);
                personNumView = (TextView) layout.findViewById(R.id.text_person_num);
                videoTypeView = (TextView) layout.findViewById(R.id.text_video_type);
            }

            public void bind(Context ctx, Dtype1N2Bean data) {
                descView.setText(data.title);
                // The same status 1 test chooses between on_line_count with 在看 and audience_count
                // with 看过. Either count is formatted with NumberFormatter.
                if (data.status == 1) {
                    personNumView.setText(NumberFormatter.formatCount(data.on_line_count));
                    videoTypeView.setText("在看");
                } else {
                    personNumView.setText(NumberFormatter.formatCount(data.audience_count));
                    videoTypeView.setText("看过");
                }
            }

            @Override
            public void onClick(View v) {

            }
        }

        protected class FooterHolder implements View.OnClickListener {
            public View layout;
            public ImageView shareButton;
            public RoundedImageView avatarView; //头像
            public TextView nickNameView; //昵称

            public void init(View parent) {
                layout = parent.findViewById(R.id.layout_float_foot);
                shareButton = (ImageView) layout.findViewById(R.id.img_share);
                shareButton.setOnClickListener(this);
                avatarView = (RoundedImageView) layout.findViewById(R.id.vimg_avator);
                avatarView.setOnClickListener(this);
                nickNameView = (TextView) layout.findViewById(R.id.tv_nickName);
                nickNameView.setOnClickListener(this);
            }

            public void bind(Context ctx, Dtype1N2Bean data) {
                // Any nonzero isauthentication shows the verified mark.
                avatarView.setVerified(data.isauthentication != 0);
                ImageLoader.getInstance().displayImage(data.avatarthumb, avatarView, ImageOptions.getHeaderOptions());
                // A null nickname leaves the current text unchanged.
                if (nickNameView != null && data.nickname != null)
                    nickNameView.setText(data.nickname);
            }

            @Override
            public void onClick(View v) {
                // The share icon opens the share dialog, and the avatar or nickname opens the
                // profile. All of these taps pass through the fast-click check first.
                if (MiscUtils.isFastClick(v)) return;
                if (v.equals(shareButton))
                    openLiveRoom(getContext(), data);
                else if (v.equals(avatarView) || v.equals(nickNameView))
                    openProfile(getContext(), data);
            }
        }
    }
}
