/*
 * A single gift cell: it inflates item_live_gift into itself, shows the gift's name, price and
 * image, and switches between selected and normal backgrounds on request. Equality and hash follow
 * only the bound LiveGiftInfoBean, which lets the dialog treat two cells showing the same gift as
 * the same combo target.
 */
package com.zendavo.app.live.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendavo.app.FLApplication;
import com.zendavo.app.ImageLoader;
import com.zendavo.app.R;
import com.zendavo.app.live.bean.LiveGiftInfoBean;

import java.util.ArrayList;
import java.util.List;

public class LiveGiftItem extends LinearLayout {

    /**
     * 视图
     */
    private View rootView;
    /**
     * 控件
     */
    private TextView nameText;
    private TextView priceText;
    GiftImageView giftImage;
    /**
     * 礼物信息
     */
    private Context context;
    private LiveGiftInfoBean giftInfo;
    private ImageLoader appSettings;
    int index;
    List<Bitmap> bitmaps = new ArrayList<>();
    Handler handler = new GiftItemHandler(this);

    public LiveGiftItem(Context context) {
        this(context, null);
    }

    public LiveGiftItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 礼物标签
     *
     * @param context
     * @param attrs
     * @param defStyle
     */
    public LiveGiftItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        appSettings = FLApplication.getInstance().getModelManager().getModel(ImageLoader.class);
        initViews();

    }

    /**
     * 初始化试图
     */
    private void initViews() {
        // With this view passed as root, inflate attaches the layout as a child and returns this
        // view, so rootView is the cell itself.
        rootView = View.inflate(context, R.layout.item_live_gift, this);
        nameText = (TextView) findViewById(R.id.tv_gift_name);
        priceText = (TextView) findViewById(R.id.tv_gift_price);
        giftImage = (GiftImageView) findViewById(R.id.iv_gift);
    }

    /**
     * 设置礼物
     *
     * @param giftInfo
     */
    public void setListGiftInfoMessage(LiveGiftInfoBean giftInfo) {
        // A null argument is ignored, and the cell keeps the gift it showed before.
        if (giftInfo != null) {
            this.giftInfo = giftInfo;
            nameText.setText(giftInfo.getName());
            priceText.setText(" " + String.valueOf(giftInfo.getPrice()));
            giftImage.showGift(giftInfo, 256);
        }
    }

    /**
     * 获取礼物
     *
     * @return LiveGiftInfoBean
     */
    public LiveGiftInfoBean getGiftInfo() {
        return giftInfo;
    }

    /**
     * 选中
     *
     * @param value
     */
    public void setSelect(boolean value) {
        // Background and image highlight switch together; the dialog calls this with false on
        // dismiss and when a different cell's gift is sent.
        if (value) {
            rootView.setBackgroundResource(R.drawable.shape_bg_gift_select);
        } else {
            rootView.setBackgroundResource(R.drawable.shape_bg_gift_normal);
        }
        giftImage.setSelect(value);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        LiveGiftItem that = (LiveGiftItem) o;

        // Two cells with no gift bound are equal.
        if (giftInfo != null ? !giftInfo.equals(that.giftInfo) : that.giftInfo != null)
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Consistent with equals: the same gift info gives the same hash, and no gift gives 0.
        return giftInfo != null ? giftInfo.hashCode() : 0;
    }
}
