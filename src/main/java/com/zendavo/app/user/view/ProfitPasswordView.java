/*
 * Collects a PIN of up to MAX_LENGTH (6) digits in a string and shows each digit in one of six
 * TextViews. A digit's slot is the password length at the time it is added. The listener fires
 * once the sixth digit arrives. deleteLast and clear empty the slots again and keep the string and
 * the views in step.
 */
package com.zendavo.app.user.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendavo.app.R;

public class ProfitPasswordView extends LinearLayout {
    public static final int MAX_LENGTH = 6;
    private Context context;
    private TextView[] pinViews;
    /**
     * Invariant: the length of this string, from 0 to 6, equals the number of filled TextViews,
     * starting from pinViews[0].
     */
    private String password = "";
    private OnPutPasswordFinishListener finishListener;

    public ProfitPasswordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    public ProfitPasswordView(Context context) {
        this(context, null);
    }

    public ProfitPasswordView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initViews() {
        inflate(context, R.layout.view_profit_password, this);
        pinViews = new TextView[MAX_LENGTH];
        pinViews[0] = ((TextView) findViewById(R.id.tv_pass1));
        pinViews[1] = ((TextView) findViewById(R.id.tv_pass2));
        pinViews[2] = ((TextView) findViewById(R.id.tv_pass3));
        pinViews[3] = ((TextView) findViewById(R.id.tv_pass4));
        pinViews[4] = ((TextView) findViewById(R.id.tv_pass5));
        pinViews[5] = ((TextView) findViewById(R.id.tv_pass6));
    }

    public String getPassword() {
        return password;
    }

    /**
     * For example, with "123" the digit 4 is written into pinViews[3] and the password becomes
     * "1234". Once six digits are held, further digits are ignored.
     */
    public synchronized void setPassword(int number) {
        if (TextUtils.isEmpty(password)) {
            pinViews[0].setText(number + "");
            password = String.valueOf(number);
        } else if (password.length() < MAX_LENGTH) {
            pinViews[password.length()].setText(number + "");
            password += number;
            // The listener runs synchronously inside this synchronized call, so the dialog starts
            // verification before setPassword returns.
            if (password.length() == MAX_LENGTH && finishListener != null) {
                finishListener.onPasswordFinished(password);
            }
        }
    }

    /**
     * Resets all six slots without notifying the listener, so the next completed entry triggers a
     * new onPasswordFinished.
     */
    public void clear() {
        for (int i = 0; i < pinViews.length; i++) {
            pinViews[i].setText("");
        }
        password = "";
    }

    /**
     * For example, "12" blanks pinViews[1] and leaves "1". On an empty password nothing happens.
     */
    public void deleteLast() {
        if (password.length() > 0) {
            char[] passwords = password.toCharArray();
            pinViews[passwords.length - 1].setText("");
            if (passwords.length > 1) {
                password = password.substring(0, passwords.length - 1);
            } else {
                password = "";
            }
        }
    }

    public void setOnPutPasswordFinishListener(OnPutPasswordFinishListener listener) {
        finishListener = listener;
    }


    public interface OnPutPasswordFinishListener {
        void onPasswordFinished(String password);
    }

    /**
     * Returns true only for a string of exactly six characters. Null and empty strings give false.
     */
    public static boolean isPasswordComplete(String password) {
        return !TextUtils.isEmpty(password) && password.length() == MAX_LENGTH;
    }
}
