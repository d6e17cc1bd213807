package com.selbetor.luckymom.widget.gravitysnaphelper;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Adds space before the first item and after the last one of a linear list, so that the edge
 * items can be snapped to the middle.
 */
public class LinearEdgeDecoration extends RecyclerView.ItemDecoration {

    private final int startPadding;
    private final int endPadding;
    private final int orientation;

    /**
     * @param orientation RecyclerView.HORIZONTAL (0) or RecyclerView.VERTICAL (1)
     */
    public LinearEdgeDecoration(int startPadding, int endPadding, int orientation) {
        this.startPadding = startPadding;
        this.endPadding = endPadding;
        this.orientation = orientation;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) return;
        boolean first = position == 0;
        boolean last = position == state.getItemCount() - 1;
        if (orientation == RecyclerView.HORIZONTAL) {
            if (first) outRect.left = startPadding;
            if (last) outRect.right = endPadding;
        } else {
            if (first) outRect.top = startPadding;
            if (last) outRect.bottom = endPadding;
        }
    }
}
