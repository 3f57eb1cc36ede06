/*
 * Runs the screen shown before a broadcast starts. It inflates view_live_ready_new and collects a
 * title with an optional leading topic, the cached location, an optional cover picture and at most
 * one share platform, then hands a parameter map to LiveAuthorActivity.submitLiveStart. Pressing
 * iv_star_live either calls startLive directly or shares first, setting pendingStart so that
 * resumePendingStart can call startLive later. startLive locks the controls and either submits at
 * once or uploads the cover first. resetButtons undoes that lock and draws a fresh liveId. Topic
 * picks arrive as EventBus events while the view is attached to a window.
 */
package com.zendavo.app.live.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.zendavo.app.FLActivity;
import com.zendavo.app.FLApplication;
import com.zendavo.app.R;
import com.zendavo.app.ShareManager;
import com.zendavo.app.UmengSetup;
import com.zendavo.app.Utils.MiscUtils;
import com.zendavo.app.Utils.PhotoPicker;
import com.zendavo.app.Utils.UserSession;
import com.zendavo.app.cloud.bean.ShareMessage;
import com.zendavo.app.cloud.manager.CloudMessageManager;
import com.zendavo.app.config.ApiConfig;
import com.zendavo.app.live.LiveAuthorActivity;
import com.zendavo.app.live.view.dialog.LiveRealNameDialog;
import com.zendavo.app.main.EventMessage;
import com.zendavo.app.module.location.LocationManager;
import com.zendavo.app.module.upload.UploadManager;
import com.zendavo.app.topic.TopicSelectDialog;
import com.zendavo.app.user.account.UserManager;
import com.zendavo.app.view.markeramen.roundedimageview.RoundedImageView;
import com.zendavo.basemodule.EventBusManager;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.brarario.android.vl.Checks;
import com.brarario.android.vl.PrefsProvider;
import com.brarario.android.vl.UmengStatModel;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LiveReadyView extends RelativeLayout implements View.OnClickListener, CompoundButton.OnCheckedChangeListener
{
    public static final String TAG = "LiveReadyView";

    /**
     * Host context. Most actions cast it to FLActivity or LiveAuthorActivity, and startLive does
     * nothing unless it is a LiveAuthorActivity.
     */
    Context context;
    LocationManager locationService;
    /**
     * Longitude, latitude, country and province are copied from the cached location in
     * loadLocation. If either coordinate is still 0.0, startLive sends no location fields.
     */
    private double longitude;
    private double latitude;
    /**
     * Read by startLive and setLocationShown; loadLocation does not set it. A null or blank value
     * makes setLocationShown show its fallback label and keeps startLive from sending a location.
     */
    String city;
    private String country;
    private String province;

    VideoGuideView videoGuide;

    /**
     * Remembered so that resetButtons can restore the little-video button after startLive hides
     * it.
     */
    private boolean littleVideoHidden;

    RelativeLayout contentView;
    RelativeLayout readyParent;
    ImageView starButton;
    ImageView addressButton;
    CheckBox weiboCheck;
    CheckBox qqCheck;
    CheckBox qqZoneCheck;
    CheckBox wechatCheck;
    CheckBox wechatFriendCheck;
    ImageView closeButton;
    ImageView readyCloseButton;

    ImageView beautyButton;
    ImageView cameraButton;
    TextView locationText;
    ImageView locationIcon;
    View locationLayout;

    EditText nameEdit;
    ImageView littleVideoButton;

    RelativeLayout liveLayout;
    ProgressBar progressBar;
    TextView hintText;
    /**
     * Set when a share is launched from the start button, so the broadcast is started later by
     * resumePendingStart instead of at once.
     */
    private boolean pendingStart;
    /**
     * Share check boxes in the order the start button scans them. onCheckedChanged keeps at most
     * one of them checked.
     */
    private List<CheckBox> shareChecks = new ArrayList<>();
    private TextView topicView;

    public LiveReadyView(Context context)
    {
        this(context, null);
    }

    public LiveReadyView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    /**
     * The four managers are looked up before initViews so the click handlers have them; then the
     * location is read and the first liveId is drawn. The uid is a String, so the millis are
     * appended as text: uid "123" with currentTimeMillis 5000 gives "1235000".
     */
    public LiveReadyView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        this.context = context;

        locationService = LocationManager.getInstance();
        userManager = FLApplication.getInstance().getModelManager().getModel(UserManager.class);
        statsManager = FLApplication.getInstance().getModelManager().getModel(UmengSetup.class);
        cloudManager = FLApplication.getInstance().getModelManager().getModel(CloudMessageManager.class);
        shareManager = FLApplication.getInstance().getModelManager().getModel(ShareManager.class);

        initViews();
        loadLocation();
        liveId = UserSession.getUid() + System.currentTimeMillis();

    }

    /**
     * Registration follows the window lifetime, so OnMainEvent receives events only while the view
     * is attached.
     */
    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        EventBusManager.getInstance().register(this);
    }

    @Override
    protected void onDetachedFromWindow()
    {
        EventBusManager.getInstance().unregister(this);
        super.onDetachedFromWindow();
    }

    /**
     * Accepts only a message with code 32848 whose first argument is "LiveReadyView", the tag this
     * view passes to TopicSelectDialog. Nothing happens once the host LiveAuthorActivity is
     * finishing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnMainEvent(EventMessage msg)
    {
        if (msg == null)
        {
            return;
        }
        if (context instanceof LiveAuthorActivity && ((LiveAuthorActivity) context).isFinishing())
        {
            return;
        }
        if (msg.n_message == 32848 && "LiveReadyView".equals(msg.m_strArg0))
        {
            // insertTopic must run before currentTopic is replaced, because it uses the previous
            // topic to strip it from the title. Example: title "#a#hi" with previous topic "#a#"
            // and pick "b" gives "#b#hi", and currentTopic becomes "#b#".
            insertTopic("#" + msg.m_strArg1 + "#", 0x00FFFFFF);
            currentTopic = "#" + msg.m_strArg1 + "#";

            if (topicWindow != null)
            {
                topicWindow.setVisible(false);
            }
        }

    }

    /**
     * Topic last put at the start of the title. While it is empty, insertTopic simply prepends.
     */
    private String currentTopic = "";

    // Puts the topic in front of the title, replacing a topic inserted before
    private void insertTopic(String text, long lastPosition)
    {

        if (nameEdit != null)
        {
            if (TextUtils.isEmpty(currentTopic))
            {
                nameEdit.setText(text + nameEdit.getText().toString());
            } else
            {
                if (nameEdit.getText().toString().indexOf(currentTopic) == 0)
                {
                    // The previous topic at the start of the title is swapped for the new text as
                    // plain characters.
                    nameEdit.setText(text + nameEdit.getText().toString().substring(currentTopic.length()));
                } else
                {
                    nameEdit.setText(text + nameEdit.getText().toString());
                }
            }
            // The cursor goes to the trimmed length, so when the title ends in spaces it sits
            // before them rather than at the very end.
            nameEdit.setSelection(nameEdit.getText().toString().trim().length());
        }
    }


    /**
     * Inflates the layout into this view and wires the listeners. Only topicView is null-checked
     * here; the other views are used directly, here and later by startLive and resetButtons.
     */
    private void initViews()
    {
        contentView = (RelativeLayout) inflate(context, R.layout.view_live_ready_new, this);

        readyParent = (RelativeLayout) findView(R.id.rl_ready_parent);
        starButton = (ImageView) findView(R.id.iv_star_live);
        starButton.setOnClickListener(this);
        addressButton = (ImageView) findView(R.id.iv_address);
        addressButton.setOnClickListener(this);
        littleVideoButton = (ImageView) findView(R.id.iv_little_video);
        littleVideoButton.setOnClickListener(this);

        weiboCheck = (CheckBox) findView(R.id.cb_weibo);
        weiboCheck.setOnCheckedChangeListener(this);
        qqCheck = (CheckBox) findView(R.id.cb_qq);
        qqCheck.setOnCheckedChangeListener(this);
        qqZoneCheck = (CheckBox) findView(R.id.cb_qq_zone);
        qqZoneCheck.setOnCheckedChangeListener(this);
        wechatCheck = (CheckBox) findView(R.id.cb_wechat);
        wechatCheck.setOnCheckedChangeListener(this);
        wechatFriendCheck = (CheckBox) findView(R.id.cb_wechat_friend);
        wechatFriendCheck.setOnCheckedChangeListener(this);
        // The order of these adds sets the order in which the start button checks platforms.
        shareChecks.add(weiboCheck);
        shareChecks.add(qqCheck);
        shareChecks.add(qqZoneCheck);
        shareChecks.add(wechatCheck);
        shareChecks.add(wechatFriendCheck);

        progressBar = (ProgressBar) findView(R.id.vv_progress);
        hintText = (TextView) findView(R.id.tv_live_hint);

        liveLayout = (RelativeLayout) findView(R.id.ll_ready_live);
        liveLayout.getViewTreeObserver().addOnGlobalLayoutListener(new LiveReadyLayoutListener(this));

        beautyButton = (ImageView) findView(R.id.iv_beautiful);
        beautyButton.setOnClickListener(this);
        cameraButton = (ImageView) findView(R.id.iv_camera);
        cameraButton.setOnClickListener(this);
        locationText = (TextView) findView(R.id.tv_location);
        locationIcon = (ImageView) findView(R.id.img_location);
        locationLayout = findView(R.id.linearLay_location);
        locationLayout.setOnClickListener(this);

        closeButton = (ImageView) findView(R.id.iv_close);
        readyCloseButton = (ImageView) findView(R.id.iv_ready_close);
        readyCloseButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);

        nameEdit = (EditText) findView(R.id.et_live_name);
        topicView = (TextView) findView(R.id.tv_topic);
        if (topicView != null)
        {
            topicView.setOnClickListener(this);
        }
        // Tapping the cover area opens the photo picker through onClick.
        photoParent = (RelativeLayout) findViewById(R.id.photo_parent);
        pictureView = (RoundedImageView) findViewById(R.id.live_picture);
        pictureView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        photoParent.setOnClickListener(this);
    }

    /**
     * Adds the guide only while the isHideVideoGuide preference is false, then sets it at once, so
     * later calls skip the guide.
     */
    private void showVideoGuide()
    {
        if (!PrefsProvider.getBoolean(context, "isHideVideoGuide"))
        {
            videoGuide = new VideoGuideView(context);
            videoGuide.setOnClickListener(new LiveReadyClickListener(this));

            readyParent.addView(videoGuide);

            PrefsProvider.putBoolean(context, "isHideVideoGuide", true);
        }
    }

    /**
     * Returns the view typed as whatever the caller assigns it to, or null for an id that is not
     * in the layout. A ClassCastException caught here is logged and rethrown, not swallowed.
     */
    public final <E extends View> E findView(int id)
    {
        try
        {
            return (E) findViewById(id);
        } catch (ClassCastException ex)
        {
            Log.e("ClassCastException", "Could not cast View to concrete class.", ex);
            throw ex;
        }
    }

    public void setCameraVisible(boolean visible)
    {
        cameraButton.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setBeautyEnabled(boolean enabled)
    {
        beautyButton.setBackgroundResource(enabled ? R.mipmap.r_android_livebegin_beauty : R.mipmap.r_android_livebegin_beauty_close);
    }

    /**
     * An empty title is ignored and the current text stays; otherwise the cursor moves to the end.
     */
    public void setTitle(String title)
    {
        if (!TextUtils.isEmpty(title))
        {
            nameEdit.setText(title);
            nameEdit.setSelection(title.length());
        }
    }

    /**
     * Replaces the whole title with the topic and records it as currentTopic. A later pick from
     * the dialog then swaps it out instead of stacking a second topic in front.
     */
    public void setTopic(String topic)
    {
        if (!TextUtils.isEmpty(topic))
        {
            nameEdit.setText(topic);
            nameEdit.setSelection(topic.length());
            currentTopic = topic;
        }
    }

    /**
     * Stored and applied at once. startLive hides the button regardless of this flag, and
     * resetButtons reapplies it.
     */
    public void setLittleVideoHidden(boolean hidden)
    {
        littleVideoHidden = hidden;
        updateLittleVideoVisibility();
    }

    private void updateLittleVideoVisibility()
    {
        littleVideoButton.setVisibility(littleVideoHidden ? INVISIBLE : VISIBLE);
    }

    /**
     * Requests the city through LiveReadyNicknameCallback and separately copies fields from the
     * cached location. With no cached location the coordinates stay 0.0, so no location is sent.
     */
    private void loadLocation()
    {
        if (locationService != null)
        {
            locationService.requestCity(0, new LiveReadyNicknameCallback(this, null, 0));
            BDLocation location = locationService.getLocation();
            if (location != null)
            {
                longitude = location.getLongitude();
                latitude = location.getLatitude();
                country = location.getCountry();
                province = location.getProvince();
            }
        }
    }

    /**
     * Reverses the lock set by startLive. It re-enables the inputs, hides the progress bar, shows
     * the failure hint in color_f88f89 and draws a new liveId, so a retry goes out with a fresh
     * pre-live id.
     */
    public void resetButtons()
    {
        starButton.setEnabled(true);
        starButton.setClickable(true);

        locationLayout.setEnabled(true);
        locationLayout.setClickable(true);

        photoParent.setClickable(true);
        photoParent.setEnabled(true);

        cameraButton.setClickable(true);
        cameraButton.setEnabled(true);

        beautyButton.setClickable(true);
        beautyButton.setClickable(true);

        nameEdit.setFocusableInTouchMode(true);
        nameEdit.setFocusable(true);

        weiboCheck.setClickable(true);
        weiboCheck.setEnabled(true);

        qqCheck.setClickable(true);
        qqCheck.setEnabled(true);

        qqZoneCheck.setClickable(true);
        qqZoneCheck.setEnabled(true);

        wechatCheck.setClickable(true);
        wechatCheck.setEnabled(true);

        wechatFriendCheck.setClickable(true);
        wechatFriendCheck.setEnabled(true);
        progressBar.setVisibility(View.INVISIBLE);
        hintText.setText("连接失败 请重试");
        hintText.setTextColor(getResources().getColor(R.color.color_f88f89));
        updateLittleVideoVisibility();
        liveId = UserSession.getUid() + System.currentTimeMillis();
        topicView.setClickable(true);
        topicView.setEnabled(true);
    }

    /**
     * Continues a start that was deferred while a share ran, and does nothing unless pendingStart
     * is set. The flag is cleared first, so a repeated call does not start twice.
     */
    public void resumePendingStart()
    {
        if (pendingStart)
        {
            pendingStart = false;
            startLive();
        }
    }

    /**
     * Locks the inputs so the request cannot be edited or sent twice, and records
     * record_start_click. It then builds params from the pre-live id, the trimmed title when it is
     * non-empty, and the location when it is complete.
     */
    public void startLive()
    {
        if (context instanceof LiveAuthorActivity)
        {
            starButton.setEnabled(false);
            starButton.setClickable(false);

            locationLayout.setEnabled(false);
            locationLayout.setClickable(false);

            cameraButton.setClickable(false);
            cameraButton.setEnabled(false);

            beautyButton.setClickable(false);
            beautyButton.setClickable(false);

            weiboCheck.setClickable(false);
            weiboCheck.setEnabled(false);

            qqCheck.setClickable(false);
            qqCheck.setEnabled(false);

            qqZoneCheck.setClickable(false);
            qqZoneCheck.setEnabled(false);

            wechatCheck.setClickable(false);
            wechatCheck.setEnabled(false);

            wechatFriendCheck.setClickable(false);
            wechatFriendCheck.setEnabled(false);

            topicView.setClickable(false);
            topicView.setEnabled(false);

            hintText.setVisibility(VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            photoParent.setClickable(false);
            photoParent.setEnabled(false);
            nameEdit.setFocusable(false);
            nameEdit.setFocusableInTouchMode(false);
            hintText.setText("准备中 请稍后");
            hintText.setTextColor(getResources().getColor(R.color.color_99ffffff));

            littleVideoButton.setVisibility(INVISIBLE);
            ((FLActivity) context).getModel(UmengSetup.class).recordEvent(context, "record_start_click");

            final Map params = new HashMap();
            params.put(ApiConfig.keyPreliveId, liveId);

            final String title = nameEdit.getText().toString().trim();
            if (!TextUtils.isEmpty(title))
            {
                params.put(ApiConfig.keyTitle, title);
            }
            // Location is sent only as a full set: all three names non-empty and both coordinates
            // non-zero.
            if (!TextUtils.isEmpty(country) && !TextUtils.isEmpty(province) && !TextUtils.isEmpty(city) && longitude != 0.0 && latitude != 0.0)
            {

                params.put("country", country);
                params.put("province", province);
                params.put("city", city);
                // The pattern "#.000000" always writes six decimals, so 116.4 becomes
                // "116.400000".
                DecimalFormat decimalFormat = new DecimalFormat("#.000000");
                params.put("lon", decimalFormat.format(longitude) + "");
                params.put("lat", decimalFormat.format(latitude) + "");

                Checks.log("country:" + country + " province:" + province + " city:" + city + " lon:" + decimalFormat.format(longitude) + " lat:" + decimalFormat.format(latitude), new Object[0]);
            }

            // With no cover chosen, the params go straight to submitLiveStart. Otherwise
            // LiveReadyCoverUploadListener receives the upload result together with the same
            // params.
            if (TextUtils.isEmpty(picturePath))
            {
                ((LiveAuthorActivity) context).submitLiveStart(params);
            } else
            {
                UploadManager.getInstance().upload(picturePath, new LiveReadyCoverUploadListener(this, params), "image");
            }
        }
    }

    /**
     * When shown, the label is the city, or a fallback label if the city is null or blank. When
     * hidden, the text is dimmed to 0.6 alpha and shows a prompt label.
     */
    public void setLocationShown(boolean shown)
    {
        if (shown)
        {
            locationIcon.setImageResource(R.mipmap.r_android_ready_locate_unselect_high);
            locationText.setAlpha(1f);
            if (city == null || TextUtils.isEmpty(city.trim()))
            {
                locationText.setText("未知");
            } else
            {
                locationText.setText(city);
            }

        } else
        {
            locationIcon.setImageResource(R.mipmap.r_android_ready_locate_unselect);
            locationText.setAlpha(0.6f);
            locationText.setText("打开定位");
        }
    }

    /**
     * Created on the first topic tap and reused. OnMainEvent hides it once a topic is picked.
     */
    private TopicSelectDialog topicWindow;

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.tv_topic:
                // Taps for which MiscUtils.isFastClick returns true are ignored.
                if (!MiscUtils.isFastClick(v))
                {
                    if (topicWindow == null && context instanceof LiveAuthorActivity)
                    {
                        // The tag "LiveReadyView" is the value OnMainEvent checks for, so it
                        // accepts this dialog's result.
                        topicWindow = new TopicSelectDialog((LiveAuthorActivity) context, 1, "LiveReadyView");
                    }

                    if (topicWindow != null)
                        topicWindow.setVisible(true);
                }
                break;

            case R.id.linearLay_location:
                if (context instanceof LiveAuthorActivity)
                {
                    ((LiveAuthorActivity) context).toggleLocation();
                }
                break;

            // Both close buttons finish the activity and play activity_in_down as the exit
            // animation.
            case R.id.iv_ready_close:
            case R.id.iv_close:
                ((FLActivity) context).finish();
                ((FLActivity) context).overridePendingTransition(0, R.anim.activity_in_down);
                break;

            case R.id.iv_star_live:
                // The real-name dialog blocks the start when the open-live auth message exists
                // with status 1 and the user's is_realname is not 1. The dialog is built once and
                // reused.
                if (cloudManager.getMessages().getOpenLiveAuthMessage() != null && cloudManager.getMessages().getOpenLiveAuthMessage().getStatus() == 1 && userManager.getUser().is_realname != 1)
                {

                    if (realNameDialog == null)
                    {
                        realNameDialog = new LiveRealNameDialog(context);
                    }
                    realNameDialog.show();
                    return;
                } else
                {
                    // The title is trimmed first, so only inner spaces are rejected: " live "
                    // passes as "live", while "my live" shows the toast.
                    String title = nameEdit.getText().toString().trim();
                    if (title.contains(" "))
                    {
                        ((FLActivity) context).showToast("不能包含空格!");
                        return;
                    } else
                    {
                        // Share to the first checked platform first; with none checked, start right away
                        for (int i = 0; i < shareChecks.size(); i++)
                        {
                            CheckBox checkBox = shareChecks.get(i);
                            // A launched share sets pendingStart and returns, leaving the start to
                            // resumePendingStart. A platform whose client is not installed returns
                            // without starting.
                            if (checkBox.isChecked())
                            {
                                switch (checkBox.getId())
                                {
                                    case R.id.cb_weibo:
                                        if (shareManager.isPlatformInstalled((FLActivity) context, SHARE_MEDIA.SINA))
                                        {

                                            shareToPlatform(SHARE_MEDIA.SINA);
                                            statsManager.recordEvent(context, "record_recordpage_share_weibo_click");
                                            pendingStart = true;
                                            return;
                                        } else
                                        {
                                            ((FLActivity) context).showToast("请安装微博客户端");
                                            return;
                                        }
                                    case R.id.cb_qq:
                                        if (shareManager.isPlatformInstalled((FLActivity) context, SHARE_MEDIA.QQ))
                                        {

                                            shareToPlatform(SHARE_MEDIA.QQ);
                                            statsManager.recordEvent(context, "record_recordpage_share_qq_click");
                                            pendingStart = true;
                                            return;
                                        } else
                                        {
                                            ((FLActivity) context).showToast("请安装QQ客户端。");
                                            return;
                                        }
                                    case R.id.cb_qq_zone:

                                        if (shareManager.isPlatformInstalled((FLActivity) context, SHARE_MEDIA.QQ))
                                        {

                                            shareToPlatform(SHARE_MEDIA.QZONE);
                                            statsManager.recordEvent(context, "record_recordpage_share_weibo_click");
                                            pendingStart = true;
                                            return;
                                        } else
                                        {
                                            ((FLActivity) context).showToast("请安装QQ客户端。");
                                            return;
                                        }
                                    case R.id.cb_wechat:

                                        if (shareManager.isPlatformInstalled((FLActivity) context, SHARE_MEDIA.WEIXIN))
                                        {

                                            shareToPlatform(SHARE_MEDIA.WEIXIN);
                                            statsManager.recordEvent(context, "record_recordpage_share_friend_click");
                                            pendingStart = true;
                                        }
                                        return;
                                    case R.id.cb_wechat_friend:
                                        if (shareManager.isPlatformInstalled((FLActivity) context, SHARE_MEDIA.WEIXIN))
                                        {

                                            shareToPlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
                                            statsManager.recordEvent(context, "record_recordpage_share_moments_click");
                                            pendingStart = true;
                                        } else
                                        {
                                            return;
                                        }
                                        return;
                                }
                            }
                            // Reaching the last box without returning means none was checked, so
                            // the broadcast starts without sharing.
                            if (i == shareChecks.size() - 1)
                            {
                                startLive();
                            }
                        }
                    }
                }

                break;
            case R.id.iv_little_video:
                if (context instanceof LiveAuthorActivity)
                {
                    ((LiveAuthorActivity) context).openVideoRecorder();
                }
                break;
            case R.id.iv_beautiful:
                if (context instanceof LiveAuthorActivity)
                {
                    ((LiveAuthorActivity) context).toggleBeauty();
                }
                break;
            case R.id.iv_camera:
                if (context instanceof LiveAuthorActivity)
                {
                    ((LiveAuthorActivity) context).switchCamera();
                }
                break;
            // LiveReadyImageListener receives the picked photo.
            case R.id.photo_parent:
                PhotoPicker.getInstance().pickPhoto((FLActivity) context, new LiveReadyImageListener(this));
                break;
        }
    }

    /**
     * Path of the chosen cover. When it is null or empty, startLive skips the upload.
     */
    String picturePath;
    private RelativeLayout photoParent;
    RoundedImageView pictureView;
    UmengStatModel statsManager;
    CloudMessageManager cloudManager;
    ShareManager shareManager;
    UserManager userManager;
    private LiveRealNameDialog realNameDialog;


    /**
     * Pre-live id sent as keyPreliveId and written into share messages. It changes only in the
     * constructor and resetButtons, so a share and the start that follows it carry the same id.
     */
    private String liveId;

    /**
     * Takes the configured pre-start share message: the SINA-specific one for SINA and the common
     * one for every other platform. It fills in the app name, nickname, liveId and avatar, then
     * shares. With no cloud share config it does nothing.
     */
    private void shareToPlatform(SHARE_MEDIA share_media)
    {
        if (cloudManager.getMessages() != null && cloudManager.getMessages().getCloudShareMessage() != null)
        {
            ShareMessage shareMessage = null;
            if (share_media == SHARE_MEDIA.SINA)
                shareMessage = cloudManager.getMessages().getCloudShareMessage().getWeiboMessageBefore();
            else
                shareMessage = cloudManager.getMessages().getCloudShareMessage().getOtherMessageBefore();
            shareMessage.setTitle(getResources().getString(R.string.app_name));
            shareMessage.setNickName(UserSession.getNickname());
            shareMessage.setLive_id(liveId);
            shareMessage.setImgURL(UserSession.getAvatarThumb());
            shareManager.share((FLActivity) context, share_media, shareMessage, new LiveReadyShareListener(this, null, 0, share_media));
        }
    }


    /**
     * Makes the share boxes a single choice: checking one unchecks the others. Each unchecking
     * fires this method again with b false, which changes nothing.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b)
    {
        if (b)
        {
            for (CheckBox checkBox : shareChecks)
            {
                if (checkBox.getId() != compoundButton.getId())
                {
                    checkBox.setChecked(false);
                }
            }
        }

    }
}
