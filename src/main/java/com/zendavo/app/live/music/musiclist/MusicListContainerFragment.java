/*
 * Full-screen bottom-styled dialog that pages between a network song list (index 0) and a
 * downloaded list (index 1), with a title indicator and a ViewPager kept in step by
 * PagerTitleSelectListener and PageChangeListener. A persisted "new song" flag drives a red dot. A
 * download event with state 2 redraws the dot, and opening the downloaded page clears the flag.
 * Static showMusicList and hideMusicList find the dialog by TAG in the activity's fragment
 * manager. Event-bus registration lasts from onActivityCreated to onDestroyView.
 */
package com.zendavo.app.live.music.musiclist;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.zendavo.app.FLApplication;
import com.zendavo.app.R;
import com.zendavo.app.Utils.ActivityUtils;
import com.zendavo.app.live.music.download.MusicDownloader;
import com.zendavo.app.live.music.musiclist.locallist.LocalListFragment;
import com.zendavo.app.live.music.musiclist.netlist.NetListFragment;
import com.zendavo.app.view.ViewPagerTitleIndicator;
import com.zendavo.basemodule.EventBusManager;
import com.zendavo.basemodule.bitmap.ScreenUtils;
import com.brarario.android.vl.PrefsProvider;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 音乐包裹的Fragment，负责navigation的部分
 */

public class MusicListContainerFragment extends DialogFragment implements View.OnClickListener {
    /**
     * TAG is also the fragment-manager tag, so showMusicList and hideMusicList both find the same
     * instance through it.
     */
    public final static String TAG = MusicListContainerFragment.class.getSimpleName();

    /**
     * Left package-private so the listener classes in this package can read the pager and
     * indicator directly.
     */
    ViewPager pager = null;
    ViewPagerTitleIndicator titleIndicator = null;
    private List<String> titles = null;
    private List<Fragment> fragments = null;
    private MyFragmentPagerAdapter pagerAdapter = null;
    private ImageView redDot = null;
    /**
     * Both listeners hold this fragment and touch its views. They must not fire before
     * onViewCreated has set pager and titleIndicator.
     */
    private ViewPagerTitleIndicator.OnTitleSelectListener titleSelectListener = new PagerTitleSelectListener(this);
    private ViewPager.SimpleOnPageChangeListener pageChangeListener = new PageChangeListener(this);

    public static MusicListContainerFragment newInstance() {
        MusicListContainerFragment fragment = new MusicListContainerFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This sets only the frameless style and theme. The window size is forced in onResume.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.DialogBottom);
    }

    @Override
    public void onResume() {
        // Stretches the dialog window to fill the screen on every resume. The null checks skip the
        // resize when there is no dialog or no window yet.
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.MATCH_PARENT;
                window.setAttributes(lp);
            }
        }
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.popup_music_list_container, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        redDot = (ImageView) view.findViewById(R.id.img_red_dot);
        pager = (ViewPager) view.findViewById(R.id.vp_music_list);
        titleIndicator = (ViewPagerTitleIndicator) view.findViewById(R.id.music_title_indicator);
        titleIndicator.setOnTitleSelectListener(titleSelectListener);
        titleIndicator.setAnimationDuration(200);

        // The order here must match the fragments list at index for index. Index 1 is the
        // downloaded page, which PageChangeListener and OnMainEvent test for.
        titles = new ArrayList<>(2);
        titles.add("歌曲列表");
        titles.add("已下载");

        titleIndicator.setIndicatorColorResId(R.color.music_indicator_color);
        titleIndicator.setTextColorStateList(view.getResources().getColorStateList(R.color.music_title_color_selector));
        titleIndicator.setTextViewSize(15);
        titleIndicator.setColumnWidth(ScreenUtils.dipToPx(100.0F, FLApplication.getInstance()));


        // Preselects title 0 to match the ViewPager, which starts on item 0.
        titleIndicator.populateTitles(titles, 0);

        fragments = new ArrayList<>(2);
        fragments.add(NetListFragment.newInstance());
        fragments.add(LocalListFragment.newInstance());

        // The child fragment manager nests both pages inside this dialog, so they are torn down
        // with it.
        pagerAdapter = new MyFragmentPagerAdapter(getChildFragmentManager(), fragments);
        pager.setAdapter(pagerAdapter);
        pager.setOnPageChangeListener(pageChangeListener);
        view.findViewById(R.id.img_back).setOnClickListener(this);
        // Draws the dot from the stored flag, so a flag set while the dialog was closed shows at
        // once.
        updateRedDot();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        EventBusManager.getInstance().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusManager.getInstance().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnMainEvent(MusicDownloader.DownloadEvent downloadEvent) {
        // Ignores events once the hosting activity is finishing, so no views are touched during
        // teardown.
        if (downloadEvent != null && !ActivityUtils.isActivityFinishing(getContext())) {
            if (downloadEvent.state == 2) {
                // The flag is cleared only if the downloaded page is on screen. Either way, the
                // dot is then redrawn from whatever the stored flag holds.
                if (pager.getCurrentItem() == 1) {
                    setHasNewSong(false);
                }
                updateRedDot();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                hideMusicList(getActivity());
                break;
            default:
                break;
        }
    }

    /**
     * Needs redDot, so it is only valid after onViewCreated.
     */
    final void updateRedDot() {
        redDot.setVisibility(hasNewSong() ? View.VISIBLE : View.GONE);
    }

    /**
     * Static and stored under "music_has_new_song", so the value outlives any one dialog instance.
     * hasNewSong reads false until it is first written.
     */
    public static void setHasNewSong(boolean hasNewSong) {
        PrefsProvider.putBoolean(FLApplication.getInstance(), "music_has_new_song", hasNewSong);
    }

    public static boolean hasNewSong() {
        return PrefsProvider.getBoolean(FLApplication.getInstance(), "music_has_new_song", false);
    }

    public static void showMusicList(FragmentActivity activity) {
        FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
        // An existing instance is removed in the same transaction that shows the new one, so at
        // most one dialog sits under TAG.
        Fragment tag = activity.getSupportFragmentManager().findFragmentByTag(TAG);
        if (tag != null) {
            ft.remove(tag);
        }
        MusicListContainerFragment fragment = MusicListContainerFragment.newInstance();
        fragment.show(ft, TAG);
    }

    public static void hideMusicList(FragmentActivity activity) {
        Fragment tag = activity.getSupportFragmentManager().findFragmentByTag(TAG);
        // Does nothing when no fragment holds TAG. An exception from dismiss is printed and
        // swallowed.
        if (tag != null && tag instanceof DialogFragment) {
            try {
                DialogFragment dialogFragment = (DialogFragment) tag;
                dialogFragment.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
