/*
 * RecyclerView that always carries a centre-gravity GravitySnapHelper and relays its snap events
 * to a listener that can be replaced at any time. smoothScrollToPosition uses the helper's
 * distance, so a scroll made in code ends with the target centred, the same place a fling snaps
 * to.
 */
package com.selbetor.luckymom.widget.gravitysnaphelper;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

/**
 * RecyclerView with a GravitySnapHelper attached (centre gravity): it comes to rest with an item
 * in the middle, and smoothScrollToPosition brings the item to the middle as well.
 */
public class GravitySnapRecyclerView extends RecyclerView {

    private GravitySnapHelper snapHelper;
    private GravitySnapHelper.SnapListener snapListener;

    public GravitySnapRecyclerView(Context context) {
        this(context, null);
    }

    public GravitySnapRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        attachHelper();
    }

    private void attachHelper() {
        if (snapHelper != null) snapHelper.attachToRecyclerView(null);
        // The lambda reads snapListener on each snap, so setSnapListener works before or after
        // attachment without rebuilding the helper.
        snapHelper = new GravitySnapHelper(Gravity.CENTER, position -> {
            if (snapListener != null) snapListener.onSnap(position);
        });
        snapHelper.attachToRecyclerView(this);
    }

    public void setSnapListener(GravitySnapHelper.SnapListener listener) {
        snapListener = listener;
    }

    @Override
    public void smoothScrollToPosition(int position) {
        LayoutManager lm = getLayoutManager();
        // Without a layout manager there is nothing to scroll, so the call does nothing.
        if (lm == null) return;
        LinearSmoothScroller scroller = new LinearSmoothScroller(getContext()) {
            @Override
            public int calculateDxToMakeVisible(View view, int snapPreference) {
                // LinearSmoothScroller expects the offset to add to the view, so the snap distance
                // is negated: a child 220px right of centre yields -220. The axis that cannot
                // scroll gets 0.
                return lm.canScrollHorizontally() ? -snapHelper.distanceToSnap(lm, view) : 0;
            }

            @Override
            public int calculateDyToMakeVisible(View view, int snapPreference) {
                return lm.canScrollVertically() ? -snapHelper.distanceToSnap(lm, view) : 0;
            }
        };
        scroller.setTargetPosition(position);
        lm.startSmoothScroll(scroller);
    }
}
