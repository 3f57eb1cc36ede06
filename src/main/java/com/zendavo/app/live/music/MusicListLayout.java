/*
 * Shows up to ten quick-pick song cells: the songs in musicList first, then songs from the server
 * list that are not already shown. Attaching to a window registers for event-bus updates and
 * starts a recent-music query and the server fetch. The server response fills fetchedMusics and,
 * if the layout is still attached, calls refreshItems, which rebuilds items and then creates or
 * reuses ItemHolder cells. Download events and playlist events only re-render the existing cells.
 * Each cell shows an idle, downloading (mask and text) or playing (animation) state.
 */
package com.zendavo.app.live.music;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendavo.app.R;
import com.zendavo.app.Utils.ImageOptions;
import com.zendavo.app.live.music.bean.MusicBean;
import com.zendavo.app.live.music.download.MusicDownloader;
import com.zendavo.app.main.EventMessage;
import com.zendavo.basemodule.EventBusManager;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 音乐列表快速选取
 */
public class MusicListLayout extends RelativeLayout {

    /**
     * Upper bound for both items and holders, and the row limit for the recent-music query.
     */
    private static final int MAX_ITEMS = 10;
    Button detailButton;
    LinearLayout quickEntryLayout;
    Context context;
    /**
     * True only between attach and detach; MusicListResponseHandler checks it before rebuilding
     * items.
     */
    boolean attached = false;
    DisplayMetrics displayMetrics;
    Handler handler;
    Dialog dialog;

    /**
     * items is the model shown in the cells, and holders are the inflated cells. Index i of one
     * matches index i of the other, and holders only grow.
     */
    List<ListItem> items = new ArrayList<ListItem>();
    List<ItemHolder> holders = new ArrayList<ItemHolder>();
    /**
     * fetchedMusics is filled by MusicListResponseHandler from the server list; musicList holds
     * the songs refreshItems places first.
     */
    List<MusicBean> fetchedMusics = new ArrayList<MusicBean>();
    List<MusicBean> musicList = new ArrayList<>();

