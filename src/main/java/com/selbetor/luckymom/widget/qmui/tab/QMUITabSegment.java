/*
 * Horizontal tab strip. It keeps a list of tab data and a parallel list of views built from it,
 * and an index in one list matches the other after each rebuild. Selection is held as an index,
 * and an index that is out of range when it is requested waits as a pending index until
 * notifyDataChanged creates the views. When a ViewPager is linked, a tab selection moves the
 * pager, and the pager's page listener selects the tab; both sides check the current value first,
 * so neither sets it again. An inner LinearLayout holds the views and draws the indicator over
 * them after they are drawn.
 */
package com.selbetor.luckymom.widget.qmui.tab;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.selbetor.luckymom.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Row of tabs. Tabs are added with addTab(tabBuilder()...build()) and shown after
 * notifyDataChanged(). A tap selects the tab and then calls the OnTabClickListener; with
 * setupWithViewPager the selection and the pager's page follow each other. MODE_FIXED shares the
 * width equally, MODE_SCROLL lets the tabs keep their width and scroll.
 */
public class QMUITabSegment extends HorizontalScrollView {

    public static final int MODE_SCROLL = 0;
    public static final int MODE_FIXED = 1;

    public interface OnTabClickListener {
        void onTabClick(int index);
    }

    /**
     * A tab as built by QMUITabBuilder.
     */
    public static class Tab {
        final CharSequence text;
        final Drawable normalDrawable;
        final Drawable selectedDrawable;

        Tab(CharSequence text, Drawable normalDrawable, Drawable selectedDrawable) {
            this.text = text;
            this.normalDrawable = normalDrawable;
            this.selectedDrawable = selectedDrawable;
        }
    }

    /**
     * Tab data in the order it was added; views are rebuilt from this list by notifyDataChanged.
     */
    private final List<Tab> mTabs = new ArrayList<>();
    private final List<QMUITabView> mTabViews = new ArrayList<>();
    private final Container mContainer;
    private QMUITabIndicator mIndicator;
    private OnTabClickListener mOnTabClickListener;
    private ViewPager mViewPager;
    private int mMode = MODE_FIXED;
    private int mItemSpaceInScrollMode = 0;
    /**
     * -1 means no tab is selected; otherwise this is always a valid index into mTabViews.
     */
    private int mSelectedIndex = -1;
    /**
     * Index asked for while it was outside mTabViews, for example any index before the first
     * notifyDataChanged.
     */
    private int mPendingIndex = -1;
    private final int mNormalColor;
    private final int mSelectedColor;

    /**
     * One callback is shared by all tab views; indexOf finds the tapped view, and -1 means a view
     * that is no longer in the list, which is ignored.
     */
    private final QMUITabView.Callback mTabCallback = new QMUITabView.Callback() {
        @Override
        public void onClick(QMUITabView tabView) {
            int index = mTabViews.indexOf(tabView);
            if (index < 0) return;
            // Selects before calling the listener, so getSelectedIndex already returns the tapped
            // index inside onTabClick.
            selectTab(index, false, true);
            if (mOnTabClickListener != null) mOnTabClickListener.onTabClick(index);
        }

        @Override
        public void onDoubleClick(QMUITabView tabView) {
        }

        @Override
        public void onLongClick(QMUITabView tabView) {
        }
    };

    public QMUITabSegment(Context context) {
        this(context, null);
    }

