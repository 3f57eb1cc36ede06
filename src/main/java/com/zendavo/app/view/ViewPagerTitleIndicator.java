/*
 * A horizontally scrolling tab strip. A vertical container stacks a row of fixed-width title
 * TextViews over a coloured indicator bar. populateTitles builds the titles and places the bar
 * under the selected one by shifting it index × (columnWidth + titleMargin) pixels.
 * setTitleSelected updates selection state, scrolls the title into view and animates the bar from
 * the previous index. Left and right arrow views, if given, are shown depending on whether content
 * lies beyond either edge of the screen width.
 */
package com.zendavo.app.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendavo.app.R;

import java.util.List;

public class ViewPagerTitleIndicator extends HorizontalScrollView {
    private Context context = null;
    /**
     * Package-visible so TitleClickListener can report taps through it.
     */
    OnTitleSelectListener titleSelectListener = null;
    /**
     * titleMargin is every title's left margin; lastTitleMargin is added as right margin on the
     * last title only. Both start from indicator_text_margin.
     */
    int titleMargin = 0;
    int lastTitleMargin = 0;
    /**
     * 屏幕正常状态下所有标签栏的总距离
     */
    private int contentWidth = 0;
    /**
     * 屏幕可以见区域的宽度
     */
    private int screenWidth = 0;
    /**
     * Package-visible because TitleClickListener walks its children to update selection.
     */
    LinearLayout titleContainer = null;
    private LinearLayout tabContainer = null;
    /**
     * 当前选中的标签栏
     */
    private int selectedIndex = 0;
    private View indicatorView = null;
    /**
     * Width of each title and of the indicator bar; part of every bar offset.
     */
    private int columnWidth;
    private int indicatorHeight;
    private int animationDuration = 400;
    private int maxTitleNumber = 4;
    private boolean needLeftRightPadding = true;
    private int indicatorColorResId = android.R.color.darker_gray;
    private int textViewSize = 16;
    private ColorStateList textColorStateList = null;
    private View leftArrowView = null;
    private View rightArrowView = null;
    boolean clickTitleEnable = true;

    public ViewPagerTitleIndicator(Context context) {
        super(context);
        initView(context);
    }

    public ViewPagerTitleIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public ViewPagerTitleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public void setOnTitleSelectListener(OnTitleSelectListener l) {
        this.titleSelectListener = l;
    }

    public void setAnimationDuration(int duration) {
        // Zero or negative durations fall back to 100.
        this.animationDuration = (duration <= 0) ? 100 : duration;
    }

    public void setNeedLeftRightPadding(boolean needLeftRightPadding) {
        this.needLeftRightPadding = needLeftRightPadding;
    }

    /**
     * Ignored once titles exist, since their widths and the bar offsets were built with the old
     * value.
     */
    public void setColumnWidth(int columnWidth) {
        if (titleContainer == null || titleContainer.getChildCount() == 0) {
            this.columnWidth = columnWidth;
        }
    }

    public void setMaxTitleNumber(int maxTitleNumber) {
        // Negative values fall back to 4; zero is accepted.
        this.maxTitleNumber = (maxTitleNumber < 0) ? 4 : maxTitleNumber;
    }

    public void setIndicatorColorResId(int indicatorColorResId) {
        // 滑动指示器背景颜色
        this.indicatorColorResId = indicatorColorResId;
    }

