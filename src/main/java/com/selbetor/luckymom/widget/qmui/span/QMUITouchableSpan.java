/*
 * Clickable text span that paints itself in one of two colour pairs, chosen by a pressed flag that
 * outside code sets. The flag changes nothing until the text is redrawn, so whoever calls
 * setPressed must also invalidate the view. Clicks are routed through onClick to the abstract
 * onSpanClick.
 */
package com.selbetor.luckymom.widget.qmui.span;

import android.support.annotation.ColorInt;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * Clickable span with its own text and background colours for the normal and the pressed state.
 * QMUISpanTouchFixTextView sets the pressed state while a finger is on it.
 */
public abstract class QMUITouchableSpan extends ClickableSpan {

    /**
     * Read on every redraw by updateDrawState; it starts false, so a new span draws in its normal
     * colours.
     */
    private boolean mIsPressed;
    private final int mNormalTextColor;
    private final int mPressedTextColor;
    private final int mNormalBackgroundColor;
    private final int mPressedBackgroundColor;

    public QMUITouchableSpan(@ColorInt int normalTextColor, @ColorInt int pressedTextColor,
                             @ColorInt int normalBackgroundColor, @ColorInt int pressedBackgroundColor) {
        mNormalTextColor = normalTextColor;
        mPressedTextColor = pressedTextColor;
        mNormalBackgroundColor = normalBackgroundColor;
        mPressedBackgroundColor = pressedBackgroundColor;
    }

    /**
     * The only click hook for subclasses, because onClick is final.
     */
    public abstract void onSpanClick(View widget);

    @Override
    public final void onClick(View widget) {
        onSpanClick(widget);
    }

    /**
     * Only stores the flag; the new colours appear at the next draw, which is why the touch code
     * invalidates the widget after each change.
     */
    public void setPressed(boolean isSelected) {
        mIsPressed = isSelected;
    }

    public boolean isPressed() {
        return mIsPressed;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Text and background colours are both picked from the same flag, so the pair always
        // switches together.
        ds.setColor(mIsPressed ? mPressedTextColor : mNormalTextColor);
        ds.bgColor = mIsPressed ? mPressedBackgroundColor : mNormalBackgroundColor;
        // ClickableSpan underlines by default; this turns that off for both states.
        ds.setUnderlineText(false);
    }
}
