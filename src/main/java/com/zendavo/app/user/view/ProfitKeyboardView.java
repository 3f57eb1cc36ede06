/*
 * Provides a numeric keypad view with ten digit keys and a back key, all handled by this class's
 * onClick. Digit keys append to the attached ProfitPasswordView through setPassword, and the back
 * key calls deleteLast. Until setProfitPasswordView is called, every key press is silently
 * ignored.
 */
package com.zendavo.app.user.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.zendavo.app.R;

public class ProfitKeyboardView extends LinearLayout implements View.OnClickListener {
    private Context context;
    /**
     * Indexes 0 to 9 hold the digit keys, so each index equals its digit, and index 10 holds the
     * back key.
     */
    private View keyButtons[];
    private ProfitPasswordView passwordView;

    public ProfitKeyboardView(Context context) {
        this(context, null);
    }

    public ProfitKeyboardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProfitKeyboardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initKeys();
    }

    private void initKeys() {
        // The layout must be inflated before the lookups below, because the IDs come from it. If
        // the layout lacks any of these IDs, findViewById returns null and the setOnClickListener
        // calls throw.
        inflate(context, R.layout.view_profit_keyboard, this);
        keyButtons = new View[11];

        keyButtons[0] = findViewById(R.id.textview_0);
        keyButtons[0].setOnClickListener(this);
        keyButtons[1] = findViewById(R.id.textview_1);
        keyButtons[2] = findViewById(R.id.textview_2);
        keyButtons[3] = findViewById(R.id.textview_3);
        keyButtons[4] = findViewById(R.id.textview_4);
        keyButtons[5] = findViewById(R.id.textview_5);
        keyButtons[6] = findViewById(R.id.textview_6);
        keyButtons[7] = findViewById(R.id.textview_7);
        keyButtons[8] = findViewById(R.id.textview_8);
        keyButtons[9] = findViewById(R.id.textview_9);
        keyButtons[10] = findViewById(R.id.textview_back);

        keyButtons[0].setOnClickListener(this);
        keyButtons[1].setOnClickListener(this);
        keyButtons[2].setOnClickListener(this);
        keyButtons[3].setOnClickListener(this);
        keyButtons[4].setOnClickListener(this);
        keyButtons[5].setOnClickListener(this);
        keyButtons[6].setOnClickListener(this);
        keyButtons[7].setOnClickListener(this);
        keyButtons[8].setOnClickListener(this);
        keyButtons[9].setOnClickListener(this);
        keyButtons[10].setOnClickListener(this);
    }

    /**
     * ProfitVerifyPasswordDialog makes this link right after inflating, so the keypad writes
     * straight into its password view.
     */
    public void setProfitPasswordView(ProfitPasswordView passwordView) {
        this.passwordView = passwordView;
    }

    private void inputDigit(int digit) {
        if (passwordView != null) {
            passwordView.setPassword(digit);
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatch goes by view ID rather than by array index. A click from any other view matches
        // no case and does nothing.
        switch (v.getId()) {
            case R.id.textview_1:
                inputDigit(1);
                break;
            case R.id.textview_2:
                inputDigit(2);
                break;
            case R.id.textview_3:
                inputDigit(3);
                break;
            case R.id.textview_4:
                inputDigit(4);
                break;
            case R.id.textview_5:
                inputDigit(5);
                break;
            case R.id.textview_6:
                inputDigit(6);
                break;
            case R.id.textview_7:
                inputDigit(7);
                break;
            case R.id.textview_8:
                inputDigit(8);
                break;
            case R.id.textview_9:
                inputDigit(9);
                break;
            case R.id.textview_0:
                inputDigit(0);
                break;
            case R.id.textview_back:
                if (passwordView != null) {
                    passwordView.deleteLast();
                }
                break;
        }
    }
}
