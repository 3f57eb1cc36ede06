/*
 * Plays a frame animation on its own thread. It repeatedly takes the oldest bitmap from the view's
 * bitmapList, posts it for display and pads each step to about 100 ms. drawCount advances over
 * frameFiles and wraps to 0, calling onFinish after each full pass. The loop runs until the view's
 * stopped flag is set.
 */
package com.zendavo.app.live.view.gift;

import android.graphics.Bitmap;

import com.brarario.android.vl.Checks;

class GiftFrameThread extends Thread {
    final GiftBigImageView view;

    GiftFrameThread(GiftBigImageView _view) {
        super();
        view = _view;
    }

    @Override
    public void run() {
        while (!view.stopped) {
            Bitmap frame = null;
            // Only the removal holds the list lock, so posting and sleeping happen outside it.
            synchronized (view.bitmapList) {
                if (view.bitmapList.size() > 0) {
                    frame = view.bitmapList.remove(0);
                }
            }
            if (frame != null) {
                view.frameBitmap = frame;
                view.timestamp = System.currentTimeMillis();
                view.postBitmap(view.frameBitmap);
                Checks.log("显示图片：" + view.getFramePath(view.drawCount));
                try {
                    long dt = System.currentTimeMillis() - view.timestamp;   //计算过去的时间
                    Checks.log("相差时间" + dt);
                    // Example: if posting took 30 ms, the thread sleeps 70 more.
                    if (dt < 100)   // 不够
                        Thread.sleep(100 - dt);    // 补全一帧的时间
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                view.drawCount++;
                if (view.drawCount >= view.frameFiles.length) {
                    view.drawCount = 0;
                    if (view.listener != null) {
                        view.listener.onFinish();
                    }
                }
            } else {
                Checks.log("缓存小于0");
            }

        }
    }
}
