/*
 * The real-name verification form. It holds the three input fields, wires a back icon, and hands
 * the submit button to UserAuthSubmitListener. It also gives that listener two helpers: an
 * 18-character ID check and submitAuth, which sends name, phone and ID to
 * UserManager.certifyRealname. The server's answer goes to a UserAuthResultCallback bound to this
 * activity.
 */
package com.zendavo.app.user.userauth;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.EditText;

import com.zendavo.app.FLActivity;
import com.zendavo.app.R;
import com.zendavo.app.TitleBarHelper;
import com.zendavo.app.user.account.UserManager;
import com.brarario.android.vl.VLTitleBar;

/**
 * Real-name verification form: name, ID card number and phone, checked by UserAuthSubmitListener.
 */
public class UserAuthInputActivity extends FLActivity {

    /**
     * These fields are package-private and set in onCreate, so they are null until onCreate has
     * run.
     */
    EditText nameEdit;
    EditText idEdit;
    EditText phoneEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_auth_input);
        VLTitleBar titleBar = (VLTitleBar) findViewById(R.id.title_bar);
        TitleBarHelper.addLeftIconButton(titleBar, R.mipmap.back, new AuthCloseClickListener(this));
        TitleBarHelper.setCenterTitleWithBackgroundColor(titleBar, "要播实名认证", Color.BLACK, Color.WHITE);
        nameEdit = (EditText) findViewById(R.id.edit_name);
        idEdit = (EditText) findViewById(R.id.edit_id);
        phoneEdit = (EditText) findViewById(R.id.edit_phone);
        findViewById(R.id.commit_btn).setOnClickListener(new UserAuthSubmitListener(this));
    }

    /**
     * An 18-character ID: 17 digits, then a digit or X, with the ISO 7064 check character.
     */
    boolean isIdValid() {
        // Trimming and upper-casing first means surrounding spaces and a lowercase final x are
        // accepted.
        String id = idEdit.getText().toString().trim().toUpperCase();
        // Anything other than exactly 18 characters of this shape returns false here, so the loop
        // below always reads 17 digits.
        if (!id.matches("^[0-9]{17}[0-9X]$")) {
            return false;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            // Subtracting '0' turns each digit character into its value from 0 to 9 before
            // weighting.
            sum += (id.charAt(i) - '0') * weights[i];
        }
        // The remainder from 0 to 10 indexes the check string. For example, a sum of 24 gives 24 %
        // 11 = 2, which picks 'X', so the 18th character must be X. A sum of 22 gives 0, which
        // picks '1'.
        return "10X98765432".charAt(sum % 11) == id.charAt(17);
    }

    void submitAuth(String name, String phone, String id) {
        // The arguments go to certifyRealname in the order name, phone, id. This differs from the
        // order of the form's fields, so callers must pass them in this order.
        getModel(UserManager.class).certifyRealname(name, phone, id, new UserAuthResultCallback(this, null, 0));
    }
}
