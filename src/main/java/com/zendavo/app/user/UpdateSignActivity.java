/*
 * Signature editor that fills one field from the current user's stored signature. A text watcher
 * is attached to the field, and its back and done buttons are handled by listener classes that
 * hold this activity.
 */
package com.zendavo.app.user;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.widget.EditText;
import android.widget.TextView;

import com.zendavo.app.FLActivity;
import com.zendavo.app.R;
import com.zendavo.app.TitleBarHelper;
import com.zendavo.app.user.account.UserManager;
import com.brarario.android.vl.VLTitleBar;

public class UpdateSignActivity extends FLActivity {
    EditText signEdit;
    TextView lengthText;

    UserManager userManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_sign);
        userManager = getModel(UserManager.class);
        initTitleBar();
        initViews();
    }

    private void initTitleBar() {
        VLTitleBar titleBar = (VLTitleBar) findViewById(R.id.title_bar);
        TitleBarHelper.addLeftIconButton(titleBar, R.mipmap.back, new UpdateSignBackClickListener(this));
        TitleBarHelper.addRightTextButtonWithColor(titleBar, "完成", Color.parseColor("#30C4E9"), new UpdateSignSaveClickListener(this));
        TitleBarHelper.setCenterTitle(titleBar, "个性签名");
    }

    private void initViews() {
        signEdit = (EditText) findViewById(R.id.input);
        lengthText = (TextView) findViewById(R.id.lengthstate);
        // Attached before setText so the watcher also runs for the loaded signature, not just for
        // later edits.
        signEdit.addTextChangedListener(new SignTextWatcher(this));
        // Reads the UserManager user without a null check, so a user must be present when this
        // screen opens.
        signEdit.setText(userManager.getUser().individualsign);
        Editable signable = signEdit.getText();
        // Moves the cursor to the end of the loaded signature.
        Selection.setSelection(signable, signable.length());
    }

}