    public QMUITabSegment(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        mNormalColor = ContextCompat.getColor(context, R.color.black2);
        mSelectedColor = ContextCompat.getColor(context, R.color.red1);
        mContainer = new Container(context);
        // The container is as wide as its content; setFillViewport decides whether it is stretched
        // to the strip's width.
        addView(mContainer, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public QMUITabBuilder tabBuilder() {
        return new QMUITabBuilder();
    }

    public void addTab(Tab tab) {
        mTabs.add(tab);
    }

    /**
     * Rebuilds the tab views from the added tabs.
     */
    public void notifyDataChanged() {
        mContainer.removeAllViews();
        mTabViews.clear();
        // bind leaves each new view unselected, so the selection has to be applied again after the
        // loop.
        for (Tab tab : mTabs) {
            QMUITabView view = new QMUITabView(getContext());
            view.bind(tab, mNormalColor, mSelectedColor);
            view.setCallback(mTabCallback);
            mTabViews.add(view);
            mContainer.addView(view);
        }
        applyLayoutParams();
        // Picks the index in this order: the current selection, then the pending index, then the
        // pager's page. Example: tab 2 selected and the list shrinks to 2 tabs, so the pending
        // index is tried next, and then the pager.
        int index = mSelectedIndex;
        if (index < 0 || index >= mTabs.size()) index = mPendingIndex;
        if ((index < 0 || index >= mTabs.size()) && mViewPager != null) index = mViewPager.getCurrentItem();
        // Clearing the selection lets selectTab pass its index != mSelectedIndex check and mark
        // the new view; if no index is valid, nothing is selected.
        mSelectedIndex = -1;
        if (index >= 0 && index < mTabs.size()) selectTab(index, true, false);
    }

    private void applyLayoutParams() {
        // Fixed mode needs the container stretched to the strip's width so the weight-1,
        // zero-width tabs split it equally; scroll mode lets it grow wider than the strip.
        setFillViewport(mMode == MODE_FIXED);
        for (int i = 0; i < mTabViews.size(); i++) {
            LinearLayout.LayoutParams lp;
            if (mMode == MODE_FIXED) {
                lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
            } else {
                lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                // The gap goes before every tab except the first, so 3 tabs get 2 gaps.
                lp.leftMargin = i > 0 ? mItemSpaceInScrollMode : 0;
            }
            mTabViews.get(i).setLayoutParams(lp);
        }
    }

    public void setMode(int mode) {
        // Applies to the current views at once; notifyDataChanged applies it again to the views it
        // creates, so call order does not matter.
        mMode = mode;
        applyLayoutParams();
    }

    public void setItemSpaceInScrollMode(int space) {
        mItemSpaceInScrollMode = space;
        applyLayoutParams();
    }

    public void setIndicator(QMUITabIndicator indicator) {
        mIndicator = indicator;
        mContainer.invalidate();
    }

    public void setOnTabClickListener(OnTabClickListener listener) {
        mOnTabClickListener = listener;
    }

    public QMUITabView getTabItemView(int index) {
        return index >= 0 && index < mTabViews.size() ? mTabViews.get(index) : null;
    }

    public int getSelectedIndex() {
        return mSelectedIndex;
    }

    public void selectTab(int index) {
        selectTab(index, false, false);
    }

    /**
     * Marks the tab selected and moves a linked pager to its page. Before the tab views exist the
     * index is kept and applied by notifyDataChanged.
     */
    public void selectTab(int index, boolean noAnimation, boolean fromTabClick) {
        // Also covers -1, which clears any pending index, and every call made before the views
        // exist.
        if (index < 0 || index >= mTabViews.size()) {
            mPendingIndex = index;
            return;
        }
        mPendingIndex = -1;
        if (index != mSelectedIndex) {
            mSelectedIndex = index;
            for (int i = 0; i < mTabViews.size(); i++) {
                mTabViews.get(i).setSelected(i == index);
            }
            scrollToTab(index, noAnimation);
            mContainer.invalidate();
        }
        // Runs even when the tab is already selected, so the pager is brought back to the tab. The
        // pager's listener then sees the position equal to mSelectedIndex and does not call back
        // in.
        if (mViewPager != null && mViewPager.getAdapter() != null
                && index < mViewPager.getAdapter().getCount() && mViewPager.getCurrentItem() != index) {
            mViewPager.setCurrentItem(index, false);
        }
    }

    private void scrollToTab(int index, boolean noAnimation) {
        // Fixed-mode tabs always fit the strip, so there is nothing to scroll.
        if (mMode != MODE_SCROLL) return;
        // Posted so that it runs after layout has given the tab its position; the size is checked
        // again because the views may have been rebuilt in the meantime.
        post(() -> {
            if (index >= mTabViews.size()) return;
            View tab = mTabViews.get(index);
            // Centres the tab: left 400, width 100, strip 300 gives 400 - (300 - 100) / 2 = 300.
            // Tabs near the start give a negative value, which is clamped to 0.
            int target = tab.getLeft() - (getWidth() - tab.getWidth()) / 2;
            if (noAnimation) scrollTo(Math.max(0, target), 0);
            else smoothScrollTo(Math.max(0, target), 0);
        });
    }

    /**
     * Links the tabs to the pager: a tab selection turns the page and a page change selects the
     * tab. With useAdapterTitle false the tabs added by the caller are kept.
     */
    public void setupWithViewPager(ViewPager viewPager, boolean useAdapterTitle) {
        // A null pager unlinks the strip, and the check in the listener then makes an older
        // pager's listener do nothing.
        mViewPager = viewPager;
        if (viewPager == null) return;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The check ignores pagers that were linked earlier and pages that are already
                // selected.
                if (mViewPager == viewPager && position != mSelectedIndex) {
                    selectTab(position, false, false);
                }
            }
        });
        if (useAdapterTitle && viewPager.getAdapter() != null) {
            // Replaces every added tab with one text-only tab per page title, then rebuilds.
            mTabs.clear();
            for (int i = 0; i < viewPager.getAdapter().getCount(); i++) {
                mTabs.add(new Tab(viewPager.getAdapter().getPageTitle(i), null, null));
            }
            notifyDataChanged();
        }
    }

    /**
     * Holds the tab views and draws the indicator under (or over) the selected one.
     */
    private class Container extends LinearLayout {
        Container(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            // LinearLayout skips drawing by default; this is turned off so the container is set up
            // for drawing.
            setWillNotDraw(false);
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            // Children are drawn first so the indicator lies on top of them.
            super.dispatchDraw(canvas);
            if (mIndicator == null || mSelectedIndex < 0 || mSelectedIndex >= mTabViews.size()) return;
            QMUITabView tab = mTabViews.get(mSelectedIndex);
            int left = tab.getLeft();
            int right = tab.getRight();
            if (mIndicator.isWidthFollowContent()) {
                // The content edges are relative to the tab view, so the tab's left is added to
                // get container coordinates.
                right = left + tab.getContentRight();
                left = left + tab.getContentLeft();
            }
            mIndicator.draw(canvas, left, right, getHeight(), mSelectedColor);
        }
    }
}
