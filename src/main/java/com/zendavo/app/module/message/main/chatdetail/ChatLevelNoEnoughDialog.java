/*
 * Shows a dialog with a content text and three actions, each passed on to a LevelNoEnoughCallback.
 * Views are bound in the constructor right after the layout is set, so setContent works as soon as
 * the dialog is built. Any tap first dismisses the dialog and then calls the matching callback
 * method if a listener is set.
 */
package com.zendavo.app.module.message.main.chatdetail;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zendavo.app.R;

public class ChatLevelNoEnoughDialog extends Dialog implements
            View.OnClickListener {

        private Context context;
        private TextView continueView, levelView, goView, contentView;

        /**
         * Optional. With a null listener every button only dismisses the dialog.
         */
        private LevelNoEnoughCallback listener = null;

        public void setListener(LevelNoEnoughCallback listener) {
            this.listener = listener;
        }

        public ChatLevelNoEnoughDialog(Context context) {
            super(context, R.style.CustomDialog);
            this.context = context;
            setContentView(R.layout.dialog_send_level_no_enough);
            // Must follow setContentView, because findViewById searches that layout.
            bindViews();
        }

        public void bindViews() {
            continueView = (TextView) findViewById(R.id.tv_continue);
            levelView = (TextView) findViewById(R.id.tv_level);
            goView = (TextView) findViewById(R.id.tv_go);
            contentView = (TextView) findViewById(R.id.tv_content);
            // contentView gets no click handler, so only the three action views respond.
            continueView.setOnClickListener(this);
            levelView.setOnClickListener(this);
            goView.setOnClickListener(this);
        }

        public void setContent(String content) {
            // The null check makes a missing content view a no-op instead of a crash.
            if (contentView != null) {
                contentView.setText(content);
            }
        }

        @Override
        public void show() {
            super.show();
        }

        @Override
        public void dismiss() {
            super.dismiss();
        }

        @Override
        public void onClick(View v) {
            // The dialog is already closed by the time the chosen callback runs.
            dismiss();
            switch (v.getId()) {
                case R.id.tv_continue:
                    if (listener != null) {
                        listener.onContinue();
                    }
                    break;
                case R.id.tv_level:
                    if (listener != null) {
                        listener.onLevel();
                    }
                    break;
                case R.id.tv_go:
                    if (listener != null) {
                        listener.onGo();
                    }
                    break;
            }
        }

        /**
         * Receives the dialog's three actions, one call per tap when a listener is set.
         */
        public interface LevelNoEnoughCallback {
            void onContinue();

            void onLevel();

            void onGo();
        }
    }
