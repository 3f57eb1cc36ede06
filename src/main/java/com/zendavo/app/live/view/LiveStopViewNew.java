/*
 * Shows the end-of-broadcast summary card: author identity, income, like and audience counts and
 * broadcast length, plus share buttons and a checkbox hint. The mode constructor inflates the
 * layout, finds the child views, applies the mode and binds the author data, in that order.
 * setData and setHotCount rebind later and call updateHotState, which switches between a normal
 * look and a hot look when hotCount is above zero. A share click composes a picture from parts of
 * the card once, caches its path and hands it to LiveShareHelper. On detach, the checkbox choice
 * in startState is reported to LiveRoomManager for the room.
 */
package com.zendavo.app.live.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendavo.app.FLActivity;
import com.zendavo.app.FLApplication;
import com.zendavo.app.R;
import com.zendavo.app.Utils.ImageOptions;
import com.zendavo.app.Utils.LevelBitmapCache;
import com.zendavo.app.Utils.MiscUtils;
import com.zendavo.app.Utils.UserSession;
import com.zendavo.app.cloud.bean.ShareMessage;
import com.zendavo.app.live.LiveShareHelper;
import com.zendavo.app.live.bean.LiveAuthorInfoBean;
import com.zendavo.app.live.room.LiveRoomManager;
import com.zendavo.app.module.profile.ProfileActivity;
import com.zendavo.app.user.account.UserManager;
import com.zendavo.app.view.markeramen.roundedimageview.RoundedImageView;
import com.zendavo.basemodule.bitmap.BitmapUtils;
import com.zendavo.basemodule.bitmap.ExifHelper;
import com.zendavo.basemodule.bitmap.FileUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.brarario.android.vl.DensityUtils;

import java.io.File;

