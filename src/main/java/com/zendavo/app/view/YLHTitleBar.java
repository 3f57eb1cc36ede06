/*
 * A horizontal title bar that, once bound to a ViewPager, holds one TextView tab per adapter page.
 * It uses normal and selected colours and sizes, and the first tab starts highlighted. Each tab's
 * clicks go to a TitleBarTabClickListener with its index, and page changes go to a
 * TitleBarPageListener; both are given this bar. The colour, size and alpha setters always store
 * their values, but restyle existing tabs only after setupWithViewPager has run.
 */
package com.zendavo.app.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendavo.app.R;

public class YLHTitleBar extends LinearLayout {

    private TextView firstTitleView;
    ViewPager viewPager;
    /**
     * Read by setTabColors and setNormalAlaph to decide which tab gets the selected style.
     */
    int selectedIndex = 0;
    int selectedColor = 0xffff0000;
    int normalColor = Color.BLACK;
    int normalTextSize = 14;
    int selectedTextSize = 14;
    private int normalAlpha = 255;
    private boolean pagerAttached = false;
    private Drawable drawables[];
    private LinearLayout.LayoutParams titleLayoutParams;
    private boolean textBold;
    public YLHTitleBar(Context context) {
        this(context,null);
    }

    public YLHTitleBar(Context context, AttributeSet attrs) {
        this(context, attrs,0);

    }

    public YLHTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflates tab_title_layout into this bar; tv1's layout params become the template for
        // every generated tab.
        inflate(context, R.layout.tab_title_layout,this);
        firstTitleView = (TextView) findViewById(R.id.tv1);
        titleLayoutParams = (LayoutParams) firstTitleView.getLayoutParams();
    }

    /**
     * Requires the pager to have an adapter. removeAllViews discards the inflated placeholder,
     * including tv1, before the tabs are added.
     */
    public void setupWithViewPager(ViewPager pager){
        this.viewPager = pager;
        PagerAdapter adapter = this.viewPager.getAdapter();
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView textView = new TextView(getContext());
            // All tabs share this one LayoutParams instance taken from tv1.
            textView.setLayoutParams(titleLayoutParams);
            textView.setTextSize(normalTextSize);
            // textBold is read only here, so setTextBold affects only tabs created by a later
            // call.
            textView.getPaint().setFakeBoldText(textBold);
            textView.setTextColor(normalColor);
            textView.setGravity(Gravity.CENTER);
            textView.setText(adapter.getPageTitle(i));
            if(i == 0) {
                textView.setTextColor(selectedColor);
                textView.setTextSize(selectedTextSize);
            }
            textView.setOnClickListener(new TitleBarTabClickListener(this,i));
            addView(textView);
        }
        this.viewPager.addOnPageChangeListener(new TitleBarPageListener(this));
        // From here on the setters restyle existing tabs instead of only storing values.
        pagerAttached = true;
    }

    /**
     * 设置正常和选中状态的颜色
     * @param normalColor
     * @param selectedColor
     */
    public void setTabColors(int normalColor,int selectedColor){
        this.normalColor = normalColor;
        this.selectedColor = selectedColor;
        if(!pagerAttached) return;
        for (int i = 0; i < getChildCount(); i++) {
            // The tab at selectedIndex gets the selected colour; all others get the normal one.
            if(i == selectedIndex) {
                ((TextView) getChildAt(i)).setTextColor(selectedColor);
                continue;
            }
            ((TextView)getChildAt(i)).setTextColor(normalColor);
        }
    }

    public void setTabTextSizes(int normalTextSize,int selectedTextSize){
        this.normalTextSize = normalTextSize;
        this.selectedTextSize = selectedTextSize;

        if(!pagerAttached) return;

        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextSize(normalTextSize);
            // The selected size goes to the first tab, index 0, independent of selectedIndex.
            if(i == 0)
                ((TextView)getChildAt(i)).setTextSize(selectedTextSize);
        }
    }


    /**
     * 已废弃,不建议使用
     * @param normalAlaph
     */
    @Deprecated
    public void setNormalAlaph(int normalAlaph){
        this.normalAlpha = normalAlaph;
        if(!pagerAttached) return;
        if(!pagerAttached) return;
        for (int i = 0; i < getChildCount(); i++) {
            // Alpha is applied to a tab's background only when it has one; the tabs built in
            // setupWithViewPager get no background there.
            Drawable background = getChildAt(i).getBackground();
            if (i == selectedIndex) {
                if (background != null) background.setAlpha(255);
                return;
            }
           if (background != null) background.setAlpha(normalAlpha);
        }

    }

    /**
     * Stored only; see setupWithViewPager for when it takes effect.
     */
    public void setTextBold(boolean isBold){
        this.textBold = isBold;
    }
}
