/*
 * Adapts a list of gift records for three modes fixed at construction: received, sent and
 * other-user gifts. getView builds each row from item_receive_gifts, loads the avatar and gift
 * images through ImageLoader, and fills in names, count, gift name and time. Avatar clicks go to
 * one of three listeners, each of which opens the record's uid in ProfileActivity.
 */
package com.zendavo.app.user.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendavo.app.FLApplication;
import com.zendavo.app.R;
import com.zendavo.app.Utils.ImageOptions;
import com.zendavo.app.Utils.Logger;
import com.zendavo.app.user.account.UserManager;
import com.zendavo.app.user.bean.SendGiftItemBean;
import com.zendavo.app.user.bean.UserBean;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * 我送任务礼的和我收到的礼物公用的adapter
 */
public class GiftRecordAdapter extends BaseAdapter {
	/**
	 * Mode values for the constructor's type. Any other value skips inflation and binding, so
	 * getView returns the convertView it was given.
	 */
	public static int TYPE_SENT = 1;
	public static int TYPE_RECEIVED = 0;
	public static int TYPE_OTHER = 2;
	private LayoutInflater inflater = null;
	/**
	 * Package-visible so the avatar click listeners can open profiles from this activity and list.
	 */
	Activity activity = null;
	List<SendGiftItemBean> gifts = null;
	private int type;
	/**
	 * Fetched once in the constructor; if it is null, getView logs and returns null for every row.
	 */
	public UserBean currentUser;

	public GiftRecordAdapter(Activity activity, List<SendGiftItemBean> gifts,
			int type) {
		this.activity = activity;
		this.gifts = gifts;
		this.type = type;
		currentUser = FLApplication.getInstance().getModelManager().getModel(UserManager.class).getUser();
		inflater = activity.getLayoutInflater();
	}

	/**
	 * Only swaps the reference. Click listeners read the list when clicked, so after a swap a
	 * listener's stored position points into the new list.
	 */
	public void setGifts(List<SendGiftItemBean> gifts) {
		this.gifts = gifts;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows.
		return gifts != null ? gifts.size() : 0;
	}

	public SendGiftItemBean getGiftItem(int pos) {
		return gifts.get(pos);
	}

	@Override
	public Object getItem(int pos) {
		return getGiftItem(pos);
	}

