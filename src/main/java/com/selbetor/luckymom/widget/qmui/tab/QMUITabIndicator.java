package com.selbetor.luckymom.widget.qmui.tab;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Line that marks the selected tab of a QMUITabSegment, drawn in the selected tab colour.
 */
public class QMUITabIndicator {

    private final int mHeight;
    private final boolean mIsTop;
    private final boolean mWidthFollowContent;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * @param height             line thickness in pixels
     * @param isTop              true draws the line at the top of the tabs, false at the bottom
     * @param widthFollowContent true makes the line as wide as the tab's text, false as the tab
     */
    public QMUITabIndicator(int height, boolean isTop, boolean widthFollowContent) {
        mHeight = height;
        mIsTop = isTop;
        mWidthFollowContent = widthFollowContent;
    }

    boolean isWidthFollowContent() {
        return mWidthFollowContent;
    }

    void draw(Canvas canvas, int left, int right, int viewHeight, int color) {
        mPaint.setColor(color);
        int top = mIsTop ? 0 : viewHeight - mHeight;
        canvas.drawRect(left, top, right, top + mHeight, mPaint);
    }
}
