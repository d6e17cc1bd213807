/*
 * TextView whose touch handling passes each gesture to one shared movement method. On a down event
 * that lands on a touchable span, the method marks that span pressed and selects its range. Moving
 * off the span, or a cancel, releases it, and lifting the finger releases it and then clicks it.
 * Gestures that start outside a span are left unconsumed.
 */
package com.selbetor.luckymom.widget.qmui.textview;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.AppCompatTextView;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import com.selbetor.luckymom.widget.qmui.span.QMUITouchableSpan;

/**
 * TextView whose QMUITouchableSpans react to touches (pressed colours, click) while touches
 * elsewhere on the text go to the parent as usual, which a plain LinkMovementMethod would eat.
 */
public class QMUISpanTouchFixTextView extends AppCompatTextView {

    public QMUISpanTouchFixTextView(Context context) {
        super(context);
    }

    public QMUISpanTouchFixTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QMUISpanTouchFixTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Turns on the span touch handling. Call before setText.
     */
    public void setMovementMethodDefault() {
        setMovementMethod(TouchSpanMovementMethod.sharedInstance());
        setHighlightColor(Color.TRANSPARENT);
        // setMovementMethod makes the view focusable and clickable; undo that so only span
        // touches are consumed.
        setFocusable(false);
        setClickable(false);
        setLongClickable(false);
    }

    private static class TouchSpanMovementMethod extends LinkMovementMethod {
        /**
         * One instance serves every view that uses it, so only one span, across all of them, is
         * held as pressed at a time.
         */
        private static TouchSpanMovementMethod sInstance;
        private QMUITouchableSpan mPressedSpan;

        static TouchSpanMovementMethod sharedInstance() {
            if (sInstance == null) sInstance = new TouchSpanMovementMethod();
            return sInstance;
        }

        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    mPressedSpan = findSpan(widget, buffer, event);
                    if (mPressedSpan != null) {
                        mPressedSpan.setPressed(true);
                        Selection.setSelection(buffer, buffer.getSpanStart(mPressedSpan), buffer.getSpanEnd(mPressedSpan));
                        widget.invalidate();
                        // Claiming the down event makes the rest of the gesture come back to this
                        // method.
                        return true;
                    }
                    // Declining the event leaves a touch that is not on a span unconsumed, so it
                    // can reach the parent.
                    return false;
                case MotionEvent.ACTION_MOVE:
                    // Leaving the span cancels the press for the rest of the gesture; after that
                    // this returns false and the finger lifting no longer clicks.
                    if (mPressedSpan != null && findSpan(widget, buffer, event) != mPressedSpan) {
                        release(widget, buffer);
                    }
                    return mPressedSpan != null;
                case MotionEvent.ACTION_UP:
                    if (mPressedSpan != null) {
                        QMUITouchableSpan span = mPressedSpan;
                        // Released before the click, so the normal colours are back when the click
                        // handler runs.
                        release(widget, buffer);
                        span.onClick(widget);
                        return true;
                    }
                    return false;
                default:
                    // Cancel and other actions drop the press without clicking.
                    if (mPressedSpan != null) release(widget, buffer);
                    return false;
            }
        }

        private void release(TextView widget, Spannable buffer) {
            mPressedSpan.setPressed(false);
            mPressedSpan = null;
            Selection.removeSelection(buffer);
            widget.invalidate();
        }

        private QMUITouchableSpan findSpan(TextView widget, Spannable buffer, MotionEvent event) {
            Layout layout = widget.getLayout();
            if (layout == null) return null;
            // Moves the touch into layout coordinates by taking off the padding and adding the
            // scroll.
            int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
            int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
            int line = layout.getLineForVertical(y);
            // getOffsetForHorizontal returns the nearest character even for a tap in blank space
            // past the text, so touches outside the line's extent are rejected first.
            if (x < layout.getLineLeft(line) || x > layout.getLineRight(line)) return null;
            int offset = layout.getOffsetForHorizontal(line, x);
            QMUITouchableSpan[] spans = buffer.getSpans(offset, offset, QMUITouchableSpan.class);
            // Where spans overlap, the first one returned is used.
            return spans.length > 0 ? spans[0] : null;
        }
    }
}
