/*
 * Keeps a horizontal row of DTStatedButton views in step with one checked index. addButton numbers
 * each button by its position, gives it a click listener that calls setChecked with that number,
 * and styles it at once. setChecked then restyles every button and tells the ButtonBarListener.
 * Each button stores its own state and leaves all drawing to its ButtonStyler.
 */
package com.tortezo.datouduobao.core;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of equally wide buttons of which one is checked. The listener adds the buttons when it is
 * set, and hears each change of the checked index, whether from a tap or from setChecked.
 */
public class DTStatedButtonBar extends LinearLayout {

	private List<DTStatedButton> buttons = new ArrayList<DTStatedButton>();
	private ButtonBarListener listener;
	/**
	 * -1 means nothing is checked. Because addButton compares against this value, a button added
	 * after setChecked(i) whose index is i starts out checked.
	 */
	private int checkedIndex = -1;

	public DTStatedButtonBar(Context context) {
		super(context);
		setOrientation(HORIZONTAL);
	}

	public void setStatedButtonBarDelegate(ButtonBarListener listener) {
		this.listener = listener;
		if (listener != null) {
			listener.onBarBound(this);
		}
	}

	public void addButton(DTStatedButton button) {
		// The index is the list size at the moment of adding, so buttons are numbered 0, 1, 2 in
		// the order they are added.
		button.index = buttons.size();
		buttons.add(button);
		button.setOnClickListener(new ButtonClickListener(this, button.index));
		// Width 0 with weight 1 shares the bar's width equally among all buttons.
		addView(button, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		button.setState(button.index == checkedIndex ? ButtonState.StateChecked : ButtonState.StateNormal);
	}

	/**
	 * Checks the button at index and unchecks the others; the listener hears only a real change.
	 */
	public void setChecked(int index) {
		if (index == checkedIndex) {
			return;
		}
		// An index that matches no button is still stored, which leaves every button unchecked and
		// still notifies the listener.
		checkedIndex = index;
		for (DTStatedButton button : buttons) {
			button.setState(button.index == index ? ButtonState.StateChecked : ButtonState.StateNormal);
		}
		if (listener != null) {
			listener.onBarIndexChanged(this, index);
		}
	}

	private static class ButtonClickListener implements View.OnClickListener {
		final DTStatedButtonBar bar;
		final int index;

		ButtonClickListener(DTStatedButtonBar bar, int index) {
			this.bar = bar;
			this.index = index;
		}

		@Override
		public void onClick(View v) {
			bar.setChecked(index);
		}
	}

	/**
	 * One button of the bar. Its styler builds its content once and redraws it on each state
	 * change.
	 */
	public static class DTStatedButton extends RelativeLayout {
		private ButtonStyler styler;
		private ButtonState state = ButtonState.StateNormal;
		/**
		 * Stays -1 until the bar's addButton assigns a position, so a styler set before the button
		 * is added sees -1.
		 */
		int index = -1;

		public DTStatedButton(Context context) {
			super(context);
		}

		public void setStatedButtonDelegate(ButtonStyler styler) {
			this.styler = styler;
			if (styler != null) {
				// Inflation runs on every call to this setter; the current state is then applied,
				// so a styler set late still draws the right state.
				styler.inflateButton(this, LayoutInflater.from(getContext()));
				styler.applyState(this, state, index);
			}
		}

		void setState(ButtonState state) {
			this.state = state;
			if (styler != null) {
				styler.applyState(this, state, index);
			}
		}
	}
}
