/*
 * A single gift cell that shows a gift's image, name and price, plus a selection mark. Selecting
 * the cell asks GiftResourceCache for the gift's burst animation, which is delivered to a
 * GiftBurstCallback. That callback reads the package-private fields gift and selected and the two
 * image views. Deselecting stops the animation and restores the static image. The callback
 * compares against gift and selected, so both must be updated before a load starts.
 */
package com.zendavo.app.live.gift;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendavo.app.R;
import com.zendavo.app.Utils.ImageOptions;
import com.zendavo.app.live.gift.resource.GiftResourceCache;
import com.zendavo.app.live.gift.bean.GiftBean;
import com.nostra13.universalimageloader.core.ImageLoader;

public class GiftItemView extends RelativeLayout {

    ImageView giftImageView;
    ImageView giftGifView;
    private TextView nameView;
    private TextView priceView;
    private ImageView selectIcon;

    /**
     * Current gift; null means the cell is an empty slot.
     */
    GiftBean gift;
    boolean selected = false;

    public GiftItemView(Context context) {
        super(context);
        initView(context);
    }

    public GiftItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public GiftItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        setBackgroundResource(R.drawable.live_gift_item_bg_selector);
        inflate(context, R.layout.view_live_gift_item_cell, this);
        nameView = (TextView) findViewById(R.id.tv_gift_name);
        priceView = (TextView) findViewById(R.id.tv_gift_price);
        giftImageView = (ImageView) findViewById(R.id.iv_gift);
        giftGifView = (ImageView) findViewById(R.id.iv_gift_gif);
        selectIcon = (ImageView) findViewById(R.id.iv_select);
    }

    public ImageView getGiftImg(){
        return giftImageView;
    }

    public ImageView getGiftGifImg(){
        return giftGifView;
    }

    /**
     * A null gift cancels any pending image load so a late result cannot paint into the empty
     * slot, then blanks the texts and clears selection. Otherwise the image is loaded and the
     * selection state is applied before the texts are filled.
     */
    public void setGift(GiftBean gift, boolean isSelected) {
        this.gift = gift;
        if (gift == null) {
            ImageLoader.getInstance().cancelDisplayTask(giftImageView);
            giftImageView.setImageBitmap(null);
            nameView.setText("");
            priceView.setText("");
            priceView.setVisibility(View.INVISIBLE);
            hideSelected();
        } else {
            ImageLoader.getInstance().displayImage(gift.getGifts_image_url(), giftImageView, ImageOptions.getDefaultOptions());
            if (isSelected) {
                showSelected();
            } else {
                hideSelected();
            }
            nameView.setText(this.gift.getName());
            priceView.setText(this.gift.getPrice() + "");
            priceView.setVisibility(View.VISIBLE);
        }
    }

    public void showSelected() {
        selectIcon.setVisibility(VISIBLE);
        selected = true;
        // Updates the view's own selected state, which the background drawable set in initView can
        // react to.
        setSelected(true);
        // Runs after selected is set to true, because the burst callback drops results for cells
        // that are not selected.
        loadGiftBurst();
    }

    public void hideSelected() {
        selectIcon.setVisibility(GONE);
        selected = false;
        setSelected(false);
        hideGifAnimation();
    }

    private void loadGiftBurst() {
        if (gift != null) {
            GiftResourceCache.getInstance().loadDrawable(gift, new GiftBurstCallback(this));
        }
    }

    private void hideGifAnimation() {
        // Acts only when a burst has swapped the image views, so repeated deselects do nothing.
        if (giftImageView.getVisibility() == INVISIBLE || giftGifView.getVisibility() == VISIBLE) {
            Drawable d = giftGifView.getDrawable();
            if (d != null && d instanceof AnimationDrawable) {
                ((AnimationDrawable) d).stop();
            }
            giftGifView.setImageDrawable(null);
            giftGifView.setVisibility(INVISIBLE);
            giftImageView.setVisibility(VISIBLE);
        }
    }

    /**
     * A missing context counts as finishing; a non-Activity context never does.
     */
    final boolean isContextFinishing() {
        Context ctx = this.getContext();
        if (ctx == null) {
            return true;
        } else if (ctx instanceof Activity) {
            return ((Activity) ctx).isFinishing();
        } else {
            return false;
        }
    }

}
