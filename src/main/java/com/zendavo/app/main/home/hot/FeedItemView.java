/*
 * Feed card that binds either a LatestLiveBean or a FeedItem to one inflated layout. It shows
 * author, avatar, cover, relative time, city (a fixed placeholder when empty), a comma-grouped
 * viewer count and a live, video or status badge. Binding stores the uid as the avatar's tag and
 * the bean itself as the cover's tag. onClick later reads those tags to open a profile, live room,
 * replay or video. A list given to setFeedList is forwarded to the live room screen when a live
 * feed item is tapped.
 */
package com.zendavo.app.main.home.hot;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendavo.app.R;
import com.zendavo.app.Utils.ImageOptions;
import com.zendavo.app.live.LiveLookerActivity;
import com.zendavo.app.live.LiveReStartActivity;
import com.zendavo.app.live.bean.LiveReadyBean;
import com.zendavo.app.main.home.latest.LatestLiveBean;
import com.zendavo.app.module.feed.FeedItem;
import com.zendavo.app.module.feed.LiveInfo;
import com.zendavo.app.module.profile.FeedDeleteDialog;
import com.zendavo.app.module.profile.ProfileActivity;
import com.zendavo.app.videodetail.bean.VideoBean;
import com.zendavo.app.videodetail.fullscreen.VideoBarrageActivity;
import com.zendavo.app.view.markeramen.roundedimageview.RoundedImageView;
import com.zendavo.basemodule.bitmap.TimeUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brarario.android.vl.DensityUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FeedItemView extends RelativeLayout implements View.OnClickListener{
	/**
	 * Badge kinds used by setType; each shows exactly one of the live, status and video icons.
	 */
	public static final int TYPE_LIVE = 0;
	public static final int TYPE_STATUS = 1;
	public static final int TYPE_VIDEO = 2;

	/**
	 * Millisecond spans that formatTime uses to choose minutes, hours or a calendar date.
	 */
	public static final long ONE_MINUTE_MILLIS = 1 * 60 * 1000;
	public static final long ONE_HOUR_MILLIS = 60 * 60 * 1000;
	public static final long ONE_DAY_MILLIS = 24 * 60 * 60 * 1000;

	private int currentType = -1;
	private ImageView statusImage;
	private ImageView videoImage;
	private ImageView liveImage;
	private TextView lookerNumText;
	private TextView nicknameText;
	private RoundedImageView headerImage;
	private TextView cityText;
	private TextView titleText;
	public ImageView coverImage;
	private ImageView dreamImage;
	private ImageView moreImage;
	private TextView timeText;
	/**
	 * List index handed to FeedDeleteDialog when the more icon is tapped.
	 */
	private int position;
	private List<FeedItem> feedList = null;

	public FeedItemView(Context context) {
		super(context);
		initViews(context);
	}

	public FeedItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	public FeedItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}

	private void initViews(Context context) {
		inflate(context, R.layout.item_feed, this);
		coverImage = (ImageView) findViewById(R.id.img_cover);
		statusImage = (ImageView) findViewById(R.id.img_status);
		nicknameText = (TextView) findViewById(R.id.tv_nickName);
		lookerNumText = (TextView) findViewById(R.id.tv_lookers_num);
		videoImage = (ImageView) findViewById(R.id.img_video);
		dreamImage = (ImageView) findViewById(R.id.img_dream);
		headerImage = (RoundedImageView) findViewById(R.id.img_header);
		cityText = (TextView) findViewById(R.id.tv_city);
		titleText = (TextView) findViewById(R.id.tv_title);
		liveImage = (ImageView) findViewById(R.id.img_live);
		timeText = (TextView) findViewById(R.id.tv_time);
		moreImage = (ImageView) findViewById(R.id.img_more);

		// Cover height comes from DensityUtils.getCoverHeight rather than from the layout XML.
		android.widget.RelativeLayout.LayoutParams layoutParams = (LayoutParams) coverImage.getLayoutParams();
		layoutParams.height = DensityUtils.getCoverHeight(context);
		coverImage.setLayoutParams(layoutParams);

        headerImage.setOnClickListener(this);
		moreImage.setOnClickListener(this);
		// The more icon starts hidden; setMoreVisible turns it on.
		moreImage.setVisibility(View.GONE);
	}

	public ImageView getHeaderImageView() {
		return headerImage;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	/**
	 * Local cache feed list
	 * @param feeds
	 */
	public void setFeedList(List<FeedItem> feeds) {
		this.feedList = feeds;
	}

    public void setMoreVisible(boolean visible) {
        moreImage.setVisibility(visible ? VISIBLE : GONE);
    }

	public void setType(int type) {
		// Hides the dream icon, then shows only the badge for the given type; an unknown type
		// leaves the three badges as they were.
		if (currentType != type) {
			dreamImage.setVisibility(GONE);
			switch (type) {
			case TYPE_LIVE:
				liveImage.setVisibility(VISIBLE);
				statusImage.setVisibility(GONE);
				videoImage.setVisibility(GONE);
				break;
			case TYPE_STATUS:
				liveImage.setVisibility(GONE);
				statusImage.setVisibility(VISIBLE);
				videoImage.setVisibility(GONE);
				break;
			case TYPE_VIDEO:
				liveImage.setVisibility(GONE);
				statusImage.setVisibility(GONE);
				videoImage.setVisibility(VISIBLE);
				break;
			}
		}
	}

	/**
	 * Binds from a LatestLiveBean; createtime goes straight to formatTime as seconds.
	 */
	public void bindLatestItem(LatestLiveBean latest) {
		nicknameText.setText(latest.nickname);
		headerImage.setTag(latest.uid);
		headerImage.setVerified(latest.isauthentication == 1);
		ImageLoader.getInstance().displayImage(latest.getAvatarthumb(), headerImage,ImageOptions.getHeaderOptions());
		ImageLoader.getInstance().displayImage(latest.getCover(), coverImage,ImageOptions.getNewestIconOptions());
		coverImage.setTag(latest);
		coverImage.setOnClickListener(this);

		titleText.setText("");
		timeText.setText(formatTime(latest.createtime));
		cityText.setText(TextUtils.isEmpty(latest.city)?"异次元":latest.city);

		// Status 1 means live with on_line_count, 8 or 0 means video with wnum, and anything else
		// means status with audience_count; onClick uses the same mapping.
		if (latest.status == 1) {
			//直播
			setWatchNumber(latest.on_line_count);
			setType(TYPE_LIVE);
		}else if (latest.status == 8 || latest.status == 0){
			//点播
			setWatchNumber(latest.wnum);
			setType(TYPE_VIDEO);
		}else {
			//状态
			setWatchNumber(latest.audience_count);
			setType(TYPE_STATUS);
		}
	}

	/**
	 * Binds from a FeedItem; author and info are dereferenced without checks, and addtime is
	 * converted with TimeUtils.toTimestamp before formatting.
	 */
	public void bindFeedItem(FeedItem item) {
		nicknameText.setText(item.author.nickname);
        headerImage.setTag(item.author.uid);
        headerImage.setVerified(item.author.verified);
		ImageLoader.getInstance().displayImage(item.author.avatar, headerImage,ImageOptions.getHeaderOptions());
		ImageLoader.getInstance().displayImage(item.info.cover, coverImage,ImageOptions.getNewestIconOptions());
		coverImage.setTag(item);
		coverImage.setOnClickListener(this);

		titleText.setText("");
		timeText.setText(formatTime(TimeUtils.toTimestamp(item.info.addtime)));
		cityText.setText(TextUtils.isEmpty(item.info.location)?"异次元":item.info.location);

		// Every branch shows info.watches; only the badge differs.
		if (item.type == FeedItem.TYPE_LIVE) {
			setWatchNumber(item.info.watches);
			setType(TYPE_LIVE);
		} else if (item.type == FeedItem.TYPE_VIDEO) {
			setWatchNumber(item.info.watches);
			setType(TYPE_VIDEO);
		} else {
			setWatchNumber(item.info.watches);
			setType(TYPE_STATUS);
		}
	}

	// 按千位加逗号显示观看人数
	private void setWatchNumber(int watchNumber) {
		// Splits the count into groups of three digits, reducing thousands modulo 1000 when
		// millions exist. For example 1234567 gives ones 567, thousands 1234 and millions 1, so
		// "1,234,567"; 12045 gives "12,045" and 999 gives "999".
		int ones = watchNumber % 1000;
		int thousands = watchNumber / 1000;
		int millions = watchNumber / 1000000;

		String countStr;
		if (millions > 0) {
			String sThousands = formatThreeDigits(thousands % 1000);
			String sOnes = formatThreeDigits(ones);
			countStr = String.format("%d,%s,%s", millions, sThousands, sOnes);
		} else if (thousands > 0) {
			countStr = thousands + "," + formatThreeDigits(ones);
		} else {
			countStr = "" + ones;
		}
		lookerNumText.setText(countStr);
	}
	
	/**
	 * Left-pads with zeros to three digits so inner groups keep their width: 7 becomes "007", 45
	 * becomes "045", and 123 stays "123".
	 */
	private String formatThreeDigits(int value) {
		if (value < 10) {
			return "00"+value;
		} else if(value < 100) {
			return "0"+value;
		} else {
			return ""+value;
		}
	}

	public void setShowDream(boolean show) {
		dreamImage.setVisibility(show?VISIBLE:GONE);
	}

	public void setShowTime(boolean show) {
		timeText.setVisibility(show?VISIBLE:GONE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_header:{
			// The tag holds the author's uid set during binding; an empty uid opens nothing.
			if (v.getTag() != null) {
				String uid = v.getTag().toString();
				if (!TextUtils.isEmpty(uid)) {
					ProfileActivity.start(getContext(), uid);
				}
			}
			break ;
		}
		
		case R.id.img_cover:{
			if (v.getTag() != null) {
				Object tag = v.getTag();
				// The cover tag is whichever bean was bound last, so the type check picks the
				// matching navigation path.
				if (tag instanceof LatestLiveBean) {
					LatestLiveBean bean = (LatestLiveBean) v.getTag();
					if (bean.status == 1) {
						//直播
						LiveLookerActivity.start(getContext(),toLiveReadyBean(bean));
					}else if (bean.status == 8 || bean.status == 0){
						//点播
						VideoBarrageActivity.start(getContext(), VideoBean.parseBriefBean(bean), 4);
					}else {
						//状态
						LiveReStartActivity.start(getContext(),toLiveReadyBean(bean));
					}
				}else if (tag instanceof FeedItem) {
					FeedItem item = (FeedItem) tag;
					LiveInfo info = item.info;
					if (item.type == FeedItem.TYPE_LIVE) {
						LiveReadyBean param = new LiveReadyBean(info.rtmp, info.roomid, null, info.cover);
						param.setUid(String.valueOf(item.author.uid));
						if (feedList != null) {
                            // Lists longer than 110 items are cut to a new list of the first 100
                            // before being handed over. For example 150 items pass 100, while 105
                            // items pass all 105 unchanged. Without a cached list an empty one is
                            // sent.
                            if (feedList.size() > 110) {
                                ArrayList<FeedItem> feedItems = new ArrayList<>(100);
                                feedItems.addAll(feedList.subList(0, 100));
                                LiveLookerActivity.start(getContext(), param, 4098, feedItems);
                            } else {
                                LiveLookerActivity.start(getContext(), param, 4098, feedList);
                            }

						} else {
							LiveLookerActivity.start(getContext(), param, 4098, new ArrayList<FeedItem>());
						}

					} else if(item.type == FeedItem.TYPE_REPLAY) {
						LiveReadyBean param = new LiveReadyBean(info.rtmp, info.roomid, null, info.cover);
						param.setUid(String.valueOf(item.author.uid));
						LiveReStartActivity.start(getContext(), param);
					} else if (item.type == FeedItem.TYPE_VIDEO) {
						VideoBarrageActivity.startWithVideoId(getContext(), info.vid, 4);
					}
				}
			}
			break ;
		}
		case R.id.img_more:{
			FeedDeleteDialog deleteDialog = new FeedDeleteDialog(getContext());
			deleteDialog.setPosition(position);
			deleteDialog.show();
			break ;
		}
		}
	}

	/**
	 * Turns a seconds timestamp into a relative label. Under an hour gives whole minutes, at least
	 * 1, so 20 seconds ago shows 1分钟前. Under a day gives whole hours, so 3.5 hours shows 3小时前.
	 * Anything older shows the month and day in the default locale and time zone. A future
	 * timestamp makes diff negative, which also lands in the minute branch as 1.
	 */
	private String formatTime(long timestamp) {
		// timestamp 为秒级时间戳
		long diff = System.currentTimeMillis() - timestamp * 1000;
		String time;
		int diffValue;
		if (diff < ONE_HOUR_MILLIS) {
			diffValue = (int) (diff / ONE_MINUTE_MILLIS);
			diffValue =  diffValue >= 1 ? diffValue : 1;
			time = "" + diffValue + "分钟前";
		} else if (diff < ONE_DAY_MILLIS) {
			diffValue = (int) (diff / ONE_HOUR_MILLIS);
			diffValue = diffValue >= 1 ? diffValue : 1;
			time = "" + diffValue + "小时前";
		} else {
			time = new SimpleDateFormat("MM月dd日").format(new Date(timestamp * 1000));
		}
		return time;
	}


	/**
	 * Copies only the room id, avatar thumbnail and stream URL; other LiveReadyBean fields keep
	 * their defaults.
	 */
	private LiveReadyBean toLiveReadyBean(LatestLiveBean bean){
		LiveReadyBean liveReadyBean = new LiveReadyBean();
		liveReadyBean.setRoom_id(bean.room_id);
		liveReadyBean.setAvatarthumb(bean.avatarthumb);
		liveReadyBean.setRtmp_url(bean.rtmp_url);
		return liveReadyBean;
	}
}
