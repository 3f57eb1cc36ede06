/*
 * PlayerView subclass for the fullscreen barrage player; it keeps a back-reference to its
 * BarragePlayer and passes the stats reporter through to PlayerView. Its only override builds the
 * TextureRenderView with WRAP_CONTENT on both axes and centered gravity.
 */
package com.zendavo.app.videodetail.fullscreen;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.zendavo.app.main.dynamic.video.PlayStatsReporter;
import com.zendavo.app.main.dynamic.video.PlayerView;

import tv.danmaku.ijk.media.example.widget.media.TextureRenderView;

// Player view whose render view wraps its content and is centered.
class FullscreenPlayerView extends PlayerView {

    final BarragePlayer barrager;

    FullscreenPlayerView(BarragePlayer barrager, Context context, PlayStatsReporter reporter) {
        super(context, reporter);
        this.barrager = barrager;
    }

    @Override
    protected TextureRenderView createRenderView() {
        TextureRenderView renderView = new TextureRenderView(getContext());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        // Gravity takes effect when the render view sits in a FrameLayout, which reads it from
        // these params.
        params.gravity = Gravity.CENTER;
        renderView.setLayoutParams(params);
        return renderView;
    }
}
