/*
 * Collects a new user's avatar, nickname and gender and sends them to the server. Each input
 * change calls updateDoneButton, which enables Done only when all three are set. doneButton gets
 * an AvatarClickListener, and ImageUploadCallback, built from such a listener, stores the upload
 * key and calls submitRegistration. On success, submitRegistration returns RESULT_OK to the
 * caller.
 */
package com.zendavo.app.login;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.zendavo.app.FLActivity;
import com.zendavo.app.R;
import com.zendavo.app.StandardDialog;
import com.zendavo.app.Utils.PhotoPicker;
import com.zendavo.app.login.dialog.WaitingDialogFactory;
import com.zendavo.app.user.account.UserManager;
import com.brarario.android.vl.ShareListener;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 新用户完善资料: avatar, nickname and gender, saved to the server before the login completes.
 */
public class NewUserEditActivity extends FLActivity implements TextWatcher {

    /**
     * These fields are package-visible, not private, so other classes of this package can read and
     * set them.
     */
    View rootLayout;
    ScrollView scrollView;
    View scrollContent;
    ImageView avatarImage;
    EditText nicknameInput;
    ImageView manButton;
    ImageView womanButton;
    Button doneButton;
    StandardDialog loadingDialog;
    /** 1 male, 0 female, -1 not chosen yet. */
    int gender = -1;
    /** The picked photo's file, and its key once uploaded. */
    String avatarPath;
    String avatarUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_user_edit);
        rootLayout = findView(R.id.relativeLay_root);
        scrollView = findView(R.id.scrollView);
        scrollContent = findView(R.id.lay_scroll_content);
        avatarImage = findView(R.id.img_avatar);
        nicknameInput = findView(R.id.et_nickname);
        manButton = findView(R.id.img_man);
        womanButton = findView(R.id.img_woman);
        doneButton = findView(R.id.btn_done);
        // Built once here and reused. Because the user cannot cancel it, the registration reply or
        // a failed upload must dismiss it.
        loadingDialog = new WaitingDialogFactory().createWaitingDialog(this, "保存中...");
        findView(R.id.img_close).setOnClickListener(new CloseClickListener(this));
        avatarImage.setOnClickListener(new SubmitClickListener(this));
        doneButton.setOnClickListener(new AvatarClickListener(this));
        manButton.setOnClickListener(new MaleClickListener(this));
        womanButton.setOnClickListener(new FemaleClickListener(this));
        nicknameInput.addTextChangedListener(this);
        // NewUserKeyboardLayoutListener is called on every layout pass of the root view.
        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new NewUserKeyboardLayoutListener(this));
        // Run once at start so Done begins disabled: there is no avatar, gender is -1 and the
        // nickname is empty.
        updateDoneButton();
    }

    final void openPhotoChooser() {
        // The picker reports the chosen file's path through this callback, which hands it to
        // setAvatar.
        PhotoPicker.getInstance().pickPhoto(this, new PhotoPicker.PhotoCallback() {
            @Override
            public void onPhotoSelected(String path) {
                setAvatar(path);
            }
        });
    }

    final void setAvatar(String path) {
        avatarPath = path;
        // A new photo drops any key from an earlier photo's upload.
        avatarUrl = null;
        ImageLoader.getInstance().displayImage("file://" + path, avatarImage);
        updateDoneButton();
    }

    /** Done needs an avatar, a nickname and a gender. */
    final void updateDoneButton() {
        // For example, with an avatar picked, gender 0 and a nickname of "  ", Done stays disabled
        // because the nickname trims to empty.
        doneButton.setEnabled(avatarPath != null && gender >= 0
                && !TextUtils.isEmpty(nicknameInput.getText().toString().trim()));
    }

    final void submitRegistration() {
        // Sends the trimmed nickname, the uploaded avatar key and the gender as "1" or "0", with
        // the other profile fields as empty strings.
        getModel(UserManager.class).updateUserInfo(nicknameInput.getText().toString().trim(), avatarUrl,
                String.valueOf(gender), "", "", "", "", new ShareListener<Object>(this, 0) {
                    @Override
                    protected void onResult(boolean success) {
                        // The dialog is dismissed first in both outcomes, so the non-cancellable
                        // dialog does not stay up after the reply.
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                        if (success) {
                            // RESULT_OK tells the starting activity that the profile was saved.
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            // The server's message is preferred; the fixed text is used when that
                            // message is null or empty.
                            showToast(TextUtils.isEmpty(getMessage()) ? "保存失败，请重试" : getMessage());
                        }
                    }
                });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Each edit re-checks the nickname, so clearing it disables Done at once.
        updateDoneButton();
    }

    @Override
    protected void onDestroy() {
        // Closing a showing dialog together with the activity keeps its window from leaking.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }
}