    /**
     * Requires initView to have run; only the space above the titles changes now, while a bar
     * already created keeps its old height until the next populateTitles.
     */
    public void setIndicatorHeight(int indicatorHeight) {
        this.indicatorHeight = indicatorHeight;
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) titleContainer.getLayoutParams();
        layoutParams.topMargin = indicatorHeight;
        titleContainer.setLayoutParams(layoutParams);
    }

    public void setTextViewSize(int textSize) {
        this.textViewSize = textSize;
    }

    public void setTextColorStateList(ColorStateList textColorList) {
        this.textColorStateList = textColorList;
    }

    public void setArrowViews(View leftArrowView, View rightArrowView) {
        this.leftArrowView = leftArrowView;
        this.rightArrowView = rightArrowView;
    }

    public void setClickTitleEnable(boolean clickTitleEnable) {
        this.clickTitleEnable = clickTitleEnable;
    }

    private void initView(Context context) {
        this.context = context;
        // 获取可用屏幕宽度
        DisplayMetrics dm = this.getResources().getDisplayMetrics();
        // The full display width, used in place of this view's own width in arrow and scroll
        // calculations.
        screenWidth = dm.widthPixels;
        // 默认指示器高度
        indicatorHeight = getResources().getDimensionPixelSize(R.dimen.indicator_indicator_line_height);
        // 默认字体颜色
        textColorStateList = this.getResources().getColorStateList(android.R.color.black);
        // 创建存放标签栏的容器
        tabContainer = new LinearLayout(this.context);
        titleContainer = new LinearLayout(this.context);
        tabContainer.setOrientation(LinearLayout.VERTICAL);
        titleContainer.setOrientation(LinearLayout.HORIZONTAL);
        // Wrap-content width lets the strip grow past the screen so the scroll view can scroll it.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT);
        addView(tabContainer, lp);

        // Zero height with weight 1 makes the title row take the height left after the indicator
        // bar; topMargin reserves indicatorHeight above it.
        LinearLayout.LayoutParams tabParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, 0);
        tabParams.weight = 1;
        tabParams.topMargin = indicatorHeight;
        tabContainer.addView(titleContainer, tabParams);
        // 标签栏item左右margin
        titleMargin = lastTitleMargin = this.getResources().getDimensionPixelSize(R.dimen.indicator_text_margin);
        // 标签栏默认宽度
        columnWidth = getResources().getDimensionPixelSize(R.dimen.indicator_text_width);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Arrows are updated only when both are set. Example: screenWidth 1080 and contentWidth
        // 1500 keep the right arrow visible until the scroll offset reaches 420.
        if (leftArrowView != null && rightArrowView != null) {
            if (l > 0) {
                leftArrowView.setVisibility(View.VISIBLE);
            } else {
                leftArrowView.setVisibility(View.GONE);
            }
            if (screenWidth + l < contentWidth) {
                rightArrowView.setVisibility(View.VISIBLE);
            } else {
                rightArrowView.setVisibility(View.GONE);
            }
        }
    }
    /**
     * 提供标签栏内容数据
     *
     * @param titles
     *            标题集合
     * @param selectedIndex
     *            当前选择标签索引
     */
    public void populateTitles(List<String> titles, int selectedIndex) {
        titleContainer.removeAllViews();
        int count = titles.size();
        // Example: titleMargin 20, columnWidth 200, 5 titles and lastTitleMargin 20 give (20 +
        // 200) × 5 + 20 = 1120.
        contentWidth = (titleMargin + columnWidth) * count + lastTitleMargin;
        for (int i = 0; i < count; i++) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(columnWidth, ViewGroup.LayoutParams.MATCH_PARENT);
            lp.leftMargin = titleMargin;
            if (i == count - 1) {
                lp.rightMargin = lastTitleMargin;
            }
            // 初始化TextView
            TextView textView = createTitleView(i, titles.get(i));
            // Marks the view; selectedIndex is updated below so setTitleSelected animates from it.
            if (selectedIndex == i) {
                textView.setSelected(true);
            }
            // Each title gets its own listener bound to this indicator.
            textView.setOnClickListener(new TitleClickListener(this));
            titleContainer.addView(textView, lp);
        }
        // 初始化滑动标识Indicator
        indicatorView = new View(this.context);
        indicatorView.setBackgroundResource(indicatorColorResId);
        LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(columnWidth, indicatorHeight);
        lp3.leftMargin = titleMargin;
        tabContainer.addView(indicatorView, lp3);
        this.selectedIndex = selectedIndex;
        // Example: index 2 with columnWidth 200 and titleMargin 20 puts the bar at 440 px.
        int indicatorPixel = selectedIndex * (columnWidth + titleMargin);
        // API 11 and up shift the view directly; older versions use a zero-length
        // TranslateAnimation with fill-after to hold the offset.
        if (Build.VERSION.SDK_INT >= 11) {
            indicatorView.setTranslationX(indicatorPixel);
        } else {
            Animation initAnimation = new TranslateAnimation(indicatorPixel, indicatorPixel, 0, 0);
            initAnimation.setFillAfter(true);
            indicatorView.startAnimation(initAnimation);
        }
        // 左右箭头处理
        if (leftArrowView != null) {
            // Hidden on repopulation; onScrollChanged shows it again once the strip is scrolled
            // right.
            leftArrowView.setVisibility(View.GONE);
        }
        if (rightArrowView != null) {
            if (contentWidth > screenWidth) {
                rightArrowView.setVisibility(View.VISIBLE);
            } else {
                rightArrowView.setVisibility(View.GONE);
            }
        }
    }
    /**
     * <p>标签栏选中，标签滚动条展示动画<p/>
     * @param index 索引
     */
    public void setTitleSelected(int index) {
        // Selecting the current index does nothing: no scroll, no state change, no animation.
        if (selectedIndex != index) {
            scrollToTitle(index);
            int childrenCount = titleContainer.getChildCount();
            for (int i = 0; i < childrenCount; i++) {
                View child = titleContainer.getChildAt(i);
                if (i == index) {
                    child.setSelected(true);
                } else {
                    child.setSelected(false);
                }
            }
            // The start comes from the previous selectedIndex, so that field must still hold the
            // old value here. Example: 1 to 3 with 200 and 20 animates from 220 to 660.
            int indicatorStartPixel = selectedIndex * (columnWidth + titleMargin);
            int indicatorEndPixel = (columnWidth + titleMargin) * index;
            if (Build.VERSION.SDK_INT >= 11) {
                ObjectAnimator animator = ObjectAnimator.ofFloat(indicatorView, "translationX", new float[] { indicatorStartPixel, indicatorEndPixel });
                animator.setDuration(animationDuration);
                animator.start();
            } else {
                Animation mAnimation = new TranslateAnimation(indicatorStartPixel, indicatorEndPixel, 0, 0);
                mAnimation.setDuration(animationDuration);
                mAnimation.setFillAfter(true);
                indicatorView.startAnimation(mAnimation);
            }
            // Updated last so the next call animates from this position.
            selectedIndex = index;
        }
    }
    /**
     * 标签栏初始化
     * @param index
     * @param titleValue
     * @return TextView
     */
    private TextView createTitleView(int index, String titleValue) {
        TextView textView = new TextView(this.context);
        textView.setGravity(Gravity.CENTER);
        // The index doubles as the view id; TitleClickListener matches on it.
        textView.setId(index);
        textView.setMaxLines(1);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        // textViewSize and textColorStateList are read only here, so their setters must be called
        // before populateTitles.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textViewSize);
        textView.setText(titleValue);
        textView.setTextColor(textColorStateList);
        return textView;
    }
    /**
     * <p>使当前标签栏自动滚动到可视区位置<p/>
     * @param position 索引
     */
    private void scrollToTitle(int position) {
        // The first and last titles snap to the ends; a middle title scrolls only as far as needed
        // to bring it fully on screen.
        if (titleContainer == null || titleContainer.getChildCount() == 0) {
            return;
        } else if (position == 0) {
            // 滚动到首部
            this.smoothScrollTo(0, 0);
            return;
        } else if (position == titleContainer.getChildCount()-1) {
            // 滚动到尾部
            this.smoothScrollTo(contentWidth - screenWidth, 0);
            return;
        }
        View titleView = titleContainer.getChildAt(position);
        int width = titleView.getMeasuredWidth();
        int x = titleView.getLeft() - getScrollX();
        // Example: left 1100, width 200, scrollX 0 and screenWidth 1080 give maxX 1300, so the
        // scroll target is 220.
        int maxX = width + titleView.getLeft() - getScrollX();
        if (x < 0) {
            this.smoothScrollTo(titleView.getLeft(),0);
        } else if (maxX > screenWidth) {
            final int scrollX = getScrollX() + (maxX - screenWidth);
            this.smoothScrollTo(scrollX, 0);
        }
    }
    /**
     * 标签栏选择事件
     */
    public interface OnTitleSelectListener {
        /**
         * 当标签栏选中时触发
         * @param index 索引
         */
        void onTitleSelected(int index);
    }
}
