/*
 * Keeps one TextureRenderView shared across players. A new view is made per Context, and the view
 * is handed out detached from any previous parent so the caller can add it. On the first creation
 * a ListenerRegistry listener is registered that releases the view. This class also starts the
 * full-screen activity for a player view.
 */
package com.zendavo.app.main.dynamic.video;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.zendavo.app.ListenerRegistry;
import com.zendavo.app.videodetail.bean.VideoBean;

import tv.danmaku.ijk.media.example.widget.media.TextureRenderView;

public class SharedVideoViewHolder {
    /**
     * Guards registration so the release listener is added at most once, even when the view is
     * created again for another Context.
     */
    private static boolean initialized = false;

    private static TextureRenderView renderView;

    static void release() {
        detachFromParent();
        renderView = null;
    }

    public static TextureRenderView getRenderView(Context context) {
        // A new view is built when none exists or the cached one belongs to a different Context;
        // otherwise the cached view is removed from its current parent and reused.
        if (renderView == null || renderView.getContext() != context) {
            renderView = new TextureRenderView(context);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER;
            renderView.setLayoutParams(layoutParams);
            if (!initialized) {
                initialized = true;
                ListenerRegistry.getInstance().addListener(new RenderReleaseCallback());
            }
        } else {
            detachFromParent();
        }
        return renderView;
    }

    private static void detachFromParent() {
        if (renderView != null) {
            ViewParent parent = renderView.getParent();
            if (parent != null && parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(renderView);
            }
        }

    }

    /**
     * 现在到全屏的视频播放模块
     */
    public static boolean openFullScreen(PlayerView playerView, VideoBean video, String videoKey, int max) {
        // When either argument is null, nothing is started and the method returns false.
        if (playerView != null && video != null) {
            FullScreenVideoActivity.start(playerView.getContext(), video, videoKey, playerView.getVideoWidht(), playerView.getVideoHeight(), max);
            return true;
        }
        return false;
    }
}
