/*
 * A background task that builds a looping AnimationDrawable from every file in a gift's gif
 * folder. Files are sorted by frame number and decoded through GiftResourceCache.decodeFrame, at
 * 100 ms per frame. The finished drawable is stored weakly in the cache's frameCache before it is
 * returned. onPostExecute then reports onReady, or onFailure when the folder is empty or any frame
 * fails to decode.
 */
package com.zendavo.app.live.gift.resource;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;

import com.zendavo.app.live.gift.bean.GiftBean;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class LoadFramesTask extends AsyncTask<Void, Void, AnimationDrawable> {

    final GiftResourceCache cache;
    final GiftBean bean;
    final GiftResourceCache.DrawableResourceListener listener;

    LoadFramesTask(GiftResourceCache cache, GiftBean bean, GiftResourceCache.DrawableResourceListener listener) {
        this.cache = cache;
        this.bean = bean;
        this.listener = listener;
    }

    @Override
    protected AnimationDrawable doInBackground(Void... params) {
        File gifDir = new File(cache.getGifDir(bean));
        // listFiles returns null when the path is not a readable directory; both null and empty
        // count as failure.
        File[] frames = gifDir == null || !gifDir.exists() ? null : gifDir.listFiles();
        if (frames != null && frames.length > 0) {
            // -- 对于要合成的图片，进行排序来校正顺序
            List<String> drawables = new ArrayList<>(frames.length);
            for (File imge : frames) {
                drawables.add(imge.getAbsolutePath());
            }
            // Sorting is needed because listFiles guarantees no order.
            Collections.sort(drawables, new GiftResourceCache.FrameOrderComparator());
            AnimationDrawable drawable = new AnimationDrawable();
            drawable.setOneShot(false);
            // Any failure while decoding abandons the whole drawable, and nothing is cached.
            try {
                for (String frame : drawables) {
                    // Example: 20 frames at 100 ms loop every 2 seconds.
                    drawable.addFrame(new BitmapDrawable(cache.decodeFrame(frame)), 100);
                }
            } catch (Throwable e) {
                e.printStackTrace();
                return null;
            }
            // Written from the worker thread into a ConcurrentHashMap.
            cache.frameCache.put(cache.getResourceKey(bean), new WeakReference<AnimationDrawable>(drawable));
            return drawable;
        } else {
            return null;
        }
    }

    @Override
    protected void onPostExecute(AnimationDrawable drawable) {
        super.onPostExecute(drawable);
        if (listener != null) {
            if (drawable == null) {
                listener.onFailure(bean);
            } else {
                listener.onReady(bean, drawable);
            }
        }
    }

}