public class LiveStopViewNew extends RelativeLayout implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    /**
     * Only this mode value is handled by applyMode; any other value leaves the layout's own
     * default visibility in place.
     */
    public static final int MODE_SHARE = 1;

    private View contentView;
    private RelativeLayout rootLayout;
    private LinearLayout parentLayout;

    private LiveAuthorInfoBean authorInfo;
    private Context context;
    private String roomId;

    private TextView returnView;
    private TextView incomeView;
    private TextView incomeHotView;
    private TextView nameView;
    private TextView hotNameView;
    private TextView praiseCountView;
    private TextView personCountView;
    private TextView timeView;


    private ImageView qzoneView;
    private ImageView qqView;
    private ImageView wechatView;
    private ImageView weiboView;
    private ImageView wechatFriendView;
    private ImageView levelView;
    private ImageView sexView;
    private ImageView qrCodeView;

    private CheckBox startCheckBox;


    private RoundedImageView avatarView;

    private LinearLayout shareLayout;
    private LinearLayout startHintLayout;

    private TextView startHintView;

    /**
     * Reported to LiveRoomManager on detach: 1 while the checkbox is checked, 0 once it is
     * unchecked; it starts at 1 before any change.
     */
    private int startState = 1;
    /**
     * Empty means no share picture has been made yet; once set, it is reused for every later
     * share.
     */
    private String sharePicPath = "";
    private View topLayout;
    private View backgroundImage;
    private View bgLayout;
    private UserManager userSession;
    private TextView hotCountView;
    /**
     * Any value above zero selects the hot look in updateHotState.
     */
    private int hotCount = 0;

    private int mode;

    public LiveStopViewNew(Context context, int mode, LiveAuthorInfoBean info) {
        super(context);
        this.context = context;
        this.authorInfo = info;
        // The info argument is dereferenced here, so it must not be null for this constructor.
        this.roomId = new String(authorInfo.getRoom_id());
        this.mode = mode;
        userSession = FLApplication.getInstance().getModelManager().getModel(UserManager.class);
        // With this view passed as root, inflate returns this view, so contentView.findViewById
        // and findViewById search the same tree.
        contentView = View.inflate(this.context, R.layout.view_live_stop_new, this);

        initViews();
        // applyMode runs before bindAuthorInfo so that, in share mode, the duration check in
        // bindAuthorInfo can hide the start hint that applyMode just made visible.
        applyMode(mode);
        bindAuthorInfo();
    }

    public LiveStopViewNew(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflates only; initViews is not called on this path, so the view fields stay null and the
     * methods that use them need the mode constructor.
     */
    public LiveStopViewNew(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        View.inflate(context, R.layout.view_live_stop_new, this);
    }

    public void applyMode(int mode) {
        switch (mode) {
            case MODE_SHARE:
                shareLayout.setVisibility(VISIBLE);
                returnView.setVisibility(VISIBLE);
                startHintLayout.setVisibility(VISIBLE);
                break;

        }
    }

    /**
     * Order matters: bindAuthorInfo writes the full nickname first, then updateHotState may
     * shorten it. A null info skips binding but still applies the hot state.
     */
    public void setData(LiveAuthorInfoBean info) {
        this.authorInfo = info;
        bindAuthorInfo();
        updateHotState();
    }

    private int minDurationSeconds = 60;

    public void setHotCount(int hotCount) {
        this.hotCount = hotCount;
        updateHotState();
    }

    /**
     * Toggles between two layouts for the same card and recolors the shared labels; it reads view
     * fields, so initViews must have run first.
     */
    private void updateHotState() {
        hotCountView.setText(String.valueOf(hotCount));
        if (hotCount > 0) {

            timeView.setVisibility(INVISIBLE);
            findViewById(R.id.tv_time_hint).setVisibility(INVISIBLE);
            findViewById(R.id.ll_in_come).setVisibility(INVISIBLE);
            findViewById(R.id.ll_users_layout).setVisibility(INVISIBLE);
            findViewById(R.id.ll_end).setVisibility(INVISIBLE);
            findViewById(R.id.img_bg).setVisibility(GONE);
            backgroundImage.setVisibility(INVISIBLE);

            // Shortens whatever text bindAuthorInfo last set. A 12-character name becomes its
            // first 9 characters plus "...", giving 12 again, so a second call shortens it to the
            // same result. Exactly 9 characters stays unchanged.
            if (hotNameView.getText().length() > 9) {
                String shorthName = hotNameView.getText().toString();
                hotNameView.setText(shorthName.substring(0, 9) + "...");
            }

            incomeHotView.setVisibility(VISIBLE);

            findViewById(R.id.ll_hot).setVisibility(VISIBLE);
            findViewById(R.id.img_bg_hot).setVisibility(VISIBLE);

            // Each branch sets its own QR logo, and that logo is later captured into the share
            // picture.
            qrCodeView.setImageResource(R.drawable.logo_qrcode);
            ((TextView) findViewById(R.id.tv_praise_desc)).setTextColor(getResources().getColor(R.color.color_60ffffff));
            ((TextView) findViewById(R.id.tv_praise_count)).setTextColor(getResources().getColor(R.color.color_80ffffff));
            ((TextView) findViewById(R.id.tv_person_desc)).setTextColor(getResources().getColor(R.color.color_60ffffff));
            ((TextView) findViewById(R.id.tv_person_count)).setTextColor(getResources().getColor(R.color.color_80ffffff));
            ((TextView) findViewById(R.id.iv_show_desc)).setTextColor(getResources().getColor(R.color.color_60ffffff));

            ((TextView) findViewById(R.id.tv_start_hint)).setTextColor(getResources().getColor(R.color.live_end_color7));
            ((TextView) findViewById(R.id.tv_return)).setTextColor(getResources().getColor(R.color.white));
            // setCompoundDrawables draws using the drawable's bounds, so the bounds are set to its
            // minimum size first; without them the icon would have no size.
            Drawable drawable = getResources().getDrawable(R.drawable.r_android_about_back);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            ((TextView) findViewById(R.id.tv_return)).setCompoundDrawables(null, drawable, null, null);

        } else {

            timeView.setVisibility(VISIBLE);
            findViewById(R.id.tv_time_hint).setVisibility(VISIBLE);
            findViewById(R.id.ll_in_come).setVisibility(VISIBLE);
            findViewById(R.id.ll_users_layout).setVisibility(VISIBLE);
            findViewById(R.id.ll_end).setVisibility(VISIBLE);
            findViewById(R.id.img_bg).setVisibility(VISIBLE);
            backgroundImage.setVisibility(VISIBLE);
            incomeHotView.setVisibility(GONE);

            findViewById(R.id.ll_hot).setVisibility(GONE);
            findViewById(R.id.img_bg_hot).setVisibility(GONE);

            qrCodeView.setImageResource(R.drawable.logo_qrcode_normal);
            ((TextView) findViewById(R.id.tv_praise_desc)).setTextColor(getResources().getColor(R.color.live_end_color3));
            ((TextView) findViewById(R.id.tv_praise_count)).setTextColor(getResources().getColor(R.color.live_end_color2));
            ((TextView) findViewById(R.id.tv_person_desc)).setTextColor(getResources().getColor(R.color.live_end_color3));
            ((TextView) findViewById(R.id.tv_person_count)).setTextColor(getResources().getColor(R.color.live_end_color2));
            ((TextView) findViewById(R.id.iv_show_desc)).setTextColor(getResources().getColor(R.color.live_end_color5));

            ((TextView) findViewById(R.id.tv_start_hint)).setTextColor(getResources().getColor(R.color.live_end_color3));
            ((TextView) findViewById(R.id.tv_return)).setTextColor(getResources().getColor(R.color.live_end_color8));

            // Only this branch sets the background of bgLayout; the hot branch leaves it as it
            // was.
            bgLayout.setBackgroundColor(getResources().getColor(R.color.white));

            Drawable drawable = getResources().getDrawable(R.mipmap.r_android_about_back);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            ((TextView) findViewById(R.id.tv_return)).setCompoundDrawables(null, drawable, null, null);

        }
    }

    private void bindAuthorInfo() {
        if (authorInfo != null) {
            // Compares the session uid string with the author uid turned into text, e.g. uid 42
            // becomes "42". On a match, avatar, name, sex icon and level come from the signed-in
            // user's session rather than the author bean.
            if (userSession.getUser().uid.equals(authorInfo.getUid() + "")) {
                avatarView.setVerified(userSession.getUser().isVerified());
                ImageLoader.getInstance().displayImage(userSession.getUser().avatarthumb,
                        avatarView,
                        ImageOptions.getHeaderOptions());
                nameView.setText(userSession.getUser().nickname);
                hotNameView.setText(userSession.getUser().nickname);
                // A sex value of 0 gets one icon and every other value gets the other. The
                // non-matching branch sets no sex icon.
                if (userSession.getUser().sex == 0) {
                    sexView.setImageResource(R.mipmap.r_android_card_girl);
                } else {
                    sexView.setImageResource(R.mipmap.r_android_card_boy);
                }
                levelView.setImageBitmap(LevelBitmapCache.getInstance().createLevelBitmap(getContext(), LevelBitmapCache.LevelStyle.black, userSession.getUser().level));

            } else {
                avatarView.setVerified(authorInfo.getAnchor_info().isVerified());
                ImageLoader.getInstance().displayImage(authorInfo.getAvatarthumb(), avatarView, ImageOptions.getHeaderOptions());
                nameView.setText(authorInfo.getNickname());

                hotNameView.setText(authorInfo.getNickname());
                levelView.setImageBitmap(LevelBitmapCache.getInstance().createLevelBitmap(getContext(), LevelBitmapCache.LevelStyle.black, authorInfo.getLevel()));

                levelView.setImageBitmap(LevelBitmapCache.getInstance().createLevelBitmap(getContext(), LevelBitmapCache.LevelStyle.black, authorInfo.getLevel()));
            }
            // The same amount, divided by 100, goes to both the normal and hot income labels so
            // that either layout shows the same figure.
            incomeView.setText(authorInfo.getAccumulatewithdrawalsamount() / 100 + "");
            incomeHotView.setText(authorInfo.getAccumulatewithdrawalsamount() / 100 + "");

            // Counts above 100000 are shown in units of 10000 plus a suffix; for example, 150000
            // gives 150000 / 10000 = 15 followed by the suffix. Exactly 100000 is shown in full.
            if (authorInfo.getHearts_count() > 100000) {
                praiseCountView.setText((authorInfo.getHearts_count() / 10000 + "" + "万"));
            } else {
                praiseCountView.setText(authorInfo.getHearts_count() + "");
            }

            if (authorInfo.getAudience_count() > 100000) {
                personCountView.setText((authorInfo.getAudience_count() / 10000) + "" + "万");
            } else {
                personCountView.setText(authorInfo.getAudience_count() + "");
            }

            // formatTimeSpan gets the end and start times; its result is placed into the localized
            // total-time string below.
            String timeRange = DensityUtils.formatTimeSpan(authorInfo.getEtime(), authorInfo.getCtime());
            if (mode == MODE_SHARE) {
                // In share mode the start hint stays only if the broadcast lasted at least
                // minDurationSeconds. With ctime 1000 and etime 1059 the difference is 59, so the
                // hint is hidden; with etime 1060 it is shown.
                if (authorInfo.getEtime() - authorInfo.getCtime() >= minDurationSeconds) {
                    startHintLayout.setVisibility(VISIBLE);
                } else {
                    startHintLayout.setVisibility(GONE);
                }
            }
            String totalTimeString = String.format(getResources().getString(R.string.txt_live_total_time), timeRange);
            timeView.setText(totalTimeString);
        }
    }


    /**
     * Finds each child view and attaches click and check listeners; bindAuthorInfo, applyMode and
     * updateHotState all depend on these fields being set.
     */
    protected void initViews() {
        super.onFinishInflate();
        rootLayout = (RelativeLayout) contentView.findViewById(R.id.rl_parent);
        parentLayout = (LinearLayout) contentView.findViewById(R.id.ll_parent);
        parentLayout.setOnClickListener(this);
        shareLayout = (LinearLayout) contentView.findViewById(R.id.ll_share_to);

        returnView = (TextView) contentView.findViewById(R.id.tv_return);
        returnView.setOnClickListener(this);

        incomeView = (TextView) contentView.findViewById(R.id.tv_income);
        incomeHotView = (TextView) contentView.findViewById(R.id.tv_income_hot);
        avatarView = (RoundedImageView) contentView.findViewById(R.id.iv_user_photo);
        avatarView.setOnClickListener(this);
        nameView = (TextView) contentView.findViewById(R.id.tv_name);

        praiseCountView = (TextView) contentView.findViewById(R.id.tv_praise_count);
        personCountView = (TextView) contentView.findViewById(R.id.tv_person_count);
        timeView = (TextView) contentView.findViewById(R.id.tv_time);

        qzoneView = (ImageView) contentView.findViewById(R.id.iv_qzone);
        qzoneView.setOnClickListener(this);

        qqView = (ImageView) contentView.findViewById(R.id.iv_qq);
        qqView.setOnClickListener(this);
        wechatView = (ImageView) contentView.findViewById(R.id.iv_wechat);
        wechatView.setOnClickListener(this);
        weiboView = (ImageView) contentView.findViewById(R.id.iv_weibo);
        weiboView.setOnClickListener(this);
        startHintView = (TextView) contentView.findViewById(R.id.tv_start_hint);

        wechatFriendView = (ImageView) contentView.findViewById(R.id.iv_wechat_friend);
        wechatFriendView.setOnClickListener(this);

        levelView = (ImageView) findViewById(R.id.view_level);
        sexView = (ImageView) findViewById(R.id.iv_user_sex);

        startHintLayout = (LinearLayout) findViewById(R.id.ll_start_hint);
        startCheckBox = (CheckBox) findViewById(R.id.cb_start);
        startCheckBox.setOnCheckedChangeListener(this);

        qrCodeView = (ImageView) findViewById(R.id.logo_qrcode);
        topLayout = findViewById(R.id.ll_top);
        backgroundImage = findViewById(R.id.img_bg);
        bgLayout = findViewById(R.id.ll_bg);
        hotNameView = (TextView) findViewById(R.id.iv_hot_name);
        hotCountView = (TextView) findViewById(R.id.hot_count);

    }

    private LiveShareHelper shareHelper = null;

    /**
     * Builds the picture (or reuses the cached one) before sharing, because doShare needs
     * sharePicPath to be non-empty.
     */
    private void shareTo(SHARE_MEDIA media) {
        createSharePicture();
        doShare(media);
    }

    // Composes the top area, the QR logo and the background into one image file; done only once
    private String createSharePicture() {
        // Later calls return the first picture, so it reflects the card as it was on the first
        // share.
        if (!TextUtils.isEmpty(sharePicPath)) {
            return sharePicPath;
        }
        // The path is stored before capturing, so any later call returns it at once, whatever the
        // capture result.
        sharePicPath = ExifHelper.createOutputPath(getContext());
        try {
            Bitmap topBitmap = BitmapUtils.captureDrawingCache(topLayout);
            Bitmap logoBitmap = BitmapUtils.captureDrawingCache(qrCodeView);
            Bitmap backgroundBitmap = BitmapUtils.captureDrawingCache(bgLayout);
            // composeCard merges the top area, the QR logo and the background; the JPEG is written
            // only when it returns a bitmap.
            Bitmap composeBitmap = BitmapUtils.composeCard(getContext(), topBitmap, logoBitmap, backgroundBitmap);
            if (composeBitmap != null) {
                BitmapUtils.writeJpegWithQuality(composeBitmap, new File(sharePicPath), 100);
            }
            topLayout.setDrawingCacheEnabled(false);
            qrCodeView.setDrawingCacheEnabled(false);
            backgroundImage.setDrawingCacheEnabled(false);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return sharePicPath;
    }

    private void doShare(SHARE_MEDIA media) {
        // The message carries no URLs, only text, the app-name title and the local picture path.
        // The host context must be an FLActivity because of the cast below.
        if (!TextUtils.isEmpty(sharePicPath)) {
            ShareMessage message = new ShareMessage();
            message.setShareURL("");
            message.setImgURL("");
            message.setText("我刚刚直播完，快来看看~");
            message.setTitle(getResources().getString(R.string.app_name));
            message.setLocalFilePath(sharePicPath);
            shareHelper = new LiveShareHelper((FLActivity) getContext(), message);
            if (media == SHARE_MEDIA.WEIXIN_CIRCLE) {
                shareHelper.shareWeixinCircle();
            } else if (media == SHARE_MEDIA.WEIXIN) {
                shareHelper.shareWeixin();
            } else if (media == SHARE_MEDIA.SINA) {
                shareHelper.shareSina();
            } else if (media == SHARE_MEDIA.QQ) {
                shareHelper.shareQq();
            } else if (media == SHARE_MEDIA.QZONE) {
                shareHelper.shareQq();
            }
        }
    }

    /**
     * Copies the share picture into the app's save directory under the same file name. It does
     * nothing if that file already exists or no picture path is set.
     */
    private void copySharePicture() {
        String savePath = FileUtils.getSaveDir(getContext()) + File.separator + new File(sharePicPath).getName();
        if (!new File(savePath).exists() && !TextUtils.isEmpty(sharePicPath)) {
            ExifHelper.ensureDirectory(new File(savePath).getParent());
            FileUtils.copyFile(new File(sharePicPath), new File(savePath));
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The choice is sent only when a room id exists and the start hint is still visible, i.e.
        // in share mode after a long enough broadcast.
        if (roomId != null && startHintLayout.getVisibility() == VISIBLE) {
            LiveRoomManager.getInstance().setLiveSelection(roomId, startState, null);
        }
    }

    @Override
    public void onClick(View v) {
        // MiscUtils.isFastClick decides whether this click is ignored; when it returns true,
        // nothing below runs.
        if (MiscUtils.isFastClick(v))
            return;
        switch (v.getId()) {
            case R.id.iv_weibo:
                shareTo(SHARE_MEDIA.SINA);
                break;
            case R.id.iv_wechat:
                shareTo(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.iv_wechat_friend:
                shareTo(SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case R.id.iv_qq:
                shareTo(SHARE_MEDIA.QQ);
                break;
            case R.id.iv_qzone:
                shareTo(SHARE_MEDIA.QQ);
                break;
            // Both return ids close the host activity, which must be an FLActivity for the cast.
            case R.id.tv_return:
                ((FLActivity) context).finish();
                break;
            case R.id.iv_return:
                ((FLActivity) context).finish();
                break;
            case R.id.iv_user_photo:
                // Opens the profile for the uid held in UserSession, not the uid from authorInfo.
                ProfileActivity.start(context, UserSession.getUid());
                break;
            default:
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            startState = 1;
        } else {
            startState = 0;
        }

    }
}
