/*
 * Row view for a message from another user, showing the message text, the other user's avatar with
 * a verified mark, and a timestamp that appears only after a gap from the previous message. The
 * avatar carries the user as its tag. Tapping it opens that user's profile, unless the adapter has
 * turned avatar clicks off.
 */
package com.zendavo.app.module.message.live.chatdetail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendavo.app.R;
import com.zendavo.app.Utils.ImageOptions;
import com.zendavo.app.live.bean.UserInfoBean;
import com.zendavo.app.module.profile.ProfileActivity;
import com.zendavo.app.view.markeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 其它人发送给自己的消息View
 */
public class ChatReceiveItemView extends RelativeLayout implements View.OnClickListener {

    public static final int TYPE_DEFAULT = 1;
    public static final int TYPE_ALTERNATE = 2;


    private int mode;

    private TextView messageText;
    private TextView timeText;
    private RoundedImageView headerImage;


    public ChatReceiveItemView(Context context) {
        super(context);
        initView(context);
    }

    public ChatReceiveItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ChatReceiveItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Inflates into this layout, so this view becomes the parent of the layout's views; all
        // three constructors end here.
        inflate(context, R.layout.item_chat_receive, this);

        timeText = (TextView) findViewById(R.id.time);
        headerImage = (RoundedImageView) findViewById(R.id.other_header);
        messageText = (TextView) findViewById(R.id.other_message);

        // Avatar clicks start enabled; setEnableHeaderClick can remove the listener.
        headerImage.setOnClickListener(this);
    }

    public void bindMessage(int mode, ChatDetailBean message, ChatDetailBean preMessage, UserInfoBean currentUser) {
        this.mode = mode;

        // 文本信息
        messageText.setText(message.content);

        // 头像图片
        if (currentUser != null) {
            // The verified mark is shown for any nonzero authentication flag.
            ImageLoader.getInstance().displayImage(currentUser.getAvatarthumb(), headerImage, ImageOptions.getHeaderOptions());
            headerImage.setVerified(currentUser.getIsauthentication() != 0);
        } else {
            // Without a user, the avatar gets an empty URL and the verified mark is cleared, which
            // resets state a recycled row may carry.
            ImageLoader.getInstance().displayImage("", headerImage, ImageOptions.getHeaderOptions());
            headerImage.setVerified(false);
        }

        // 消息时间，默认只要比上一条信息，距离超过1分钟，就显示时间
        if (preMessage == null || message.time - preMessage.time >= ChatTimeFormatter.ONE_MINUTE_MILLIS) {
            // Reached when there is no previous message, or when the gap is at least 60000 ms: a
            // gap of 59 seconds hides the time, while exactly 60 seconds shows it.
            timeText.setVisibility(View.VISIBLE);
            timeText.setText(ChatTimeFormatter.formatTime(message.time));
        } else {
            timeText.setVisibility(View.GONE);
        }

        // onClick reads this tag; it is null when there is no user, and a tap then does nothing.
        headerImage.setTag(currentUser);
    }

    public void setEnableHeaderClick(boolean isEnable) {
        if (!isEnable) {
            headerImage.setOnClickListener(null);
        } else {
            headerImage.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        int vid = v.getId();
        switch (vid) {
            case R.id.other_header: {
                Object obj = v.getTag();
                // Ignores a tap when the tag holds no UserInfoBean.
                if (obj == null || !(obj instanceof UserInfoBean)) {
                    return;
                }

                UserInfoBean temp = (UserInfoBean)obj;
                // Opens the profile with the uid written as a decimal string.
                ProfileActivity.start(getContext(), "" + temp.getUid());
            }
            break;
        }
    }
}
