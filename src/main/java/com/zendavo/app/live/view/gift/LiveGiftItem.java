/*
 * A gift cell for the live gift grid. It inflates item_live_gift into this LinearLayout and shows
 * a gift bean's name, price and image. It also switches between a selected look (a highlighted
 * background plus a check icon) and a normal look. Equality and hash code depend only on the bound
 * gift bean, so two different cells showing equal gifts compare equal. The ImageLoader model is
 * looked up once, when the cell is built.
 */
package com.zendavo.app.live.view.gift;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendavo.app.ImageLoader;
import com.zendavo.app.FLApplication;
import com.zendavo.app.R;
import com.zendavo.app.live.bean.LiveGiftInfoBean;

import java.util.ArrayList;
import java.util.List;

public class LiveGiftItem extends LinearLayout {

    private TextView nameView;
    private TextView priceView;
    GiftImageView giftImage;
    private ImageView selectIcon;

    private Context context;
    private LiveGiftInfoBean giftInfo;
    private View rootView;
    int unusedIndex;

    private ImageLoader service;

    /**
     * Every constructor ends here, so the model lookup and the inflation run exactly once per
     * cell.
     */
    public LiveGiftItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        this.service = FLApplication.getInstance().getModelManager().getModel(ImageLoader.class);
        initViews();
    }

    /**
     * Creates a new list item.
     */
    public LiveGiftItem(Context context) {
        // Chains through the two-argument constructor, so attrs is null and defStyle is 0.
        this(context, null);

    }

    public LiveGiftItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initViews() {
        // With a non-null root, View.inflate attaches the layout to this cell and returns the
        // root. rootView is therefore this cell, and setSelect's background changes apply to the
        // whole cell.
        rootView = View.inflate(context, R.layout.item_live_gift, this);
        nameView = (TextView) findViewById(R.id.tv_gift_name);
        priceView = (TextView) findViewById(R.id.tv_gift_price);
        giftImage = (GiftImageView) findViewById(R.id.iv_gift);
        selectIcon = (ImageView) findViewById(R.id.iv_select);
    }

    /**
     * A null bean is ignored, so the previous text, image and stored gift stay as they were. The
     * price gets a leading space, so a price of 100 shows as " 100".
     */
    public void setListGiftInfoMessage(LiveGiftInfoBean giftInfo) {
        if (giftInfo != null) {
            this.giftInfo = giftInfo;
            nameView.setText(giftInfo.getName());
            priceView.setText(" " + String.valueOf(giftInfo.getPrice()));
            giftImage.setGift(giftInfo, 256);
        }
    }

    public LiveGiftInfoBean getGiftInfo() {
        return giftInfo;
    }

    /**
     * Both branches set the icon and the background, so a reused cell never keeps the other
     * state's look. INVISIBLE keeps the icon's space, so the cell's layout does not shift when
     * selection changes.
     */
    public void setSelect(boolean isSelect) {
        if (isSelect) {
            rootView.setBackgroundResource(R.mipmap.r_android_live_gift_bg_select);
            selectIcon.setVisibility(View.VISIBLE);
        } else {
            selectIcon.setVisibility(View.INVISIBLE);
            rootView.setBackgroundResource(R.drawable.shape_bg_gift_normal);
        }
        giftImage.setSelect(isSelect);
    }

    List<Bitmap> bitmaps = new ArrayList<>();
    Handler handler = new GiftItemHandler(this);

    /**
     * Cells are equal when they have the same runtime class and their gift beans are equal, or
     * when neither cell has a gift bound yet.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        LiveGiftItem other = (LiveGiftItem) obj;
        if (giftInfo != null) {
            return giftInfo.equals(other.giftInfo);
        }
        return other.giftInfo == null;
    }

    @Override
    public int hashCode() {
        // Returns 0 for a cell with no gift, which keeps it consistent with equals, where two
        // gift-less cells are equal.
        return giftInfo != null ? giftInfo.hashCode() : 0;
    }
}
