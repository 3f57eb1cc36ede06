/*
 * A list-row control that shows one of four mutually exclusive widget sets for a song: a play
 * button, a playing icon with a frame animation, a download button, or a download percentage.
 * setCurrentMusicBean picks the state from whether the song is the playlist's current one, and
 * otherwise from the bean's download_state. The show methods then toggle visibilities and start or
 * stop the animation. currentState caches the last state so that repeat calls do nothing, except
 * that setStateDownloadIng always rewrites the percentage text. A click either hands the bound
 * song to the playlist or queues it for download and switches the row to the progress display.
 */
package com.zendavo.app.live.music.musiclist.netlist;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendavo.app.FLApplication;
import com.zendavo.app.R;
import com.zendavo.app.Utils.ToastUtils;
import com.zendavo.app.live.music.MusicPlaylist;
import com.zendavo.app.live.music.bean.MusicBean;
import com.zendavo.app.live.music.download.MusicDownloader;

/**
 * @comments 下载列表状态
 */

public class ItemStateView extends RelativeLayout implements View.OnClickListener {
    /**
     * These state codes are kept in currentState and are separate from MusicBean.download_state,
     * which numbers things differently; for example, download_state 2 maps to STATE_READY.
     */
    public static final int STATE_DOWNLOAD = 0;// 下载
    public static final int STATE_DOWNLOADING = 1;// 下载中
    public static final int STATE_READY = 2;// 未播放
    public static final int STATE_PLAYING = 3;// 播放中

    private TextView playButton = null;// 播放
    private ImageView playingIcon = null;// 播放的图标
    private ImageView playingAnimView = null;// 播放的动画
    private TextView downloadButton = null;// 下载
    private TextView downloadProgress = null;// 下载进度

    /**
     * -1 matches no state, so the first show call from initView always applies its visibility
     * changes.
     */
    private int currentState = -1;
    /**
     * Created on the first startAnimation and reused afterwards; while it is null, stopAnimation
     * does nothing.
     */
    private AnimationDrawable animationDrawable = null;

    private MusicBean currentMusicBean = null;

    public ItemStateView(Context context) {
        super(context);
        initView(context);
    }

    public ItemStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ItemStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.view_music_item_state, this);

        playButton = (TextView) findViewById(R.id.img_play);
        playingIcon = (ImageView) findViewById(R.id.img_play_ing);
        playingAnimView = (ImageView) findViewById(R.id.img_play_ing_anim);
        downloadButton = (TextView) findViewById(R.id.img_download);
        downloadProgress = (TextView) findViewById(R.id.tv_download_progress);

        playButton.setOnClickListener(this);
        downloadButton.setOnClickListener(this);

        // Every new row starts in the download state until setCurrentMusicBean chooses the real
        // one.
        showDownload();
    }

    public void setCurrentMusicBean(MusicBean musicBean)
    {
        currentMusicBean = musicBean;
        // Being the playlist's current song wins over any download state.
        if (MusicPlaylist.getInstance().isCurrent(currentMusicBean))
        {
            this.showPlaying();
        }
        else
        {
            // download_state 1 shows progress, 2 shows the play button, and 0 and 3 both show the
            // download button. Any other value leaves the row in whatever state it already had.
            if(musicBean.download_state == 1)//下载中
            {
                setStateDownloadIng(musicBean.str_download_percent);
            }
            else if (musicBean.download_state == 2) {
                this.showReady();
            } else if (musicBean.download_state == 3) {
                this.showDownload();
            } else if (musicBean.download_state == 0) {
                this.showDownload();
            }
        }
    }

    public MusicBean getCurrentMusicBean()
    {
        return currentMusicBean;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_play:// 播放歌曲
            {
                // This only calls the playlist; the row's own state is not changed here.
                MusicPlaylist.getInstance().play(getCurrentMusicBean());
            }
            break;
            case R.id.img_download:
            {
                if(currentMusicBean != null) {
                    //下载
                    boolean res = MusicDownloader.getInstance().enqueue(currentMusicBean);//加入到下载队列
                    // When enqueue returns false, a toast says five songs are already downloading,
                    // and both the bean and the row stay as they were.
                    if (!res)
                    {
                        ToastUtils.showToast(FLApplication.getInstance(),"已有5首歌曲在下载");
                        return;
                    }
                    // The bean is marked as well as the view, so a later rebind through
                    // setCurrentMusicBean keeps showing progress instead of the download button.
                    currentMusicBean.download_state = 1;
                    setStateDownloadIng("0%");
                }
            }
            break;
        }
    }

    /**
     * 准备工作
     */
    public void showReady() {
        // The guard makes repeated calls skip all view work when the row is already ready.
        if (currentState != STATE_READY) {
            currentState = STATE_READY;
            playButton.setVisibility(VISIBLE);
            playingIcon.setVisibility(GONE);
            playingAnimView.setVisibility(GONE);
            downloadButton.setVisibility(GONE);
            downloadProgress.setVisibility(GONE);

            stopAnimation();// 停止动画
        }
    }

    /**
     * 播放中
     */
    public void showPlaying() {
        // The animation is started only on entering this state, so repeated play events do not
        // restart it.
        if (currentState != STATE_PLAYING) {
            currentState = STATE_PLAYING;
            playButton.setVisibility(GONE);
            playingIcon.setVisibility(VISIBLE);
            playingAnimView.setVisibility(VISIBLE);
            downloadButton.setVisibility(GONE);
            downloadProgress.setVisibility(GONE);

            startAnimation();// 开始动画
        }
    }

    /**
     * 准备下载
     */
    public void showDownload() {
        if (currentState != STATE_DOWNLOAD) {
            currentState = STATE_DOWNLOAD;
            playButton.setVisibility(GONE);
            playingIcon.setVisibility(GONE);
            playingAnimView.setVisibility(GONE);
            downloadButton.setVisibility(VISIBLE);
            downloadProgress.setVisibility(GONE);

            stopAnimation();// 停止动画
        }
    }

    /**
     * 下载状态
     *
     * @param percent 百分比
     */
    public void setStateDownloadIng(String percent) {
        // The widgets switch once, on entering the state. The text update below runs on every
        // call, so successive progress events keep refreshing the percentage.
        if (currentState != STATE_DOWNLOADING) {
            currentState = STATE_DOWNLOADING;
            playButton.setVisibility(GONE);
            playingIcon.setVisibility(GONE);
            playingAnimView.setVisibility(GONE);
            downloadButton.setVisibility(GONE);
            downloadProgress.setVisibility(VISIBLE);

            stopAnimation();// 停止动画
        }

        // A null or empty percent is shown as "0%".
        if (TextUtils.isEmpty(percent)) {
            downloadProgress.setText("0%");
        } else {
            downloadProgress.setText(percent);
        }
    }

    private void stopAnimation() {
        if (animationDrawable != null)
            animationDrawable.stop();
    }

    private void startAnimation() {
        if (animationDrawable == null) {
            // Setting the background and then reading it back gives the drawable built from the
            // resource; the cast requires that resource to be a frame animation.
            playingAnimView.setBackgroundResource(R.drawable.music_playing_anim);
            animationDrawable = (AnimationDrawable) playingAnimView.getBackground();
        }

        if (animationDrawable != null)
            animationDrawable.start();
    }
}
