/*
 * Fills a horizontal scroller with one tab per adapter page and keeps the tab state in step with
 * the ViewPager. setViewPager inflates each tab into a LinearLayout strip and hooks a PageListener
 * onto the pager. The pager's page changes reach selectTab through that listener, which then
 * forwards every callback to the outside listener. onDraw draws the underline beneath the pager's
 * current tab. setCustomTabView and setDistributeEvenly take effect only if they are called before
 * setViewPager, because their values are read while the tabs are inflated.
 */
package com.lanvonex.mobile.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A row of tabs, one per page of a ViewPager, titled with the adapter's page titles. A tap on a tab
 * shows its page; the tab of the shown page is selected (and underlined, unless turned off). Page
 * changes are passed on to the listener set here.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    /**
     * The scroller's only child; child i is the tab of page i, so selectTab and onDraw look tabs
     * up by page index.
     */
    private final LinearLayout tabStrip;
    private final Paint underlinePaint = new Paint();
    /**
     * The underline is 3 dp in pixels: at density 2.0 it is 6 px.
     */
    private final int underlineHeight;
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener pageChangeListener;
    @LayoutRes private int tabViewLayoutId;
    @IdRes private int tabViewTextViewId;
    private boolean distributeEvenly;
    private boolean withUnderline = true;

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // This stretches the strip to at least the scroller's width, so weighted tabs share the
        // whole width.
        setFillViewport(true);
        // A ViewGroup skips onDraw by default, and without this call the underline would not be
        // drawn.
        setWillNotDraw(false);
        underlineHeight = Math.round(3 * getResources().getDisplayMetrics().density);
        tabStrip = new LinearLayout(context);
        addView(tabStrip, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    /**
     * The layout is inflated for each tab, and the id must name a TextView in it, since the found
     * view is cast to TextView in setViewPager and in onDraw.
     */
    public void setCustomTabView(@LayoutRes int layoutResId, @IdRes int textViewId) {
        tabViewLayoutId = layoutResId;
        tabViewTextViewId = textViewId;
    }

    public void setDistributeEvenly(boolean distributeEvenly) {
        this.distributeEvenly = distributeEvenly;
    }

    /**
     * invalidate redraws at once, so the underline appears or goes without waiting for a page
     * change.
     */
    public void setWithUnderline(boolean withUnderline) {
        this.withUnderline = withUnderline;
        invalidate();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pageChangeListener = listener;
    }

    /**
     * The tabs are built from the adapter as it is at this call; a null pager leaves no tabs and
     * no underline.
     */
    public void setViewPager(ViewPager viewPager) {
        tabStrip.removeAllViews();
        this.viewPager = viewPager;
        if (viewPager == null) {
            return;
        }
        viewPager.addOnPageChangeListener(new PageListener());
        PagerAdapter adapter = viewPager.getAdapter();
        // With no adapter, the strip stays empty.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            View tab = LayoutInflater.from(getContext()).inflate(tabViewLayoutId, tabStrip, false);
            ((TextView) tab.findViewById(tabViewTextViewId)).setText(adapter.getPageTitle(i));
            if (distributeEvenly) {
                // Width 0 with weight 1 gives each tab an equal share of the strip.
                tab.setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            }
            // The click lambda needs a fixed copy of the index for each tab.
            final int position = i;
            tab.setOnClickListener(v -> viewPager.setCurrentItem(position));
            tabStrip.addView(tab);
        }
        // Marks the pager's current page at once, since no page-change callback arrives for it.
        selectTab(viewPager.getCurrentItem());
    }

    /**
     * setSelected lets selected-state colours and drawables show. An index outside the strip still
     * clears all tabs but skips the scroll.
     */
    private void selectTab(int position) {
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            tabStrip.getChildAt(i).setSelected(i == position);
        }
        View tab = tabStrip.getChildAt(position);
        if (tab != null) {
            // Scrolls so that the tab's left edge lines up with the start of the view.
            smoothScrollTo(tab.getLeft(), 0);
        }
        invalidate();
    }

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);
        // The underline follows the pager's current item, so it stays correct even between
        // selectTab calls.
        View tab = viewPager != null ? tabStrip.getChildAt(viewPager.getCurrentItem()) : null;
        if (withUnderline && tab != null) {
            // The paint takes the tab text's current colour, so a selected-state colour list also
            // colours the underline.
            underlinePaint.setColor(((TextView) tab.findViewById(tabViewTextViewId)).getCurrentTextColor());
            canvas.drawRect(tab.getLeft(), getHeight() - underlineHeight, tab.getRight(), getHeight(), underlinePaint);
        }
    }

    /**
     * Each of the three callbacks is passed on; only onPageSelected also updates the tabs.
     */
    private class PageListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (pageChangeListener != null) {
                pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // The tabs are updated before the outside listener hears of the change, so it already
            // sees the new selection.
            selectTab(position);
            if (pageChangeListener != null) {
                pageChangeListener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (pageChangeListener != null) {
                pageChangeListener.onPageScrollStateChanged(state);
            }
        }
    }
}
