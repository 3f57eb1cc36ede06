/*
 * Shows an ad's cover through Fresco. An aspect ratio of 2 makes the height half the width, so
 * 1080 px wide gives 540 px high.
 */
package com.zendavo.app.main.dynamic.hot.items;

import android.content.Context;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zendavo.app.main.dynamic.hot.bean.ADBean;

/**
 * An ad row of the hot list: the ad's image, twice as wide as high.
 */
public class ADLabel extends SimpleDraweeView {
    public ADLabel(Context context) {
        super(context);
        setAspectRatio(2f);
    }

    public void bind(ADBean ad) {
        setImageURI(ad.cover);
    }
}
