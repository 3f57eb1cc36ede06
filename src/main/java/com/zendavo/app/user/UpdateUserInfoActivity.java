/*
 * Profile-editing hub that shows the user's avatar, nickname, sex and signature, and routes each
 * row to its editor. Nickname and signature open their own activities. Sex opens a chooser and
 * avatar opens the photo picker, both for a result. Before each startActivityForResult,
 * registerRefresh installs a result listener. A registered event 32771 redraws the fields through
 * showUserInfo. Authenticated users cannot start any edit.
 */
package com.zendavo.app.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendavo.app.FLActivity;
import com.zendavo.app.R;
import com.zendavo.app.TitleBarHelper;
import com.zendavo.app.UmengSetup;
import com.zendavo.app.Utils.ImageOptions;
import com.zendavo.app.Utils.MiscUtils;
import com.zendavo.app.Utils.PhotoPicker;
import com.zendavo.app.module.upload.UploadManager;
import com.zendavo.app.user.account.UserManager;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brarario.android.vl.VLTitleBar;

import java.util.ArrayList;

/**
 * 用户信息
 *
 */
public class UpdateUserInfoActivity extends FLActivity implements View.OnClickListener {
    private static final int HEAD_REQUEST_CODE = 101;

    private static final int NICK_REQUEST_CODE = 102;

    private static final int SEX_REQUEST_CODE = 103;

    /**
     * Request code used when the picked photo is sent to PhotoEditActivity.
     */
    private static final int PHOTO_REQUEST_CODE = 104;

    private RoundedImageView headImage;  //头像

    private TextView nickText;   //用户名

    private TextView sexText;   //性别

    private TextView signText;   //个性签名

    UserManager userManager;

    private RelativeLayout headLayout;  //头像布局

    private RelativeLayout nickLayout;  //昵称布局

    private RelativeLayout sexLayout;   //性别

    private RelativeLayout signLayout;   //个性签名


    public static void start(Context context) {
        Intent intent = new Intent(context, UpdateUserInfoActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_user_info);
        userManager = getModel(UserManager.class);
        // Subscribes to event 32771 so onEvent can redraw the profile when the user data changes.
        registerEvents(new int[]{32771});
        initTitleBar();
        initViews();
        showUserInfo();
        getModel(UmengSetup.class).recordEvent(getApplication(), "editProfilePage");
    }

    private void initTitleBar() {
        VLTitleBar titleBar = (VLTitleBar) findViewById(R.id.title_bar);
        TitleBarHelper.addLeftIconButton(titleBar, R.mipmap.back, new UpdateUserInfoBackClickListener(this));
        TitleBarHelper.setCenterTitle(titleBar, "编辑资料");
    }

    private void initViews() {
        headImage = (RoundedImageView) findViewById(R.id.head_view);
        nickText = (TextView) findViewById(R.id.nick_name);
        sexText = (TextView) findViewById(R.id.sex);
        signText = (TextView) findViewById(R.id.sign);

        headLayout = (RelativeLayout) findViewById(R.id.update_head_view);
        nickLayout = (RelativeLayout) findViewById(R.id.update_nick_view);
        sexLayout = (RelativeLayout) findViewById(R.id.update_sex_view);
        signLayout = (RelativeLayout) findViewById(R.id.update_sign_view);

        headLayout.setOnClickListener(this);
        nickLayout.setOnClickListener(this);
        sexLayout.setOnClickListener(this);
        signLayout.setOnClickListener(this);
    }

    /**
     * Installs the result listener that handles returns from the chooser and photo editor; it is
     * called just before each startActivityForResult here.
     */
    public void registerRefresh() {
        setActivityResultListener(new UpdateUserInfoResultListener(this));
    }

    void uploadImage(String path) {
        UpdateUserInfoAvatarListener callback = new UpdateUserInfoAvatarListener(this);
        // Uploads the file at path as type "image"; the avatar listener receives the upload
        // result.
        UploadManager.getInstance().upload(path, callback, "image");
    }

    private void showUserInfo() {
        ImageLoader.getInstance().displayImage(userManager.getUser().avatarthumb, headImage, ImageOptions.getHeaderOptions());
        nickText.setText(userManager.getUser().nickname);
        // A stored sex of 0 shows "女"; any other value shows "男".
        sexText.setText(userManager.getUser().sex == 0 ? "女" : "男");
        signText.setText(userManager.getUser().individualsign);
    }

    @Override
    public void onEvent(int message, Object data) {
        super.onEvent(message, data);
        switch (message) {
            case 32771:  //用户改变
                showUserInfo();
                break;
        }

    }

    @Override
    public void onClick(View v) {
        if(MiscUtils.isFastClick(v))return;
        // An isauthentication value of 1 blocks every row, including the avatar, with a toast;
        // this runs after the fast-click guard.
        if (userManager.getUser().isauthentication == 1) {
            showToast("认证用户信息不可修改");
            return;
        }
        switch (v.getId()) {
            case R.id.update_head_view:
                //选择头像
                PhotoPicker.getInstance().pickPhoto(this,
                        new UpdateUserInfoPickListener(this));
                break;
            case R.id.update_nick_view: //昵称
                openActivity(UpdateNickActivity.class);
                break;
            case R.id.update_sex_view://性别
                // The chooser receives the options in the order "男", "女" under the "names" extra
                // and is started with request code 3.
                Intent intent = new Intent(this, ChooseActivity.class);
                ArrayList<String> items = new ArrayList<String>();
                items.add("男");
                items.add("女");
                intent.putStringArrayListExtra("names", items);
                registerRefresh();
                startActivityForResult(intent, 3);
                break;
            case R.id.update_sign_view:   //个性签名
                openActivity(UpdateSignActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * Sends an update only when equals reports a difference from the stored sex. It shows a
     * progress dialog and passes empty strings for every other profile field.
     */
    public void updateSex(String sex) {
        if (!sex.equals(userManager.getUser().sex)) {
            showProgressDialog("", "", true);
            userManager.updateUserInfo("", "", sex, "", "", "", "", new UpdateUserInfoSexRequest(this,null,0,sex));
        }
    }


    /**
     * Sends the picked image path to the photo editor and waits for its result under
     * PHOTO_REQUEST_CODE.
     */
    public void openPhotoEditor(String path) {
        Intent intent = new Intent(this, PhotoEditActivity.class);
        intent.putExtra("path", path);
        registerRefresh();
        startActivityForResult(intent, PHOTO_REQUEST_CODE);
    }
}
