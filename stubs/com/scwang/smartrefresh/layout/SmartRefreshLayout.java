// Stand-in for SmartRefreshLayout 1.x: a FrameLayout around the list; pulling down past the top refreshes, pulling up past the end loads more.
package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnMultiPurposeListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private static final float DRAG_RATE = 0.5f;
    /** A refresh or load-more that no listener finishes ends by itself after this time. */
    private static final int SELF_FINISH_MS = 1000;

    /**
     * The header and footer here are empty objects with no view, unlike the library, where they
     * are views placed above and below the content; this stub only paints a line of text in
     * dispatchDraw.
     */
    private final RefreshHeader header = new RefreshHeader() {
    };
    private final RefreshFooter footer = new RefreshFooter() {
    };
    private final int headerHeight;
    private final int maxDragHeight;
    private final int touchSlop;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private RefreshState state = RefreshState.None;
    private OnRefreshLoadMoreListener refreshLoadMoreListener;
    private OnMultiPurposeListener multiPurposeListener;
    private boolean noMoreData;
    private boolean finishRequested;

    private float downY;
    private float dragStartY;
    private boolean dragging;
    private boolean draggingDown;
    /** Content shift in px: above 0 shows the header, below 0 the footer. */
    private int offset;
    private ValueAnimator animator;

    private final Runnable finishRefreshTask = () -> doFinishRefresh();
    private final Runnable finishLoadMoreTask = () -> doFinishLoadMore();

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // These heights are fixed in this stub, and the footer shares them, whereas the library
        // sets them with setHeaderHeight, setFooterHeight and setHeaderMaxDragRate.
        headerHeight = (int) (60 * density);
        maxDragHeight = headerHeight * 2;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        textPaint.setColor(Color.GRAY);
        textPaint.setTextSize(14 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public RefreshState getState() {
        return state;
    }

    public SmartRefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        refreshLoadMoreListener = listener;
        return this;
    }

    @Override
    public SmartRefreshLayout setOnMultiPurposeListener(OnMultiPurposeListener listener) {
        multiPurposeListener = listener;
        return this;
    }

    /** Shows the header and refreshes as if the user had pulled; false when a refresh or load is already running. */
    public boolean autoRefresh() {
        if (state != RefreshState.None) {
            return false;
        }
        startRefresh();
        return true;
    }

    public SmartRefreshLayout finishRefresh() {
        return finishRefresh(0);
    }

    @Override
    public SmartRefreshLayout finishRefresh(int delayed) {
        finishRequested = true;
        removeCallbacks(finishRefreshTask);
        if (delayed <= 0) {
            doFinishRefresh();
        } else {
            postDelayed(finishRefreshTask, delayed);
        }
        return this;
    }

    public SmartRefreshLayout finishLoadMore() {
        return finishLoadMore(0);
    }

    @Override
    public SmartRefreshLayout finishLoadMore(int delayed) {
        finishRequested = true;
        removeCallbacks(finishLoadMoreTask);
        if (delayed <= 0) {
            doFinishLoadMore();
        } else {
            postDelayed(finishLoadMoreTask, delayed);
        }
        return this;
    }

    /** Ends the load-more; further pulls up show "no more data" until the next refresh finishes. */
    public SmartRefreshLayout finishLoadMoreWithNoMoreData() {
        finishLoadMore(0);
        noMoreData = true;
        invalidate();
        return this;
    }

    private void doFinishRefresh() {
        noMoreData = false;
        if (state == RefreshState.Refreshing) {
            setState(RefreshState.None);
            if (multiPurposeListener != null) {
                multiPurposeListener.onHeaderFinish(header, true);
            }
            animateTo(0);
        }
    }

    private void doFinishLoadMore() {
        if (state == RefreshState.Loading) {
            setState(RefreshState.None);
            if (multiPurposeListener != null) {
                multiPurposeListener.onFooterFinish(footer, true);
            }
            animateTo(0);
        }
    }

    private void startRefresh() {
        setState(RefreshState.Refreshing);
        animateTo(headerHeight);
        finishRequested = false;
        if (multiPurposeListener != null) {
            multiPurposeListener.onHeaderStartAnimator(header, headerHeight, maxDragHeight);
        }
        if (refreshLoadMoreListener != null) {
            refreshLoadMoreListener.onRefresh(this);
        }
        if (multiPurposeListener != null) {
            multiPurposeListener.onRefresh(this);
        }
        if (refreshLoadMoreListener == null && !finishRequested) {
            finishRefresh(SELF_FINISH_MS);
        }
    }

    private void startLoadMore() {
        setState(RefreshState.Loading);
        animateTo(-headerHeight);
        finishRequested = false;
        if (multiPurposeListener != null) {
            multiPurposeListener.onFooterStartAnimator(footer, headerHeight, maxDragHeight);
        }
        if (refreshLoadMoreListener != null) {
            refreshLoadMoreListener.onLoadMore(this);
        }
        if (multiPurposeListener != null) {
            multiPurposeListener.onLoadMore(this);
        }
        if (refreshLoadMoreListener == null && !finishRequested) {
            finishLoadMore(SELF_FINISH_MS);
        }
    }

    private void setState(RefreshState newState) {
        RefreshState old = state;
        if (old == newState) {
            return;
        }
        state = newState;
        invalidate();
        if (multiPurposeListener != null) {
            multiPurposeListener.onStateChanged(this, old, newState);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        float y = ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = y;
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && startDrag(y - downY)) {
                    // The children lose the gesture from here on.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                }
                if (dragging) {
                    int next = (int) ((y - dragStartY) * DRAG_RATE);
                    next = draggingDown ? Math.max(0, next) : Math.min(0, next);
                    moveTo(Math.max(-maxDragHeight, Math.min(maxDragHeight, next)), true);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    release();
                    return true;
                }
                break;
            default:
                break;
        }
        super.dispatchTouchEvent(ev);
        // Keep the gesture even when no child takes it (an empty list), so it can still be pulled.
        return true;
    }

    /** Starts a pull when the content is at its top (down) or its end (up) and nothing is running. */
    private boolean startDrag(float dy) {
        if (state != RefreshState.None || Math.abs(dy) <= touchSlop) {
            return false;
        }
        draggingDown = dy > 0;
        for (int i = 0; i < getChildCount(); i++) {
            if (canScroll(getChildAt(i), draggingDown ? -1 : 1)) {
                return false;
            }
        }
        dragging = true;
        dragStartY = downY + (draggingDown ? touchSlop : -touchSlop);
        if (animator != null) {
            animator.cancel();
        }
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return true;
    }

    /** Only containers count: a row's text that overflows (a small button) must not block the pull. */
    private static boolean canScroll(View view, int direction) {
        if (view.getVisibility() != VISIBLE || !(view instanceof ViewGroup)) {
            return false;
        }
        if (view.canScrollVertically(direction)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (canScroll(group.getChildAt(i), direction)) {
                    return true;
                }
            }
        }
        return false;
    }

    private void moveTo(int newOffset, boolean isDragging) {
        applyOffset(newOffset);
        if (isDragging) {
            boolean past = Math.abs(offset) >= headerHeight;
            if (draggingDown) {
                setState(past ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
            } else {
                setState(past && !noMoreData ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
            }
        }
        notifyMoving(isDragging, offset, draggingDown);
    }

    private void notifyMoving(boolean isDragging, int value, boolean headerSide) {
        if (multiPurposeListener == null) {
            return;
        }
        float percent = Math.abs(value) / (float) headerHeight;
        if (headerSide) {
            multiPurposeListener.onHeaderMoving(header, isDragging, percent, Math.abs(value), headerHeight, maxDragHeight);
        } else {
            multiPurposeListener.onFooterMoving(footer, isDragging, percent, Math.abs(value), headerHeight, maxDragHeight);
        }
    }

    private void release() {
        dragging = false;
        // The release is reported with the pulled distance: a percent above 1 means it was pulled past the header.
        notifyMoving(false, offset, draggingDown);
        if (state == RefreshState.ReleaseToRefresh) {
            if (multiPurposeListener != null) {
                multiPurposeListener.onHeaderReleased(header, headerHeight, maxDragHeight);
            }
            startRefresh();
        } else if (state == RefreshState.ReleaseToLoad) {
            if (multiPurposeListener != null) {
                multiPurposeListener.onFooterReleased(footer, headerHeight, maxDragHeight);
            }
            startLoadMore();
        } else {
            setState(RefreshState.None);
            animateTo(0);
        }
    }

    /** Slides the content to target; the end position is reported to the listener at once. */
    private void animateTo(int target) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofInt(offset, target);
        // The duration is fixed at 250 ms here, where the library takes it from
        // setReboundDuration.
        animator.setDuration(250);
        animator.addUpdateListener(a -> applyOffset((Integer) a.getAnimatedValue()));
        animator.start();
        if (target != 0 || offset != 0) {
            notifyMoving(false, target, target > 0 || offset > 0);
        }
    }

    private void applyOffset(int value) {
        offset = value;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(value);
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (offset == 0) {
            return;
        }
        String text;
        float y;
        if (offset > 0) {
            // Only fixed text is painted here, unlike the library's classic header and footer,
            // which are views that also show an arrow or a progress icon.
            text = state == RefreshState.Refreshing ? "正在刷新..."
                    : state == RefreshState.ReleaseToRefresh ? "释放立即刷新"
                    : state == RefreshState.PullDownToRefresh ? "下拉可以刷新" : "刷新完成";
            y = offset / 2f;
        } else {
            text = noMoreData ? "没有更多数据了"
                    : state == RefreshState.Loading ? "正在加载..."
                    : state == RefreshState.ReleaseToLoad ? "释放立即加载"
                    : state == RefreshState.PullUpToLoad ? "上拉加载更多" : "加载完成";
            y = getHeight() + offset / 2f;
        }
        canvas.drawText(text, getWidth() / 2f, y - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null) {
            animator.cancel();
        }
    }
}
