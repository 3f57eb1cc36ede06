/*
 * Edit-profile screen that loads the session nickname and signature into two fields. The cursor in
 * the nickname field is placed at the end of the loaded text. The title bar's back and done
 * buttons are handled by listener classes that hold this activity.
 */
package com.zendavo.app.user;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zendavo.app.FLActivity;
import com.zendavo.app.R;
import com.zendavo.app.TitleBarHelper;
import com.zendavo.app.Utils.MiscUtils;
import com.zendavo.app.Utils.UserSession;
import com.zendavo.app.user.account.UserManager;
import com.brarario.android.vl.VLTitleBar;

/**
 * 修改昵称的类
 *
 */
public class UpdateNickActivity extends FLActivity implements View.OnClickListener {
    EditText nickEdit;
    EditText signEdit;
    TextView instrText;

    UserManager userManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_nick);
        userManager = getModel(UserManager.class);
        initTitleBar();
        initViews();
    }

    private void initTitleBar() {
        VLTitleBar titleBar = (VLTitleBar) findViewById(R.id.title_bar);
        TitleBarHelper.addLeftIconButton(titleBar, R.mipmap.ic_profile_back_black, new UpdateNickBackClickListener(this));
        TitleBarHelper.addRightTextButtonWithColor(titleBar, "完成",Color.parseColor("#FF518C"), new UpdateNickSaveClickListener(this));
        TitleBarHelper.setCenterTitleWithBackgroundColor(titleBar, "编辑资料", Color.parseColor("#535353"), Color.WHITE);
    }

    private void initViews() {
        instrText = (TextView) findView(R.id.tv_instr);
        nickEdit = (EditText) findViewById(R.id.input);
        signEdit = (EditText) findView(R.id.input_sig);
        // The cursor is moved to the end only after the nickname is set, so it lands after the
        // last character.
        nickEdit.setText(UserSession.getNickname());
        Editable nicknameable = nickEdit.getText();
        Selection.setSelection(nicknameable, nicknameable.length());
        Editable signable = signEdit.getText();
        Selection.setSelection(signable, signable.length());
        // The DialogCallback watcher is attached before the signature is set, so it also sees the
        // loaded text.
        signEdit.addTextChangedListener(new DialogCallback(this));
        signEdit.setText(UserSession.getSignature());
    }

    @Override
    public void onClick(View v) {
        if(MiscUtils.isFastClick(v)) {
            return;
        }
    }

}
