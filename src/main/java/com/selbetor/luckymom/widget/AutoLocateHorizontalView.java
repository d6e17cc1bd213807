package com.selbetor.luckymom.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * Horizontal RecyclerView that always settles with one item in its centre: that item is the
 * selected one. The adapter must implement IAutoLocateHorizontalView; it is told which bound
 * items are selected and supplies an item view to size the edge padding.
 */
public class AutoLocateHorizontalView extends RecyclerView {

    public interface IAutoLocateHorizontalView {
        /**
         * An inflated item view, used to learn the item width.
         */
        View getItemView();

        /**
         * Called for every shown item when the selection changes or the item is attached;
         * screenWidth is the width of this list.
         */
        void onViewSelected(boolean isSelected, int pos, RecyclerView.ViewHolder holder, int screenWidth);
    }

    public interface OnSelectedPositionChangedListener {
        void selectedPositionChanged(int pos);
    }

    private IAutoLocateHorizontalView mLocateAdapter;
    private OnSelectedPositionChangedListener mListener;
    private int selectPos = 0;
    private int initPos = 0;
    private boolean moveFinished = true;

    public AutoLocateHorizontalView(Context context) {
        super(context);
    }

    public AutoLocateHorizontalView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSelectedPositionChangedListener(OnSelectedPositionChangedListener listener) {
        mListener = listener;
    }

    /**
     * Item selected when the adapter is set.
     */
    public void setInitPos(int initPos) {
        this.initPos = initPos;
    }

    public int getSelectPos() {
        return selectPos;
    }

    public boolean isMoveFinished() {
        return moveFinished;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (!(adapter instanceof IAutoLocateHorizontalView)) {
            throw new IllegalArgumentException("adapter must implement IAutoLocateHorizontalView");
        }
        mLocateAdapter = (IAutoLocateHorizontalView) adapter;
        selectPos = initPos;
        super.setAdapter(adapter);
        post(() -> {
            // Edge padding lets the first and the last item reach the centre.
            View item = getChildCount() > 0 ? getChildAt(0) : mLocateAdapter.getItemView();
            int itemWidth = item == null ? 0 : item.getWidth();
            int padding = Math.max(0, (getWidth() - itemWidth) / 2);
            setClipToPadding(false);
            setPadding(padding, getPaddingTop(), padding, getPaddingBottom());
            scrollToPosition(selectPos);
            post(() -> moveToPosition(selectPos));
        });
    }

    /**
     * Scrolls the item at pos to the centre; it becomes the selection when the scroll stops.
     */
    public void moveToPosition(int pos) {
        if (getAdapter() == null || pos < 0 || pos >= getAdapter().getItemCount()) return;
        moveFinished = false;
        View target = getLayoutManager() == null ? null : getLayoutManager().findViewByPosition(pos);
        if (target == null) {
            scrollToPosition(pos);
            post(() -> moveToPosition(pos));
            return;
        }
        int dx = centerOf(target) - getWidth() / 2;
        if (dx == 0) {
            select(pos);
        } else {
            smoothScrollBy(dx, 0);
        }
    }

    private int centerOf(View child) {
        return (child.getLeft() + child.getRight()) / 2;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != SCROLL_STATE_IDLE) return;
        View nearest = null;
        int best = Integer.MAX_VALUE;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int distance = Math.abs(centerOf(child) - getWidth() / 2);
            if (distance < best) {
                best = distance;
                nearest = child;
            }
        }
        if (nearest == null) return;
        int dx = centerOf(nearest) - getWidth() / 2;
        if (dx != 0) {
            smoothScrollBy(dx, 0);
        } else {
            select(getChildAdapterPosition(nearest));
        }
    }

    private void select(int pos) {
        if (pos == NO_POSITION) return;
        boolean changed = pos != selectPos;
        selectPos = pos;
        moveFinished = true;
        for (int i = 0; i < getChildCount(); i++) {
            notifySelected(getChildAt(i));
        }
        if (changed && mListener != null) mListener.selectedPositionChanged(pos);
    }

    private void notifySelected(View child) {
        ViewHolder holder = getChildViewHolder(child);
        int pos = holder.getAdapterPosition();
        if (mLocateAdapter != null && pos != NO_POSITION) {
            mLocateAdapter.onViewSelected(pos == selectPos, pos, holder, getWidth());
        }
    }

    @Override
    public void onChildAttachedToWindow(View child) {
        super.onChildAttachedToWindow(child);
        notifySelected(child);
    }
}
