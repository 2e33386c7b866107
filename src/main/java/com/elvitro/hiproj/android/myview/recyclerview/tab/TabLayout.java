/*
 * Shows a row of equal-width text tabs with an IndicatorView bar along the bottom, and keeps them
 * in step with a PagerScrollTarget. Titles given to setTitles build the tabs and the indicator. A
 * tab click asks the pager to move, and the pager's onPageScrolled and onPageReleased calls then
 * slide the indicator and mark the selected tab. The jumping flag is set on clicks more than one
 * page away, reported by isPagerIdle and cleared on release. Style setters only store values until
 * setTitles or refreshStyle rebuilds the views.
 */
package com.elvitro.hiproj.android.myview.recyclerview.tab;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvitro.hiproj.android.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.view.pager.IndicatorView;
import app.view.pager.PagerCallback;
import app.view.scroll.pager.PagerScrollTarget;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 配合{@link PagerScrollTarget}使用的标签栏
 */
public class TabLayout extends FrameLayout
        implements View.OnClickListener, PagerCallback {

    private LinearLayout tabContainer;
    private IndicatorView indicator;
    private PagerScrollTarget viewPager;
    /**
     * Set by onClick when the target page is more than one away, returned by isPagerIdle and reset
     * in onPageReleased.
     */
    public boolean jumping;

    /**
     * Tab text size in sp, since every use applies it with COMPLEX_UNIT_SP.
     */
    private int textSize = 14;
    private ColorStateList textColor;
    /**
     * Passed unchanged to IndicatorView; values read from XML are in px.
     */
    private int indicatorMargin = 80;
    private int indicatorColor = Color.RED;
    private int roundCorner = 10;
    /**
     * The tab count, the tab tags and the indicator's number of slots all come from the size of
     * this list.
     */
    private List<String> titles;

    public TabLayout(@NonNull Context context) {
        this(context, null);
    }

    public TabLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // Default text colors, replaced below only when the XML sets tabTextColor.
        textColor = getResources().getColorStateList(R.color.text_state_color);

        int minHeight = context.getResources().getDimensionPixelOffset(R.dimen.min_tab_layout_height);
        if (attrs != null) {
            // The R.styleable names passed to ta are indices into R.styleable.TabLayout. Each call supplies
            // its own fallback value.
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TabLayout);
            indicatorColor = ta.getColor(R.styleable.TabLayout_indicatorColor, Color.RED);

            ColorStateList color = ta.getColorStateList(R.styleable.TabLayout_tabTextColor);
            if (color != null)
                textColor = color;

            // getDimension gives px (the fallback is 14 sp in px); pxToSp turns it back into sp,
            // which addTabs and refreshStyle apply with COMPLEX_UNIT_SP.
            textSize = pxToSp(context, ta.getDimension(R.styleable.TabLayout_tabTextSize, 14 * getResources().getDisplayMetrics().scaledDensity));

            indicatorMargin = ta.getDimensionPixelOffset(R.styleable.TabLayout_indicatorMargin, 80);

            // With XML attributes the fallback radius is 2, while a view built without attributes
            // keeps the field default of 10.
            roundCorner = ta.getDimensionPixelOffset(R.styleable.TabLayout_roundCorner, 2);
            ta.recycle();
        }
        this.titles = new ArrayList<>();
        // Layout params come from XML when attributes exist, and the height is then raised to at
        // least min_tab_layout_height.
        LayoutParams lp = attrs == null ? new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT) : new LayoutParams(context, attrs);
        if (lp.height < minHeight)
            lp.height = minHeight;
        setLayoutParams(lp);
        // Titles are still empty here, so this only clears the views; tabs and indicator first
        // appear on setTitles.
        refresh(true);
    }

    private void addIndicator(Context context, int currentPos) {
        List<String> tabTitles = this.titles;
        if (tabTitles == null || tabTitles.isEmpty()) {
            return;
        }
        if (null != indicator) {
            this.removeView(indicator);
        }
        // A new indicator replaces any old one, so a changed title count or style takes effect;
        // added after the tab container, it draws on top of it in this FrameLayout.
        indicator = new IndicatorView(context);
        indicator.setNum(this.titles.size());
        indicator.setMargin(indicatorMargin);
        indicator.setRoundCorner(roundCorner);
        indicator.setIndicatorColor(indicatorColor);
        indicator.setParamCurrentPos(currentPos);
        // 10 px tall, full width, pinned to the bottom edge.
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, 10);
        lp.gravity = Gravity.BOTTOM;
        indicator.setLayoutParams(lp);
        addView(indicator);
    }

    private void addTabs(Context context) {
        List<String> tabTitles = this.titles;
        if (tabTitles == null || tabTitles.isEmpty()) {
            return;
        }
        if (tabContainer != null) {
            clearClickListeners();
            removeView(tabContainer);
        }
        tabContainer = new LinearLayout(context);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        tabContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabContainer.setLayoutParams(params);
        for (int i = 0; i < this.titles.size(); i++) {
            TextView title = new TextView(context);
            // Zero width with weight 1 gives each tab an equal share, e.g. three titles on a 900
            // px row get 300 px each.
            LinearLayout.LayoutParams tabParam
                    = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            title.setLayoutParams(tabParam);
            title.setGravity(Gravity.CENTER);
            title.setText(this.titles.get(i));
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            // The index tag is read back by onClick as the target page and by clearClickListeners
            // to find the tab.
            title.setTag(i);
            title.setTextColor(textColor);
            title.setOnClickListener(this);
            // Selection starts on the first tab, matching the indicator that refresh creates at
            // position 0.
            if (i == 0) {
                title.setSelected(true);
            }
            tabContainer.addView(title);
        }
        addView(tabContainer);
    }

    private void clearClickListeners() {
        List<String> tabTitles = this.titles;
        // Tabs are found by their integer tags from 0 up to the title count; a null list counts as
        // zero.
        int count = tabTitles == null ? 0 : tabTitles.size();
        for (int i = 0; i < count; i++) {
            View view = findViewWithTag(i);
            if (view != null) {
                view.setOnClickListener(null);
            }
        }
    }

    @Override
    public boolean isPagerIdle() {
        return jumping;
    }

    @Override
    public void onPageScrolled(int currentPos, int nextPos, float percentage) {
        // Only moves to a neighbouring page drive the indicator: forward passes percentage as is,
        // e.g. 0.3, and backward shifts it by -1, so 0.3 becomes -0.7. Jumps of more than one page
        // leave it alone.
        if (isNextPage(currentPos, nextPos)) {
            indicator.setPercent((percentage));
        } else if (isPrevPage(currentPos, nextPos)) {
            indicator.setPercent(percentage - 1);
        }
    }

    @Override
    public void onPageReleased() {
        jumping = false;
        // Snaps the indicator and selection to the page the pager settled on; viewPager and
        // indicator are dereferenced, so setViewPager and setTitles must come first.
        int selectPos = viewPager.getCurrentItemPos();
        updateCurrentPos(selectPos);
    }

    private boolean isNextPage(int currentPos, int nextPos) {
        return nextPos - currentPos == 1;
    }

    private boolean isPrevPage(int currentPos, int nextPos) {
        return nextPos - currentPos == -1;
    }

    private boolean isDistantPage(int currentPos, int nextPos) {
        return Math.abs(nextPos - currentPos) > 1;
    }

    /**
     * 确保使用者至少设置了titles，combineViewPager()前需要使用
     */
    public void assertTitlesSet() {
        List<String> tabTitles = this.titles;
        if (tabTitles == null || tabTitles.isEmpty()) {
            // The exception is caught at once, so an empty list only prints a stack trace and the
            // caller carries on.
            try {
                throw new Exception("异常：combineViewPager()之前，请先设置titles！");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void logDebug(String prompt) {
        Log.e("log", "----" + prompt + "----");
    }

    /**
     * Reads the indicator, so titles must have been set.
     */
    public int getPos() {
        return indicator.getPos();
    }

    /**
     * Replaces the titles and rebuilds tabs and indicator with the current style values, selecting
     * the first tab; returns this for chaining.
     */
    public TabLayout setTitles(String[] titleArray) {
        if (!titles.isEmpty())
            titles.clear();
        titles.addAll(Arrays.asList(titleArray));
        refresh(false);
        return this;
    }

    /**
     * With all set, every child is removed first; otherwise addTabs and addIndicator each replace
     * only their own view.
     */
    private void refresh(boolean all) {
        if (all) {
            clearClickListeners();
            removeAllViews();
        }
        addTabs(getContext());
        addIndicator(getContext(), 0);
    }

    public static int pxToSp(Context context, float px) {
        final float scale = context.getResources().getDisplayMetrics().scaledDensity;
        // Rounds to the nearest whole sp, e.g. 42 px at scaledDensity 3.0 gives 14.0 + 0.5, cast
        // down to 14.
        return (int) (px / scale + 0.5f);
    }

    /**
     * Removes listeners, child views and titles, leaving titles, tabContainer and indicator null.
     */
    public void release() {
        clearClickListeners();
        removeAllViews();
        if (titles != null) {
            titles.clear();
        }
        titles = null;
        tabContainer = null;
        indicator = null;
    }

    /**
     * Moves the indicator without animation and selects the matching tab; tabs and indicator must
     * exist.
     */
    public void updateCurrentPos(int current) {
        indicator.setCurrentNoAnim(current);
        selectTab(current);
    }

    private void selectTab(int pos) {
        int count = tabContainer.getChildCount();
        // One tab ends up selected when pos is in range, none otherwise.
        for (int i = 0; i < count; i++) {
            tabContainer.getChildAt(i)
                    .setSelected(pos == i);
        }
    }

    /**
     * Only stores the value; refreshStyle or setTitles applies it to the indicator.
     */
    public TabLayout setIndicatorColor(int indicatorColor) {
        this.indicatorColor = indicatorColor;
        return this;
    }

    @Override
    public void onClick(View v) {
        // Clicks before setViewPager, or after release, are ignored.
        if (viewPager == null || indicator == null)
            return;
        // The tag is the page index set in addTabs. E.g. from page 0, tab 3 gives |3 - 0| = 3 > 1,
        // so jumping becomes true, while tab 1 leaves it false.
        int pos = (int) v.getTag();
        jumping = isDistantPage(viewPager.getCurrentItemPos(), pos);
        viewPager.setCurrentItem(pos);
    }

    //-----------------------------开放给使用者的方法------------------------------

    public TabLayout setIndicatorMargin(int indicatorMargin) {
        this.indicatorMargin = indicatorMargin;
        return this;
    }

    public TabLayout setRoundCorner(int roundCorner) {
        this.roundCorner = roundCorner;
        return this;
    }

    public TabLayout setTextColor(ColorStateList textColor) {
        this.textColor = textColor;
        return this;
    }

    /**
     * Size in sp, applied with COMPLEX_UNIT_SP by addTabs and refreshStyle.
     */
    public TabLayout setTextSize(int textSize) {
        this.textSize = textSize;
        return this;
    }

    public void refreshStyle() {
        // Holds the selected tab's index so that the rebuilt indicator starts there; it stays 0 if
        // no tab is selected.
        int pos = 0;
        if (tabContainer != null) {
            for (int i = 0; i < tabContainer.getChildCount(); i++) {
                TextView tab = (TextView) tabContainer.getChildAt(i);
                tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
                tab.setTextColor(textColor);
                if (tab.isSelected())
                    pos = i;
            }
            tabContainer.invalidate();
        }
        // Rebuilding the indicator is how new color, margin and corner values take effect; this is
        // skipped when there are no titles.
        addIndicator(getContext(), pos);
        invalidate();
    }

    @Override
    public void setViewPager(PagerScrollTarget pager) {
        // Tab clicks and onPageReleased depend on this being set.
        this.viewPager = pager;
    }
}