	@Override
	public long getItemId(int id) {
		// The position itself serves as the row id.
		return id;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (this.currentUser == null) {
			Logger.logError("GiftAdapter ", "userBean == null");
			return null;
		}
		ViewHolder holder = new ViewHolder();
		// Both known modes inflate a new row on every call and never reuse convertView, and both
		// branches bind the same view ids.
		if (type == TYPE_RECEIVED || type == TYPE_OTHER) {
			convertView = inflater.inflate(R.layout.item_receive_gifts, parent,
					false);
			holder.avatarView = (RoundedImageView) convertView
					.findViewById(R.id.item_receive_img_avator);
			holder.giftImage = (ImageView) convertView
					.findViewById(R.id.iv_item_receive_type_gifts);
			holder.senderName = (TextView) convertView
					.findViewById(R.id.tv_sender);
			holder.receiveText = (TextView) convertView
					.findViewById(R.id.tv_recive_me);
			holder.giftName = (TextView) convertView
					.findViewById(R.id.tv_type_gift);
			holder.timeText = (TextView) convertView
					.findViewById(R.id.tv_send_time_date);
			convertView.setTag(holder);
		} else if (type == TYPE_SENT) {
			convertView = inflater.inflate(R.layout.item_receive_gifts, parent,
					false);
			holder.avatarView = (RoundedImageView) convertView
					.findViewById(R.id.item_receive_img_avator);
			holder.giftImage = (ImageView) convertView
					.findViewById(R.id.iv_item_receive_type_gifts);
			holder.senderName = (TextView) convertView
					.findViewById(R.id.tv_sender);
			holder.receiveText = (TextView) convertView
					.findViewById(R.id.tv_recive_me);
			holder.giftName = (TextView) convertView
					.findViewById(R.id.tv_type_gift);
			holder.timeText = (TextView) convertView
					.findViewById(R.id.tv_send_time_date);
			convertView.setTag(holder);
		}

		if (type == TYPE_RECEIVED || type == TYPE_OTHER) {// 0 为"收到的礼物",1为"我送的礼物"
			ImageLoader.getInstance().displayImage(
					gifts.get(position).getAvatarthumb(), holder.avatarView,
					ImageOptions.getHeaderOptions());
			ImageLoader.getInstance().displayImage(
					gifts.get(position).getGimg(), holder.giftImage,
					ImageOptions.getGiftOptions());
			holder.senderName.setText(gifts.get(position).getNickname().trim());
			// Only received rows link the avatar to the sender listener, and other-user rows link
			// it to the target listener; both open the record's uid.
			if (type == TYPE_RECEIVED) {

				holder.avatarView
						.setOnClickListener(new GiftSenderClickListener(this,
								position));

				// A num of 0 is shown as 1: num 0 gives 送给我 1 个, and num 3 gives 送给我 3 个.
				holder.receiveText
						.setText(("送给我 "
								+ (gifts.get(position).getNum() == 0 ? 1
										: gifts.get(position).getNum()) + " 个")
								.trim());

			} else if (type == TYPE_OTHER) {
				holder.receiveText
						.setText(("送给Ta  "
								+ (gifts.get(position).getNum() == 0 ? 1
										: gifts.get(position).getNum()) + " 个")
								.trim());

				holder.avatarView
						.setOnClickListener(new GiftTargetClickListener(this,
								position));

			}

			// An empty gname shows the fallback label 礼物 in the layout's colour; any other name is
			// drawn with the ARGB int -13312.
			if (gifts.get(position).getGname().equals("")) {
				holder.giftName.setText("礼物");
			} else if (!gifts.get(position).getGname().equals("")) {
				holder.giftName.setTextColor(-13312);
				holder.giftName.setText(gifts.get(position).getGname());

			}
			// create_time is taken as seconds and scaled to milliseconds, e.g. 90 becomes 90000.
			// The tab separates date and time, and the time is formatted in the device's default
			// time zone.
			SimpleDateFormat formatter = new SimpleDateFormat(
					"yyyy.MM.dd\tHH:mm");
			holder.timeText.setText(formatter.format(gifts.get(position)
					.getCreate_time() * 1000L));

		} else if (type == TYPE_SENT) { // 我发送的礼物
			holder.avatarView
					.setOnClickListener(new GiftRecordClickListener(this,
							position));
			// Only sent rows look up tv_type_num, so countText stays null in the other modes.
			holder.countText = (TextView) convertView
					.findViewById(R.id.tv_type_num);
			ImageLoader.getInstance().displayImage(
					gifts.get(position).getAvatarthumb(), holder.avatarView,
					ImageOptions.getHeaderOptions());
			ImageLoader.getInstance().displayImage(
					gifts.get(position).getGimg(), holder.giftImage,
					ImageOptions.getGiftOptions());
			// In sent mode the labels swap roles: senderName holds the fixed prefix and
			// receiveText holds the recipient's nickname.
			holder.senderName.setText("我送给 ");

			holder.receiveText.setText(gifts.get(position).getNickname().trim());
			// The count gets a leading space and the same 0-to-1 fallback, e.g. num 0 shows " 1
			// 个".
			holder.countText
					.setText(" "
							+ (gifts.get(position).getNum() == 0 ? 1 : gifts
									.get(position).getNum()) + " 个");

			if (gifts.get(position).getGname().equals("")) {
				holder.giftName.setText("礼物");
			} else if (!gifts.get(position).getGname().equals("")) {
				holder.giftName.setTextColor(-13312);
				holder.giftName.setText(gifts.get(position).getGname());

			}

			SimpleDateFormat formatter = new SimpleDateFormat(
					"yyyy.MM.dd\tHH:mm");
			holder.timeText.setText(formatter.format(gifts.get(position)
					.getCreate_time() * 1000L));
		}
		return convertView;
	}

	/**
	 * Holds per-row view references, filled anew for each row and stored as the row's tag.
	 */
	private class ViewHolder {
		public RoundedImageView avatarView;
		public TextView senderName;
		public TextView receiveText;
		public TextView giftName;
		public ImageView giftImage;
		public TextView countText;
		private TextView timeText;
		@SuppressWarnings("unused")
		private TextView extraText;

	}

}
