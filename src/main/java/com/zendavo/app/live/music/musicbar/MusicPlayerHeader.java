/*
 * Header view that shows the song name and author and has stop and my-library buttons, whose
 * clicks reach a HeaderActionListener as ACTION_STOP or ACTION_MY_LIB.
 */
package com.zendavo.app.live.music.musicbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendavo.app.R;

public class MusicPlayerHeader extends RelativeLayout implements View.OnClickListener {

    private TextView nameView;
    private TextView authorView;
    private View stopView;
    private View myLibView;
    private HeaderActionListener actionListener;

    public MusicPlayerHeader(Context context) {
        super(context);
        initViews();
    }

    public MusicPlayerHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * Only the stop and my-lib views send clicks to onClick; the text views just display.
     */
    private void initViews() {
        inflate(getContext(), R.layout.view_music_player_header, this);
        nameView = (TextView)findViewById(R.id.text_name);
        authorView = (TextView)findViewById(R.id.text_author);
        stopView = findViewById(R.id.image_stop);
        stopView.setOnClickListener(this);
        myLibView = findViewById(R.id.image_mylib);
        myLibView.setOnClickListener(this);
    }

    /**
     * The null checks cover a layout lacking these ids, where findViewById returns null.
     */
    public void setName(String songName) {
        if (nameView != null) {
            nameView.setText(songName);
        }
    }

    public void setAuthor(String author) {
        if (authorView != null) {
            authorView.setText(author);
        }
    }

    public void setOnActionListener(HeaderActionListener listener) {
        actionListener = listener;
    }

    @Override
    public void onClick(View v) {
        // The listener is used without a null check, so setOnActionListener must run before either
        // button can be clicked; its boolean result is ignored.
        if (v.equals(stopView)) {
            actionListener.onAction(HeaderActionListener.ACTION_STOP);
        } else if (v.equals(myLibView)) {
            actionListener.onAction(HeaderActionListener.ACTION_MY_LIB);
        }
    }

    /**
     * ACTION_STOP and ACTION_MY_LIB are the only codes sent; HeaderActionHandler turns them into
     * dispatch codes 5 and 2.
     */
    public interface HeaderActionListener {
        public static final int ACTION_STOP = 1;
        public static final int ACTION_MY_LIB = 2;
        boolean onAction(int action);
    }
}
