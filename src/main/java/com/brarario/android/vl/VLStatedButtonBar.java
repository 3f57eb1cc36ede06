/*
 * A horizontal bar of equal-width buttons in which setChecked marks one button checked and all the
 * others normal. Setting the bar delegate clears every button and the selection, then calls
 * onStatedButtonBarCreated. Each button added with addStatedButton gets a click listener bound to
 * its index, so a tap goes through setChecked like a programmatic selection. Each VLStatedButton
 * keeps its own state and has its VLStatedButtonDelegate build and restyle its content, always
 * with an animateTime of 0 here.
 */
package com.brarario.android.vl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 一排等宽的状态按钮，同一时刻只有一个处于选中状态（类似Tab）。
 * 按钮由VLStatedButtonBarDelegate在设置时创建，选中变化时回调它。
 */
public class VLStatedButtonBar extends LinearLayout {

    public interface VLStatedButtonBarDelegate {
        void onStatedButtonBarCreated(VLStatedButtonBar bar);

        void onStatedButtonBarChanged(VLStatedButtonBar bar, int index);
    }

    /**
     * 单个状态按钮，外观由VLStatedButtonDelegate创建和更新
     */
    public static class VLStatedButton extends RelativeLayout {

        public enum VLButtonState {
            StateNormal,
            StateChecked
        }

        public interface VLStatedButtonDelegate {
            void onStatedButtonCreated(VLStatedButton button, LayoutInflater inflater);

            void onStatedButtonChanged(VLStatedButton button, VLButtonState state, int animateTime);
        }

        private VLStatedButtonDelegate delegate;
        /**
         * Starts out normal; setStatedButtonDelegate renders this state immediately.
         */
        private VLButtonState state = VLButtonState.StateNormal;

        public VLStatedButton(Context context) {
            super(context);
        }

        public void setStatedButtonDelegate(VLStatedButtonDelegate delegate) {
            this.delegate = delegate;
            // Clears content from a previous delegate before the new delegate builds its own.
            removeAllViews();
            delegate.onStatedButtonCreated(this, LayoutInflater.from(getContext()));
            // The current state is applied right away, so a freshly built button matches its
            // state.
            delegate.onStatedButtonChanged(this, state, 0);
        }

        void setButtonState(VLButtonState state) {
            // An unchanged state skips the delegate, so setChecked, which visits every button,
            // only restyles the buttons that actually changed.
            if (this.state == state) return;
            this.state = state;
            if (delegate != null) {
                delegate.onStatedButtonChanged(this, state, 0);
            }
        }
    }

    private VLStatedButtonBarDelegate delegate;
    private final List<VLStatedButton> buttons = new ArrayList<>();
    /**
     * Stays -1 until a button is checked and returns to -1 whenever the delegate is replaced.
     */
    private int checkedIndex = -1;

    public VLStatedButtonBar(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public VLStatedButtonBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setStatedButtonBarDelegate(VLStatedButtonBarDelegate delegate) {
        this.delegate = delegate;
        removeAllViews();
        buttons.clear();
        checkedIndex = -1;
        delegate.onStatedButtonBarCreated(this);
    }

    public void addStatedButton(VLStatedButton button) {
        // The index is the button's position in buttons when added. Buttons are only cleared all
        // together, so the index stays valid until the delegate is replaced.
        button.setOnClickListener(new ButtonClickListener(this, buttons.size()));
        buttons.add(button);
        // Zero width with weight 1 gives every button an equal share of the bar's width.
        addView(button, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0F));
    }

    /**
     * 选中第index个按钮，其余恢复普通状态；选中变化时通知delegate
     */
    public void setChecked(int index) {
        // Out-of-range indexes, including -1, are ignored and leave the current selection
        // unchanged.
        if (index < 0 || index >= buttons.size()) return;
        for (int i = 0; i < buttons.size(); i++) {
            buttons.get(i).setButtonState(i == index ? VLStatedButton.VLButtonState.StateChecked : VLStatedButton.VLButtonState.StateNormal);
        }
        // States are reapplied on every call, but the delegate hears only about a real change.
        // Tapping the already checked button reports nothing.
        if (checkedIndex != index) {
            checkedIndex = index;
            if (delegate != null) {
                delegate.onStatedButtonBarChanged(this, index);
            }
        }
    }

    static class ButtonClickListener implements View.OnClickListener {
        final VLStatedButtonBar bar;
        final int index;

        ButtonClickListener(VLStatedButtonBar bar, int index) {
            this.bar = bar;
            this.index = index;
        }

        @Override
        public void onClick(View v) {
            // The index was fixed when the button was added, so a click selects that button.
            bar.setChecked(index);
        }
    }
}
