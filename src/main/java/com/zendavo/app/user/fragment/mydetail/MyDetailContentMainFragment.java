/*
 * Shows a user profile in a detail tab, and lets the signed-in user edit it. With no user bean in
 * the arguments, it fills the views from UserManager's current user and binds edit click handlers.
 * With a bean, it shows that user read-only, plus an optional live-stream card. Edits open picker
 * or editor activities. Their results return through onActivityResult, matched by the request
 * codes below. The update methods then send one changed field through UserManager.updateUserInfo,
 * with a task object that handles the reply. Event 32771 makes the own-profile view refill itself.
 */
package com.zendavo.app.user.fragment.mydetail;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendavo.app.FLWebActivity;
import com.zendavo.app.R;
import com.zendavo.app.Utils.ImageOptions;
import com.zendavo.app.Utils.MiscUtils;
import com.zendavo.app.config.ApiConfig;
import com.zendavo.app.live.LiveLookerActivity;
import com.zendavo.app.live.bean.LiveReadyBean;
import com.zendavo.app.live.bean.UserInfoBean;
import com.zendavo.app.live.room.LiveRoomManager;
import com.zendavo.app.user.ChooseActivity;
import com.zendavo.app.user.CityChooseActivity;
import com.zendavo.app.user.DateChooseActivity;
import com.zendavo.app.user.UpdateNickActivity;
import com.zendavo.app.user.UpdateSignActivity;
import com.zendavo.app.user.account.UserManager;
import com.zendavo.app.view.LevelProgressView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brarario.android.vl.DensityUtils;
import com.brarario.android.vl.Dispatcher;
import com.brarario.android.vl.VLToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class MyDetailContentMainFragment extends MyDetailBaseFragment implements View.OnClickListener {


    private RelativeLayout levelLayout;
    private View rootView;
    RelativeLayout avatarLayout;
    ImageView levelFlagImage;
    private RoundedImageView avatarImage;
    private ImageView rightTopImage;
    LevelProgressView levelCircle;

    private TextView levelText;
    private TextView levelCompareText;
    private TextView idText;
    private TextView signText;
    private TextView nicknameText;
    private TextView cityText;
    private TextView ageText;
    private TextView genderText;
    private TextView constellationText;


    private RelativeLayout cityLayout;
    private RelativeLayout ageLayout;
    private RelativeLayout genderLayout;
    private RelativeLayout constellationLayout;
    private RelativeLayout nicknameLayout;
    private RelativeLayout signLayout;
    UserManager userManager;
    UserInfoBean userInfo;
    private LinearLayout dynamicLayout;
    private RoundedImageView dynamicCoverImage;
    private ImageView dynamicLiveImage;
    private TextView dynamicStatusText;
    private TextView dynamicTitleText;
    private TextView audienceNumText;
    private TextView dynamicTimeText;
    /**
     * onActivityResult tells picker results apart only by these codes, so each must stay distinct.
     */
    private final int requestDateCode = 0x1001;
    private final int requestGenderCode = 0x1002;
    private final int requestCityCode = 0x1003;
    private final int requestConstellationCode = 0x1004;

    public MyDetailContentMainFragment() {
    }

    /**
     * Passing null builds the fragment for the signed-in user's own profile, because loadUserInfo
     * branches on whether this argument is null.
     */
    public static MyDetailContentMainFragment newInstance(UserInfoBean user) {
        MyDetailContentMainFragment fragment = new MyDetailContentMainFragment();
        Bundle args = new Bundle();
        args.putSerializable("userinfobean", user);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        return createContentView(inflater, viewGroup, savedInstanceState);
    }

    public View createContentView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // The layout is inflated without a parent, and every lookup below relies on these ids
        // existing in it.
        rootView = inflater.inflate(R.layout.fragment_mydetail_main_tab, null);
        levelLayout = findView(rootView, R.id.relativeLay_level);
        dynamicLayout = findView(rootView, R.id.linearLay_dynamic);
        dynamicCoverImage = findView(rootView, R.id.img_dynamic_cover);
        dynamicLiveImage = findView(rootView, R.id.img_dynamic_live);
        dynamicStatusText = findView(rootView, R.id.tv_dynamic_status);
        dynamicTitleText = findView(rootView, R.id.tv_dynamic_title);
        audienceNumText = findView(rootView, R.id.tv_audience_num);
        dynamicTimeText = findView(rootView, R.id.tv_dynamic_time);

        idText = findView(rootView, R.id.tv_id);
        nicknameText = findView(rootView, R.id.tv_nickname);
        signText = findView(rootView, R.id.tv_sign);
        cityText = findView(rootView, R.id.tv_city);
        ageText = findView(rootView, R.id.tv_age);
        genderText = findView(rootView, R.id.tv_gender);
        constellationText = findView(rootView, R.id.tv_constellation);

        levelText = findView(rootView, R.id.tv_level);
        levelCompareText = findView(rootView, R.id.tv_level_compare);
        avatarLayout = findView(rootView, R.id.relativeLay_avator);
        levelFlagImage = findView(rootView, R.id.img_level_flag);
        avatarImage = findView(rootView, R.id.img_avator);
        avatarImage.setBorderColor(0x4c1fcfff);
        avatarImage.setBorderWidth(2f);
        rightTopImage = findView(rootView, R.id.img_right_top);
        levelCircle = findView(rootView, R.id.level_circle);

        nicknameLayout = findView(rootView, R.id.relativeLay_nickname);
        signLayout = findView(rootView, R.id.relativeLay_sign);
        cityLayout = findView(rootView, R.id.relativeLay_city);
        genderLayout = findView(rootView, R.id.relativeLay_gender);
        ageLayout = findView(rootView, R.id.relativeLay_age);
        constellationLayout = findView(rootView, R.id.relativeLay_constellation);
        // userManager is set here because both fill paths and all four update methods read it
        // later.
        userManager = getModel(UserManager.class);
        // 32771 is the only event type onEvent acts on, and it refills the own-profile view.
        subscribeEvents(new int[]{32771});
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This runs after createContentView, so every view field has already been found.
        loadUserInfo();
    }

    public void loadUserInfo() {


        // A null bean selects the own-profile path. The bean is kept in userInfo because onClick
        // later reads its live info.
        userInfo = (UserInfoBean) getArguments().getSerializable("userinfobean");
        if (userInfo == null) {
            fillSelfInfo();
        } else {
            fillArgumentInfo();
        }
        levelCircle.setOnDrawingFinishListener(new MyDetailLevelListener(this));

    }

    private void fillSelfInfo() {
        // With no signed-in user, nothing is filled and no click handlers are bound, so the
        // profile stays blank and read-only.
        if (userManager.getUser() != null) {
            // The live-stream card belongs only to another user's profile.
            dynamicLayout.setVisibility(View.GONE);

            idText.setText(userManager.getUser().uid + "");
            nicknameText.setText(userManager.getUser().nickname);
            // An empty signature shows a placeholder. Otherwise line separators are removed so the
            // signature reads as one line.
            signText.setText(TextUtils.isEmpty(userManager.getUser().individualsign) ? "Ta很神秘,什么也没留下" : userManager.getUser().individualsign.replaceAll(System.getProperty("line.separator", "\n"), ""));
            // sex 0 shows 女 (female), and any other value shows 男 (male).
            genderText.setText(userManager.getUser().sex == 0 ? "女" : "男");
            levelText.setText("LV " + userManager.getUser().level);
            levelCompareText.setText("您已超越" + userManager.getUser().levelcompare + "%的要播用户");
            // An empty city leaves whatever text the layout already holds.
            if (!TextUtils.isEmpty(userManager.getUser().city)) {
                cityText.setText(userManager.getUser().city);
            }
            // birthday is stored as a yyyyMMdd number
            if (userManager.getUser().birthday > 0) {
                // For example, birthday 19950315 gives month 3 and day 15 for the zodiac lookup,
                // and the string 1995-03-15 for the age. A value with fewer than eight digits
                // throws on the substrings.
                String birthday = String.valueOf(userManager.getUser().birthday);
                constellationText.setText(MiscUtils.getZodiac(Integer.valueOf(birthday.substring(4, 6)), Integer.valueOf(birthday.substring(6, 8))));
                StringBuilder sb = new StringBuilder();
                sb.append(birthday.substring(0, 4)).append("-").append(birthday.substring(4, 6)).append("-").append(birthday.substring(6, 8));
                ageText.setText(MiscUtils.getAge(sb.toString()));
            } else if (!TextUtils.isEmpty(userManager.getUser().constellation)) {
                constellationText.setText(userManager.getUser().constellation);
            }
            ImageLoader.getInstance().displayImage(userManager.getUser().avatarthumb, avatarImage, ImageOptions.getHeaderOptions());

            // The level task is posted through the dispatcher rather than run inline. This path
            // uses MainLevelUpdateTask, and the other-user path uses MainLevelRefreshTask.
            Dispatcher.instance.post(500, 0, new MainLevelUpdateTask(this));
            // Edit handlers are bound only on this path, so another user's profile never opens an
            // editor.
            bindClickListeners();
        }
    }

    private void fillArgumentInfo() {
        hideRightImages();
        // With no live info the card is hidden. It still gets a click handler below, but a gone
        // view takes no clicks, so onClick never reads the null live info.
        if (userInfo.dynamic_live_info == null) {
            dynamicLayout.setVisibility(View.GONE);
        } else {
            ((AnimationDrawable) dynamicLiveImage.getDrawable()).start();
            ImageLoader.getInstance().displayImage(userInfo.dynamic_live_info.cover, dynamicCoverImage, ImageOptions.getNewestIconOptions());
            // An empty title falls back to an invitation built from the user's nickname.
            dynamicTitleText.setText(TextUtils.isEmpty(userInfo.dynamic_live_info.title) ? "快来围观" + userInfo.getNickname() + "的直播~" : userInfo.dynamic_live_info.title);
            // Status 1 shows 正在直播 (live now), and any other status shows 重播 (replay).
            if (userInfo.dynamic_live_info.status == 1)
                dynamicStatusText.setText("正在直播");
            else
                dynamicStatusText.setText("重播");
            audienceNumText.setText("观众" + userInfo.dynamic_live_info.on_line_count);
            dynamicTimeText.setText(DensityUtils.formatTime(userInfo.dynamic_live_info.createtime) + "");
        }
        idText.setText(userInfo.getUid() + "");
        nicknameText.setText(userInfo.getNickname());
        signText.setText(TextUtils.isEmpty(userInfo.getIndividualsign()) ? "Ta很神秘,什么也没留下" : userInfo.getIndividualsign().replaceAll(System.getProperty("line.separator", "\n"), ""));
        genderText.setText(userInfo.getSex() == 0 ? "女" : "男");
        levelText.setText("LV " + userInfo.getLevel());
        levelCompareText.setText("Ta已超越" + userInfo.getLevelcompare() + "%的要播用户");
        if (!TextUtils.isEmpty(userInfo.getCity())) {
            cityText.setText(userInfo.getCity());
        }
        // The birthday is parsed as in fillSelfInfo. A positive yyyyMMdd value sets both
        // constellation and age; otherwise the stored constellation text is shown if present.
        if (!(userInfo.getBirthday() <= 0)) {
            String birthday = String.valueOf(userInfo.getBirthday());
            constellationText.setText(MiscUtils.getZodiac(Integer.valueOf(birthday.substring(4, 6)), Integer.valueOf(birthday.substring(6, 8))));
            StringBuilder sb = new StringBuilder();
            sb.append(birthday.substring(0, 4)).append("-").append(birthday.substring(4, 6)).append("-").append(birthday.substring(6, 8));
            ageText.setText(MiscUtils.getAge(sb.toString()));
        } else if (!TextUtils.isEmpty(userInfo.getConstellation())) {
            constellationText.setText(userInfo.getConstellation());
        }
        ImageLoader.getInstance().displayImage(userInfo.getAvatarthumb(), avatarImage, ImageOptions.getHeaderOptions());

        Dispatcher.instance.post(500, 0, new MainLevelRefreshTask(this));
        // The live card is the only clickable part of another user's profile.
        dynamicLayout.setOnClickListener(this);
    }

    /**
     * Hides the six numbered right-side images and makes the top-right one invisible, which keeps
     * its layout space, unlike GONE. Only the other-user path calls it.
     */
    public void hideRightImages() {
        rightTopImage.setVisibility(View.INVISIBLE);
        findView(rootView, R.id.img_right1).setVisibility(View.GONE);
        findView(rootView, R.id.img_right2).setVisibility(View.GONE);
        findView(rootView, R.id.img_right3).setVisibility(View.GONE);
        findView(rootView, R.id.img_right4).setVisibility(View.GONE);
        findView(rootView, R.id.img_right5).setVisibility(View.GONE);
        findView(rootView, R.id.img_right6).setVisibility(View.GONE);
    }

    /**
     * Every editable row gets this fragment as its handler, and onClick routes by view id.
     */
    private void bindClickListeners() {
        cityLayout.setOnClickListener(this);
        genderLayout.setOnClickListener(this);
        ageLayout.setOnClickListener(this);
        nicknameLayout.setOnClickListener(this);
        signLayout.setOnClickListener(this);
        avatarImage.setOnClickListener(this);
        levelLayout.setOnClickListener(this);

        // The constellation row is editable only while birthday is 0. Once a birthday exists, the
        // sign comes from it and the row is disabled.
        if (userManager.getUser().birthday == 0) {
            constellationLayout.setOnClickListener(this);
        } else {
            constellationLayout.setEnabled(false);
        }
    }

    @Override
    public void onClick(View view) {
        // Clicks that isFastClick reports are ignored before any routing.
        if (MiscUtils.isFastClick(view))
            return;
        switch (view.getId()) {
            case R.id.relativeLay_sign:
                startActivity(new Intent(getActivity(), UpdateSignActivity.class));
                break;
            case R.id.relativeLay_age:
                // Date, city, constellation and gender use startActivityForResult with their own
                // codes. The sign and nickname editors start without a result.
                startActivityForResult(new Intent(getActivity(), DateChooseActivity.class), requestDateCode);
                break;
            case R.id.relativeLay_city:
                Intent intent = new Intent(getActivity(), CityChooseActivity.class);
                // The type extra, 0 here and 1 for constellation below, is the only difference
                // between the two CityChooseActivity launches.
                intent.putExtra("type", 0);
                startActivityForResult(intent, requestCityCode);
                break;
            case R.id.relativeLay_constellation:
                Intent intent1 = new Intent(getActivity(), CityChooseActivity.class);
                intent1.putExtra("type", 1);
                startActivityForResult(intent1, requestConstellationCode);
                break;
            case R.id.relativeLay_gender:
                Intent intent2 = new Intent(getActivity(), ChooseActivity.class);
                // The list order fixes the returned position: 0 is 男 and 1 is 女, which
                // onActivityResult maps to sex strings 1 and 0.
                ArrayList<String> list = new ArrayList<String>();
                list.add("男");
                list.add("女");
                intent2.putStringArrayListExtra("names", list);
                startActivityForResult(intent2, requestGenderCode);
                break;
            case R.id.relativeLay_nickname:
                startActivity(new Intent(getActivity(), UpdateNickActivity.class));
                break;
            case R.id.relativeLay_level:
                FLWebActivity.start(getActivity(), "我的等级", ApiConfig.gradeUrl, false);
                break;
            case R.id.linearLay_dynamic:
                // This case is reached only on another user's profile with live info, since only
                // fillArgumentInfo binds this card.
                LiveReadyBean liveinfo = new LiveReadyBean(userInfo.dynamic_live_info.rtmp_url, userInfo.dynamic_live_info.room_id, userInfo.dynamic_live_info.avatarthumb);
                LiveRoomManager roomManager = LiveRoomManager.getInstance();
                // If the room manager already holds a room with the same room_id, a toast is shown
                // and no viewer activity starts.
                if (roomManager.getLiveInfo() != null && roomManager.getLiveInfo().getRoom_id().equals(liveinfo.getRoom_id())) {
                    VLToast.makeText(getActivity(), "您已在当前直播间!").show();
                    return;
                }
                LiveLookerActivity.start(getActivity(), liveinfo);
                break;
            default:
                break;
        }
    }

    @Override
    public void onReload() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null intent ends handling for every request code, so a picker must return data for any
        // change to apply.
        if (data == null) {
            return;
        }
        if (requestCode == requestDateCode) {
            // Only result code 4657 applies a date, and any other result code is ignored.
            if (resultCode == 4657) {
                Calendar date = (Calendar) data.getSerializableExtra("date");
                // The date becomes a yyyyMMdd int: a Calendar on 2000-01-05 gives 20000105, the
                // same form the fill methods parse.
                String day = new SimpleDateFormat("yyyy-MM-dd").format(date.getTime());
                int intday = Integer.valueOf(day.replaceAll("-", ""));
                updateBirthday(intday);
            }
        } else if (requestCode == requestGenderCode) {
            // A missing position reads as -1, falls to default, and changes nothing.
            switch (data.getIntExtra("position", -1)) {
                case 0:
                    updateGender("1");
                    break;
                case 1:
                    updateGender("0");
                    break;
                default:
                    break;
            }
        } else if (requestCode == requestCityCode) {
            // City and constellation each need their own result code. An empty string shows a
            // retry toast instead of sending an update.
            if (resultCode == 4658) {
                String citys = data.getStringExtra("city");
                if (TextUtils.isEmpty(citys)) {
                    VLToast.makeText(getActivity(), "修改失败,请重试").show();
                } else {
                    updateCity(citys);
                }
            }
        } else if (requestCode == requestConstellationCode) {
            if (resultCode == 4659) {
                String citys = data.getStringExtra("constellation");
                if (TextUtils.isEmpty(citys)) {
                    VLToast.makeText(getActivity(), "修改失败,请重试").show();
                } else {
                    updateConstellation(citys);
                }
            }
        }

    }

    @Override
    public void onEvent(int eventType, Object event) {
        super.onEvent(eventType, event);
        // Events that arrive while the fragment is detached are ignored, so no view work runs
        // without an activity.
        if (getActivity() == null)
            return;
        switch (eventType) {
            case 32771:
                // Only the own-profile view refills, and another user's profile ignores this
                // event.
                if (getArguments().getSerializable("userinfobean") == null) {
                    fillSelfInfo();
                }
                break;
        }
    }

    /**
     * Sends the gender as the third argument of updateUserInfo, with the other six as empty
     * strings. The early return covers the case of no signed-in user.
     */
    public void updateGender(String genders) {
        if (userManager.getUser() == null || genders.equals(userManager.getUser().sex))
            return;
        userManager.updateUserInfo("", "", genders, "", "", "", "", new MainProfileUpdateTask(this, null, 0));
    }

    /**
     * Sends the city as the sixth argument, and MainProfileCityUpdateTask handles the reply.
     */
    public void updateCity(String citys) {
        if ((citys.equals(userManager.getUser().sex)))
            return;
        userManager.updateUserInfo("", "", "", "", "", citys, "", new MainProfileCityUpdateTask(this, null, 0));
    }

    /**
     * An unchanged birthday sends no request. Otherwise it goes as a decimal string in the fifth
     * argument.
     */
    public void updateBirthday(int birthday) {
        if (birthday == userManager.getUser().birthday)
            return;
        userManager.updateUserInfo("", "", "", "", birthday + "", "", "", new MainProfileBirthdayUpdateTask(this, null, 0));
    }

    /**
     * Sends the constellation as the seventh argument, and MainProfileConstellationUpdateTask
     * handles the reply.
     */
    public void updateConstellation(String constellations) {
        if ((constellations.equals(userManager.getUser().sex)))
            return;
        userManager.updateUserInfo("", "", "", "", "", "", constellations, new MainProfileConstellationUpdateTask(this, null, 0));
    }

}
