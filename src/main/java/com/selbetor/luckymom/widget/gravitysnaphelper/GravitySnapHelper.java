/*
 * Snaps a RecyclerView so the nearest child lines up with the start, centre or end of the padded
 * area, and reports each new resting position once. findSnapView scans the laid-out children with
 * distanceToSnap and picks the one closest to the snap line. calculateDistanceToFinalSnap turns
 * that same distance into the scroll that LinearSnapHelper runs. attachToRecyclerView moves the
 * scroll listener to the new list and drops the cached OrientationHelper, which helper() then
 * rebuilds lazily for the current layout manager.
 */
package com.selbetor.luckymom.widget.gravitysnaphelper;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;

/**
 * Snaps a horizontal list so an item settles at its start, centre or end (Gravity.START, CENTER
 * or END) and reports the snapped position to a SnapListener when the list comes to rest.
 */
public class GravitySnapHelper extends LinearSnapHelper {

    public interface SnapListener {
        void onSnap(int position);
    }

    private final int gravity;
    private final SnapListener listener;
    private RecyclerView recyclerView;
    private OrientationHelper helper;
    /**
     * Last position passed to the listener, so coming to rest on the same child again does not
     * repeat the callback.
     */
    private int lastSnappedPosition = RecyclerView.NO_POSITION;

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView rv, int newState) {
            // Only the idle state counts, so a fling or drag that passes over items reports
            // nothing until the list has stopped.
            if (newState != RecyclerView.SCROLL_STATE_IDLE || listener == null) return;
            View snapView = findSnapView(rv.getLayoutManager());
            if (snapView == null) return;
            int position = rv.getChildAdapterPosition(snapView);
            // Example: resting on 3, then scrolling away and back to 3, reports nothing; then
            // resting on 4 reports 4 and stores it.
            if (position != RecyclerView.NO_POSITION && position != lastSnappedPosition) {
                lastSnappedPosition = position;
                listener.onSnap(position);
            }
        }
    };

    public GravitySnapHelper(int gravity, @Nullable SnapListener listener) {
        this.gravity = gravity;
        this.listener = listener;
    }

    @Override
    public void attachToRecyclerView(@Nullable RecyclerView rv) throws IllegalStateException {
        if (recyclerView != null) recyclerView.removeOnScrollListener(scrollListener);
        recyclerView = rv;
        // Cleared so helper() builds a new OrientationHelper for the newly attached list instead
        // of reusing one bound to the old layout manager.
        helper = null;
        if (rv != null) rv.addOnScrollListener(scrollListener);
        super.attachToRecyclerView(rv);
    }

    private OrientationHelper helper(RecyclerView.LayoutManager lm) {
        // Rebuilt when the layout manager changes, for example after setLayoutManager, because the
        // helper measures against one specific manager.
        if (helper == null || helper.getLayoutManager() != lm) {
            helper = lm.canScrollHorizontally() ? OrientationHelper.createHorizontalHelper(lm)
                    : OrientationHelper.createVerticalHelper(lm);
        }
        return helper;
    }

    /**
     * Distance that brings the view to the snap line.
     */
    int distanceToSnap(RecyclerView.LayoutManager lm, View view) {
        OrientationHelper h = helper(lm);
        // A positive result means the view lies past the snap line and the list must scroll
        // forward. Any gravity other than START or END falls through to centre. Centre example:
        // padded start 0 and total space 1000 put the line at 500; a child starting at 620 and 200
        // wide has its centre at 720, so the result is 220.
        switch (gravity) {
            case Gravity.START:
                return h.getDecoratedStart(view) - h.getStartAfterPadding();
            case Gravity.END:
                return h.getDecoratedEnd(view) - h.getEndAfterPadding();
            default:
                int childCenter = h.getDecoratedStart(view) + h.getDecoratedMeasurement(view) / 2;
                int center = h.getStartAfterPadding() + h.getTotalSpace() / 2;
                return childCenter - center;
        }
    }

    @Override
    public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager lm, @NonNull View targetView) {
        int[] out = new int[2];
        if (lm.canScrollHorizontally()) out[0] = distanceToSnap(lm, targetView);
        else out[1] = distanceToSnap(lm, targetView);
        return out;
    }

    @Override
    public View findSnapView(RecyclerView.LayoutManager lm) {
        // Non-linear layout managers and an empty list fall back to LinearSnapHelper's own choice.
        if (!(lm instanceof LinearLayoutManager) || lm.getChildCount() == 0) return super.findSnapView(lm);
        View closest = null;
        int best = Integer.MAX_VALUE;
        for (int i = 0; i < lm.getChildCount(); i++) {
            View child = lm.getChildAt(i);
            // Absolute value, so children on either side of the line compete. On a tie the earlier
            // child wins, because the comparison is strict.
            int distance = Math.abs(distanceToSnap(lm, child));
            if (distance < best) {
                best = distance;
                closest = child;
            }
        }
        return closest;
    }
}
