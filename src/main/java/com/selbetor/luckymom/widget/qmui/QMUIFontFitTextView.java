/*
 * Keeps a single-line TextView readable by stepping its font down from the size it had at
 * construction until the text fits the width inside the padding, stopping at 8sp. refitText runs
 * on measure, on a text change once the view has a width, and on a width change. Each run starts
 * from the stored maximum, so shorter text grows back.
 */
package com.selbetor.luckymom.widget.qmui;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.TypedValue;

/**
 * Single-line TextView that shrinks its font until the text fits its width. The text size set in
 * the layout is the largest size used.
 */
public class QMUIFontFitTextView extends AppCompatTextView {

    private float mMaxSize;
    private float mMinSize;
    private final Paint mTestPaint = new Paint();

    public QMUIFontFitTextView(Context context) {
        super(context);
        init();
    }

    public QMUIFontFitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setSingleLine();
        mMaxSize = getTextSize();
        mMinSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 8, getResources().getDisplayMetrics());
        mTestPaint.set(getPaint());
    }

    private void refitText(String text, int width) {
        int available = width - getPaddingLeft() - getPaddingRight();
        // Zero or negative room, for example with padding wider than the view, leaves the size
        // unchanged.
        if (available <= 0) return;
        mTestPaint.set(getPaint());
        float size = mMaxSize;
        mTestPaint.setTextSize(size);
        // Shrinks one pixel at a time from the maximum while the measured text is wider than the
        // room; the 8sp floor ends the loop for text that never fits.
        while (size > mMinSize && mTestPaint.measureText(text) > available) {
            size -= 1;
            mTestPaint.setTextSize(size);
        }
        setTextSize(TypedValue.COMPLEX_UNIT_PX, Math.max(size, mMinSize));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        refitText(getText().toString(), getMeasuredWidth());
        // Measured again so the view's size reflects the text size just set.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        if (getWidth() > 0) refitText(text.toString(), getWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw) refitText(getText().toString(), w);
    }
}