    public MusicListLayout(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public MusicListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public MusicListLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    @Override
    protected void onDetachedFromWindow() {
        attached = false;
        super.onDetachedFromWindow();
        EventBusManager.getInstance().unregister(this);
    }

    /**
     * Every attach registers for events and runs the recent query. The server list is fetched only
     * if none was kept from an earlier attach.
     */
    @Override
    protected void onAttachedToWindow() {
        attached = true;
        super.onAttachedToWindow();
        EventBusManager.getInstance().register(this);

        loadRecentMusic();
        loadMusicList();
    }

    /**
     * Matches the event's mid against the items that have a cell and handles only the first match.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnMainEvent(MusicDownloader.DownloadEvent e) {
        for (int i = 0; i < holders.size(); i++) {
            if (i < items.size()) {
                if (items.get(i).music.mid == e.mid) {
                    // State 2 re-renders every cell, 1 marks the item downloading and shows
                    // e.progress, and 3 returns the item to idle.
                    if (e.state == 2) {
                        refreshViews();
                    } else if (e.state == 1) {
                        items.get(i).state = ListItem.STATE_DOWNLOADING;
                        updateItemState(holders.get(i), i);
                        // Set after updateItemState so the progress replaces the text it wrote.
                        // updateItemState keeps the item downloading only while
                        // MusicDownloader.getPath returns a non-empty value; otherwise this text
                        // stays hidden.
                        holders.get(i).percentText.setText(e.progress);
                    } else if (e.state == 3) {
                        items.get(i).state = ListItem.STATE_IDLE;
                        updateItemState(holders.get(i), i);
                    }
                    break;
                }
            }
        }
    }

    /**
     * Both message codes trigger the same full re-render of the existing cells.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnMainEvent(EventMessage e) {
        if (e.n_message == 32897) {
            refreshViews();
        } else if (e.n_message == 32899) {
            refreshViews();
        }
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void setDialog(Dialog dialog) {
        this.dialog = dialog;
    }

    /**
     * The server list is requested once with an empty offset. Later calls, when songs are already
     * kept, just re-render.
     */
    private void loadMusicList() {
        if (fetchedMusics.size() <= 0) {
            MusicApi api = new MusicApi();
            api.fetchMusicList("", new MusicListResponseHandler(this));
        } else {
            refreshViews();
        }
    }

    /**
     * Asks MusicCache for up to MAX_ITEMS rows ordered by last play time; the result goes to
     * MusicListDataListener.
     */
    private void loadRecentMusic() {
        MusicCache.getInstance().queryRecent(MAX_ITEMS, new MusicListDataListener(this));
    }

    /**
     * Puts every song in musicList first, then adds fetched songs whose mid is not yet in items
     * until MAX_ITEMS is reached, marking the current song as playing. For example, 4 recent songs
     * and 12 fetched ones, 2 of them repeats, give 4 + 6 = 10 items.
     */
    final void refreshItems() {
        items.clear();

        MusicBean current = MusicPlaylist.getInstance().getCurrentSong();

        for (int i = 0; i < musicList.size(); i++) {
            ListItem item = new ListItem();
            item.music = musicList.get(i);
            if (current != null && current.mid == item.music.mid) {
                item.state = ListItem.STATE_PLAYING;
            }
            items.add(item);
        }

        // The first loop has no cap of its own; only the fetched songs are limited.
        if (items.size() < MAX_ITEMS) {
            for (int i = 0; i < fetchedMusics.size(); i++) {
                if (!containsMusic(fetchedMusics.get(i).mid)) {
                    if (items.size() < MAX_ITEMS) {

                        ListItem item = new ListItem();
                        item.music = fetchedMusics.get(i);
                        if (current != null && current.mid == item.music.mid) {
                            item.state = ListItem.STATE_PLAYING;
                        }
                        items.add(item);
                    } else {
                        break;
                    }
                }
            }
        }

        updateQuickEntries();
    }

    /**
     * Linear scan by mid over the items built so far, which also skips repeats inside
     * fetchedMusics.
     */
    private boolean containsMusic(long mid) {
        boolean result = false;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).music.mid == mid) {
                result = true;
                break;
            }
        }
        return result;
    }

    private void initView() {
        inflate(context, R.layout.choose_music_layout, this);
        quickEntryLayout = (LinearLayout) findViewById(R.id.h_layout);
        detailButton = (Button) findViewById(R.id.btn_detail);
        displayMetrics = getResources().getDisplayMetrics();
        setBackgroundColor(0xd0000000);
    }

    /**
     * Creates only the missing cells, from index holders.size() up to items.size() and stopping at
     * MAX_ITEMS. Existing cells are reused on later rebuilds, then everything is re-rendered.
     */
    private void updateQuickEntries() {
        if (items.size() > 0) {
            if (holders.size() <= MAX_ITEMS) {

                quickEntryLayout.getLayoutParams().height = LayoutParams.WRAP_CONTENT;

                for (int i = holders.size(); i < items.size(); i++) {
                    android.widget.RelativeLayout root = (android.widget.RelativeLayout) LayoutInflater.from(context).inflate(R.layout.music_quickentry_item_layout, quickEntryLayout, false);
                    // The tag stores the cell's index at creation.
                    root.setTag(i);
                    ItemHolder holder = new ItemHolder(root);
                    // The playing animation is set as the background here; updateItemState casts
                    // that background to AnimationDrawable and starts it.
                    holder.playingAnim.setBackgroundResource(R.drawable.music_playing_anim);
                    holder.coverView.setCornerRadius(5);
                    holders.add(holder);
                    quickEntryLayout.addView(root);
                    if (holders.size() >= MAX_ITEMS)
                        break;
                }

                // Every cell, old and new, gets fresh click listeners on each pass.
                bindListeners();
            }
            refreshViews();
        }
    }

    private void bindListeners() {
        detailButton.setOnClickListener(new ContainerOpenClickListener(this));
        for (int i = 0; i < holders.size(); i++) {
            ItemHolder holder = holders.get(i);
            holder.rootView.setOnClickListener(new MusicItemClickListener(this, holder));
        }
    }

    /**
     * Re-renders only when every item has a cell. Cells beyond the item count are made INVISIBLE,
     * which keeps their space in the layout.
     */
    final void refreshViews() {
        if (items.size() > 0) {
            if (items.size() <= holders.size()) {
                for (int i = 0; i < holders.size(); i++) {
                    ItemHolder holder = holders.get(i);
                    if (i >= items.size()) {
                        holder.rootView.setVisibility(INVISIBLE);
                    } else {
                        holder.rootView.setVisibility(VISIBLE);
                        ListItem item = items.get(i);
                        if (item.music != null) {
                            holder.singerText.setText(item.music.singer);
                            holder.songNameText.setText(item.music.name);

                            updateItemState(holder, i);

                            ImageLoader.getInstance().displayImage(items.get(i).music.cover, holder.coverView, ImageOptions.getOptions(R.mipmap.music_nohave_music_image));
                        }
                    }
                }
            }
        }
    }

    /**
     * Decides a cell's state in order. A non-empty MusicDownloader path means downloading, and the
     * path is written to the percent text. An item still marked downloading without a path falls
     * back to idle. Being the playlist's current song overrides both as playing. All overlays are
     * hidden first, and then only the one matching the final state is shown.
     */
    final void updateItemState(ItemHolder holder, int index) {
        if (index < items.size()) {
            String path = MusicDownloader.getInstance().getPath(items.get(index).music.mid);
            if (!TextUtils.isEmpty(path)) {
                items.get(index).state = ListItem.STATE_DOWNLOADING;
                holder.percentText.setText(path);
            } else {
                if (items.get(index).state == ListItem.STATE_DOWNLOADING) {
                    items.get(index).state = ListItem.STATE_IDLE;
                }
            }

            ListItem item = items.get(index);
            holder.percentText.setVisibility(INVISIBLE);
            holder.maskView.setVisibility(INVISIBLE);
            holder.playingAnim.setVisibility(INVISIBLE);
            holder.playingAnim.clearAnimation();

            if (MusicPlaylist.getInstance().isCurrent(item.music)) {
                item.state = ListItem.STATE_PLAYING;
            } else {
                if (item.state == ListItem.STATE_PLAYING) {
                    item.state = ListItem.STATE_IDLE;
                }
            }

            if (item.state == ListItem.STATE_IDLE) {

            } else if (item.state == ListItem.STATE_DOWNLOADING) {
                holder.percentText.setVisibility(VISIBLE);
                holder.maskView.setVisibility(VISIBLE);
            } else if (item.state == ListItem.STATE_PLAYING) {
                holder.playingAnim.setVisibility(VISIBLE);
                ((AnimationDrawable) holder.playingAnim.getBackground()).start();
            }
        }
    }

    /**
     * Caches the child views of one inflated cell so they are looked up once.
     */
    class ItemHolder {
        public View rootView;
        public ImageView playingAnim;
        public ImageView maskView;
        public RoundImageView coverView;
        public TextView percentText;
        public TextView songNameText;
        public TextView singerText;

        public ItemHolder(View root) {
            this.rootView = root;
            this.playingAnim = (ImageView) root.findViewById(R.id.playing_anim);
            this.maskView = (ImageView) root.findViewById(R.id.img_mask);
            this.coverView = (RoundImageView) root.findViewById(R.id.img_cover);
            this.percentText = (TextView) root.findViewById(R.id.txt_percent);
            this.songNameText = (TextView) root.findViewById(R.id.txt_song_name);
            this.singerText = (TextView) root.findViewById(R.id.txt_singner);
        }
    }

    /**
     * Display model for one cell: the song, plus a state that starts idle.
     */
    class ListItem {
        public static final int STATE_IDLE = 1;
        public static final int STATE_DOWNLOADING = 2;
        public static final int STATE_PLAYING = 3;

        public MusicBean music;
        public int state = STATE_IDLE;

        private ListItem() {
        }
    }

}
