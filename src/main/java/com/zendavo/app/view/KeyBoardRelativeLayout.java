package com.zendavo.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Root layout that reports the soft keyboard: when the window resizes it to less than three
 * quarters of its height the keyboard is taken as shown, and as hidden when it grows back.
 */
public class KeyBoardRelativeLayout extends RelativeLayout {

    public interface KeyboardVisibilityListener {
        void onKeyboardShown();

        void onKeyboardHidden();
    }

    private KeyboardVisibilityListener keyboardListener;
    private boolean keyboardShown = false;

    public KeyBoardRelativeLayout(Context context) {
        super(context);
    }

    public KeyBoardRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KeyBoardRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnKeyBoardListener(KeyboardVisibilityListener listener) {
        keyboardListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (oldh == 0 || w != oldw) {
            return;
        }
        if (!keyboardShown && h < oldh * 3 / 4) {
            keyboardShown = true;
            if (keyboardListener != null) {
                post(keyboardListener::onKeyboardShown);
            }
        } else if (keyboardShown && h > oldh) {
            keyboardShown = false;
            if (keyboardListener != null) {
                post(keyboardListener::onKeyboardHidden);
            }
        }
    }
}
