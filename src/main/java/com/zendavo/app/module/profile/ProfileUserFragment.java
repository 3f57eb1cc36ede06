/*
 * Shows a user's profile details: city, sex, age, constellation, level and photo wall. For the
 * logged-in user it also lets each field be edited. bindUserInfo may arrive before or after the
 * views exist; onViewCreated replays a stored user. Taps on the editable rows open pickers through
 * startActivityForResult. onActivityResult turns each reply into an updateX call, which sends a
 * UserManager.updateUserInfo request only when the value changed. A new photo file is uploaded
 * through UploadManager and then registered through PhotoUploadListener.
 */
package com.zendavo.app.module.profile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendavo.app.FLApplication;
import com.zendavo.app.FLWebActivity;
import com.zendavo.app.R;
import com.zendavo.app.Utils.MiscUtils;
import com.zendavo.app.Utils.ToastUtils;
import com.zendavo.app.Utils.UserSession;
import com.zendavo.app.config.ApiConfig;
import com.zendavo.app.live.bean.UserInfoBean;
import com.zendavo.app.module.profile.photowall.PhotoWallAdapter;
import com.zendavo.app.module.profile.view.BaseTitleFragment;
import com.zendavo.app.module.upload.UploadManager;
import com.zendavo.app.user.ChooseActivity;
import com.zendavo.app.user.CityChooseActivity;
import com.zendavo.app.user.DateChooseActivity;
import com.zendavo.app.user.account.UserManager;
import com.zendavo.app.view.GridViewInScrollView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ProfileUserFragment extends BaseTitleFragment implements View.OnClickListener {
    private View sexLayout;
    private View ageLayout;
    private View xingzuoLayout;
    private View cityLayout;
    TextView sexText;
    TextView ageText;
    TextView xingzuoText;
    TextView cityText;

    private ImageView arrowRightIcon;
    private ImageView rightIcon1;
    private ImageView rightIcon2;
    private ImageView rightIcon3;
    private ImageView rightIcon4;

    private TextView levelText;
    private TextView levelPercentText;

    private RelativeLayout levelLayout;
    private ImageView levelImage;
    /**
     * Request codes passed to startActivityForResult. onActivityResult matches them again to tell
     * which picker replied.
     */
    private final int REQUEST_AGE = 0X1001;
    private final int REQUEST_SEX = 0X1002;
    private final int REQUEST_CITY = 0X1003;
    private final int REQUEST_CONSTELLATION = 0X1004;

    private final int REQUEST_PHOTO = 0X1005;

    public static ProfileUserFragment newInstance() {
        return new ProfileUserFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile_user, null);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Every view is looked up here before bindUserInfo can use them. bindUserInfo treats a
        // null cityText as a sign that the views are not ready yet.
        super.onViewCreated(view, savedInstanceState);
        sexLayout = findView(view, R.id.layout_sex);
        ageLayout = findView(view, R.id.layout_age);
        xingzuoLayout = findView(view, R.id.layout_xingzuo);
        cityLayout = findView(view, R.id.layout_city);
        sexText = (TextView) findView(view, R.id.tv_sex);
        ageText = (TextView) findView(view, R.id.tv_age);
        xingzuoText = (TextView) findView(view, R.id.tv_xingzuo);
        cityText = (TextView) findView(view, R.id.tv_city);
        arrowRightIcon = (ImageView) findView(view, R.id.img_arrow_right);
        rightIcon1 = (ImageView) findView(view, R.id.img_right1);
        rightIcon2 = (ImageView) findView(view, R.id.img_right2);
        rightIcon3 = (ImageView) findView(view, R.id.img_right3);
        rightIcon4 = (ImageView) findView(view, R.id.img_right4);
        levelText = (TextView) findView(view, R.id.tv_level);
        levelPercentText = (TextView) findView(view, R.id.tv_level_percent);
        photoGrid = (GridViewInScrollView) findView(view, R.id.gridview_photos);
        levelLayout = (RelativeLayout) findView(view, R.id.rl_level);

        levelImage = (ImageView) findView(view, R.id.img_level);

        // The adapter is given this exact list object. bindUserInfo later refills it in place and
        // notifies the adapter, so the field must not be replaced by a new list.
        photoWall = new ArrayList<>();
        photoAdapter = new PhotoWallAdapter(getActivity(), photoWall);
        // photoListener is a field initializer, so it already exists when it is handed over here.
        photoAdapter.setOnPhotoClickListener(photoListener);
        photoGrid.setAdapter(photoAdapter);
        // Shows a user that was passed in before the views existed, which bindUserInfo could then
        // only store.
        if (userInfo != null) {
            bindUserInfo(userInfo);
        }
    }

    @Override
    public String getTitle() {
        return "资料";
    }

    private GridViewInScrollView photoGrid;
    private PhotoWallAdapter photoAdapter = null;
    private List<String> photoWall = null;

    /**
     * Last user passed to bindUserInfo. refreshConstellation reads the birthday and constellation
     * from here.
     */
    UserInfoBean userInfo = null;

    /**
     * Shows the user; one that comes before onViewCreated, which assigns every view field and
     * photoAdapter, is kept and shown there.
     */
    public void bindUserInfo(UserInfoBean userInfo) {
        this.userInfo = userInfo;
        if (cityText == null) {
            return;
        }

        // An empty or null city shows 未知 instead of a blank field.
        if (TextUtils.isEmpty(userInfo.getCity())) {
            cityText.setText("未知");
        } else {
            cityText.setText(userInfo.getCity());
        }

        // Sex 0 shows 女 and any other value shows 男. The sex picker in onActivityResult writes the
        // matching codes back: 0 for 女 and 1 for 男.
        sexText.setText(userInfo.getSex() == 0 ? "女" : "男");

        // For level 12 the text reads Lv12, and updateLevelIcon picks the 11–15 yellow star icon.
        levelText.setText("Lv" + userInfo.getLevel());

        // The age is computed from the packed yyyyMMdd birthday. formatBirthday handles the
        // decoding and the fallback.
        ageText.setText(formatBirthday(userInfo.getBirthday()));
        updateLevelIcon(userInfo.getLevel());

        refreshConstellation();

        // The shown uid and the logged-in uid are compared as strings. For another user the edit
        // arrows are hidden, the photo wall is read-only, and no click listeners go on the four
        // field rows or the level row, so onClick fires only on one's own profile.
        if (!TextUtils.equals(userInfo.getUid() + "", UserSession.getUid())) {
            rightIcon1.setVisibility(View.INVISIBLE);
            rightIcon2.setVisibility(View.INVISIBLE);
            rightIcon3.setVisibility(View.INVISIBLE);
            rightIcon4.setVisibility(View.INVISIBLE);
            arrowRightIcon.setVisibility(View.INVISIBLE);
            photoAdapter.setEditable(false);
            // The two branches differ only in wording, TA for another user and 我 for oneself,
            // followed by the same levelcompare percentage.
            levelPercentText.setText("TA已超越" + userInfo.getLevelcompare() + "%的要播用户");
        } else {
            sexLayout.setOnClickListener(this);
            ageLayout.setOnClickListener(this);
            xingzuoLayout.setOnClickListener(this);
            cityLayout.setOnClickListener(this);
            photoAdapter.setEditable(true);
            levelLayout.setOnClickListener(this);
            levelPercentText.setText("我已超越" + userInfo.getLevelcompare() + "%的要播用户");
        }


        // Both branches clear the list, so a null or empty photo wall removes photos left from an
        // earlier bind, and the adapter is then told to redraw.
        if (userInfo.getPhotoWall()!=null && userInfo.getPhotoWall().size() > 0) {
            photoWall.clear();
            photoWall.addAll(userInfo.getPhotoWall());
            photoAdapter.notifyDataSetChanged();
        } else {
            photoWall.clear();
            photoAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Reads the int as yyyyMMdd digits, so 19900521 becomes 1990-05-21, which MiscUtils.getAge
     * turns into the text shown. Zero or a negative value gives 未知. A value with fewer than eight
     * digits makes substring throw; the exception is caught, and the result is again 未知.
     */
    String formatBirthday(int birthday) {
        if (birthday > 0) {
            try {
                String s = birthday + "";
                String year = s.substring(0, 4);
                String month = s.substring(4, 6);
                String day = s.substring(6, 8);
                return MiscUtils.getAge(year + "-" + month + "-" + day);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return "未知";
    }

    /**
     * A positive birthday takes priority over the stored constellation. For 19900521, the
     * characters 4–6 and 6–8 give month 5 and day 21, which go to MiscUtils.getZodiac. Only
     * without a birthday is the saved constellation text shown, or 未知 when that text is empty.
     * Nothing happens before a user is bound.
     */
    final void refreshConstellation() {
        if (userInfo != null) {
            if (userInfo.getBirthday() > 0) {
                String birthdayStr = String.valueOf(userInfo.getBirthday());
                int month = Integer.valueOf(birthdayStr.substring(4, 6));
                int day = Integer.valueOf(birthdayStr.substring(6, 8));
                xingzuoText.setText(MiscUtils.getZodiac(month, day));
            } else {
                if (TextUtils.isEmpty(userInfo.getConstellation())) {
                    xingzuoText.setText("未知");
                } else {
                    xingzuoText.setText(userInfo.getConstellation());
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        ArrayList<String> names;
        switch (v.getId()) {
            case R.id.rl_level:
                FLWebActivity.start(getActivity(), "我的等级", ApiConfig.gradeUrl, false);
                break;
            case R.id.layout_sex:
                intent = new Intent(getActivity(), ChooseActivity.class);
                // The order of this list defines the position the picker returns: 0 is 男 and 1 is
                // 女. onActivityResult maps these back to sex codes.
                names = new ArrayList<>();
                names.add("男");
                names.add("女");
                intent.putStringArrayListExtra("names", names);
                startActivityForResult(intent, REQUEST_SEX);
                break;
            case R.id.layout_age:
                intent = new Intent(getActivity(), DateChooseActivity.class);
                startActivityForResult(intent, REQUEST_AGE);
                break;
            case R.id.layout_xingzuo:
                intent = new Intent(getActivity(), CityChooseActivity.class);
                intent.putExtra("type", 1);// 1 为星座选择
                startActivityForResult(intent, REQUEST_CONSTELLATION);
                break;
            case R.id.layout_city:
                intent = new Intent(getActivity(), CityChooseActivity.class);
                intent.putExtra("type", 0);// 0 为城市选择
                startActivityForResult(intent, REQUEST_CITY);
                break;
        }

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null data Intent is ignored for every request code, so nothing is updated.
        if (data != null) {
            if (requestCode == REQUEST_AGE) {
                // The date picker's reply is accepted only with this result code. The chosen
                // Calendar is formatted as yyyy-MM-dd and the dashes are removed, so 21 May 1990
                // becomes 19900521, the same packed form that formatBirthday reads.
                if (resultCode == 4657) {
                    Calendar calendar = (Calendar) data.getSerializableExtra("date");
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    String date = sdf.format(calendar.getTime()).replaceAll("-", "");
                    updateBirthday(Integer.valueOf(date));
                }
            } else if (requestCode == REQUEST_SEX) {
                // Turns the picker position back into a sex code: position 0 (男) sends 1 and
                // position 1 (女) sends 0. The -1 default, or any other position, changes nothing.
                switch (data.getIntExtra("position", -1)) {
                    case 0:
                        updateSex("1");
                        break;
                    case 1:
                        updateSex("0");
                        break;
                }
            } else if (requestCode == REQUEST_CITY) {
                // An empty city, like an empty constellation below, shows a retry toast instead of
                // sending an update.
                if (resultCode == 4658) {
                    String city = data.getStringExtra("city");
                    if (TextUtils.isEmpty(city)) {
                        ToastUtils.showToast(FLApplication.getInstance(), "修改失败,请重试");
                    } else {
                        updateCity(city);
                    }

                }
            } else if (requestCode == REQUEST_CONSTELLATION) {
                if (resultCode == 4659) {
                    String constellation = data.getStringExtra("constellation");
                    if (TextUtils.isEmpty(constellation)) {
                        ToastUtils.showToast(FLApplication.getInstance(), "修改失败,请重试");
                    } else {
                        updateConstellation(constellation);
                    }
                }
            } else if (requestCode == REQUEST_PHOTO) {
                // The picked file must exist and be non-empty before it is uploaded. An empty path
                // is ignored without a toast.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    String file = data.getStringExtra("file");
                    if (!TextUtils.isEmpty(file)) {
                        File f = new File(file);
                        if (!f.exists() || f.length() <= 0) {
                            ToastUtils.showToast(FLApplication.getInstance(), "照片生成出现问题，请重试");
                        } else {
                            uploadPhoto(file);
                        }
                    }
                }
            }
        }
    }

    /**
     * Sends an update only when a user is logged in and the new birthday differs from the cached
     * user's birthday; otherwise nothing happens. The value goes in the fifth of the seven string
     * arguments, and the rest are empty strings. The task object receives newBirthday.
     */
    public void updateBirthday(int newBirthday) {
        UserManager userManager = FLApplication.getInstance().getModelManager().getModel(UserManager.class);
        if (userManager != null) {
            if (userManager.getUser() != null) {
                if (newBirthday != userManager.getUser().birthday) {
                    userManager.updateUserInfo("", "", "", "", "" + newBirthday, "", "",
                            new BirthdayUpdateTask(this, null, 0, newBirthday));
                }
            }
        }
    }

    /**
     * Follows the same pattern as updateBirthday, with the sex code in the third argument. The
     * equals check against the cached sex skips the request when the choice did not change.
     */
    public void updateSex(String sex) {
        UserManager userManager = FLApplication.getInstance().getModelManager().getModel(UserManager.class);
        if (userManager != null) {
            if (userManager.getUser() != null) {
                if (!sex.equals(userManager.getUser().sex)) {
                    userManager.updateUserInfo("", "", sex, "", "", "", "",
                            new SexUpdateTask(this, null, 0, sex));
                }
            }
        }
    }

    /**
     * The city goes in the sixth argument. The task object is a NicknameUpdateTask that holds the
     * new city.
     */
    public void updateCity(String newCity) {
        UserManager userManager = FLApplication.getInstance().getModelManager().getModel(UserManager.class);
        if (userManager != null) {
            if (userManager.getUser() != null) {
                if (!newCity.equals(userManager.getUser().city)) {
                    userManager.updateUserInfo("", "", "", "", "", newCity, "",
                            new NicknameUpdateTask(this, null, 0, newCity));
                }
            }
        }
    }

    /**
     * The constellation goes in the seventh argument, with a SignatureUpdateTask that holds the
     * new value.
     */
    public void updateConstellation(String constellation) {
        UserManager userManager = FLApplication.getInstance().getModelManager().getModel(UserManager.class);
        if (userManager != null) {
            if (userManager.getUser() != null) {
                if (!constellation.equals(userManager.getUser().constellation)) {
                    userManager.updateUserInfo("", "", "", "", "", "", constellation,
                            new SignatureUpdateTask(this, null, 0, constellation));
                }
            }
        }
    }

    /**
     * Created together with the fragment, so it is ready before onViewCreated gives it to the
     * photo adapter.
     */
    private PhotoWallAdapter.OnPhotoClickListener photoListener = new PhotoWallCallback(this);

    /**
     * The upload has two steps. UploadManager sends the file with the type image, and then
     * PhotoUploadListener passes the returned key to UserManager.fetchUploadToken.
     */
    private void uploadPhoto(String file) {
        PhotoUploadListener listener = new PhotoUploadListener(this);
        UploadManager.getInstance().upload(file, listener, "image");
    }

    /**
     * The icon is chosen in bands of five levels: 1–5 blue star, 6–10 green star and 11–15 yellow
     * star, then moon and then sun in the same blue, green and yellow order. Level 23, for
     * example, gets the green moon. Any level outside 1–45 falls to the final else, which sets the
     * same sun yellow icon as 41–45.
     */
    private void updateLevelIcon(int level) {
        if (level >= 1 && level <= 5) {
            levelImage.setImageResource(R.mipmap.ic_level_star_blue_circle);
        } else if (level >= 6 && level <= 10) {
            levelImage.setImageResource(R.mipmap.ic_level_star_green_circle);
        } else if (level >= 11 && level <= 15) {
            levelImage.setImageResource(R.mipmap.ic_level_star_yellow_circle);
        } else if (level >= 16 && level <= 20) {
            levelImage.setImageResource(R.mipmap.ic_level_moon_blue_circle);
        } else if (level >= 21 && level <= 25) {
            levelImage.setImageResource(R.mipmap.ic_level_moon_green_circle);
        } else if (level >= 26 && level <= 30) {
            levelImage.setImageResource(R.mipmap.ic_level_moon_yellow_circle);
        } else if (level >= 31 && level <= 35) {
            levelImage.setImageResource(R.mipmap.ic_level_sun_blue_circle);
        } else if (level >= 36 && level <= 40) {
            levelImage.setImageResource(R.mipmap.ic_level_sun_green_circle);
        } else if (level >= 41 && level <= 45) {
            levelImage.setImageResource(R.mipmap.ic_level_sun_yellow_circle);
        } else {
            levelImage.setImageResource(R.mipmap.ic_level_sun_yellow_circle);
        }

    }
}
