/*
 * Header row that shows and cycles the music play rule. It reads the starting rule from
 * MusicPlaylist and sets the icon and label to match. A tap on the icon or the label writes the
 * next rule back to MusicPlaylist and updates the view: 2 goes to 1, 1 to 0, and 0 to 2. Each
 * setter changes the view only when the rule actually differs, and rule starts at -1 so the first
 * setter always applies.
 */
package com.zendavo.app.live.music.musiclist.locallist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendavo.app.R;
import com.zendavo.app.live.music.MusicPlaylist;

public class PlayRuleView extends LinearLayout implements View.OnClickListener {
    public PlayRuleView(Context context) {
        super(context);
        init(context);
    }

    public PlayRuleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PlayRuleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    //音乐播放规则：0 顺序播放，1 单曲循环，2 随机播放
    private int rule = -1;
    private ImageView icon;
    private TextView ruleText;

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        inflate(context, R.layout.view_music_play_rule, this);
        icon = (ImageView) findViewById(R.id.img_play_rule);
        ruleText = (TextView) findViewById(R.id.tv_play_rule);
        // A value outside 0, 1 and 2 leaves rule at -1 with the layout's default icon and text,
        // and later taps then do nothing.
        int n = MusicPlaylist.getInstance().getPlayRule();
        if (n == 1) {
            setSingleLoopMode();
        } else if (n == 0) {
            setOrderMode();
        } else if (n == 2) {
            setRandomMode();
        }
        icon.setOnClickListener(this);
        ruleText.setOnClickListener(this);
    }

    public int getRule() {
        return rule;
    }

    public void setSingleLoopMode() {
        if (rule != 1) {
            rule = 1;
            icon.setImageResource(R.mipmap.r_android_live_music_cycle);
            ruleText.setText("单曲循环");
        }
    }

    public void setOrderMode() {
        if (rule != 0) {
            rule = 0;
            icon.setImageResource(R.mipmap.r_android_live_music_order);
            ruleText.setText("全部播放");
        }
    }

    public void setRandomMode() {
        if (rule != 2) {
            rule = 2;
            icon.setImageResource(R.mipmap.r_android_live_music_random);
            ruleText.setText("随机播放");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_play_rule:
            case R.id.tv_play_rule:
                // MusicPlaylist is updated before the view, so the stored rule and the shown rule
                // change together.
                if (rule == 2) {
                    MusicPlaylist.getInstance().setPlayRule(1);
                    setSingleLoopMode();
                } else if (rule == 1) {
                    MusicPlaylist.getInstance().setPlayRule(0);
                    setOrderMode();
                } else if (rule == 0) {
                    MusicPlaylist.getInstance().setPlayRule(2);
                    setRandomMode();
                }
                break;
            default:
                break;
        }
    }
}
