/*
 * Draws the text view's laid-out lines itself, widening the gaps between characters so each line
 * reaches the inner width. onDraw takes the line breaks from the view's Layout and draws short or
 * paragraph-ending lines as they are. drawJustified draws the other lines one code point at a
 * time, adding an even extra gap after each.
 */
package com.selbetor.luckymom.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v7.widget.AppCompatTextView;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;

/**
 * TextView that justifies its lines: every line except the last of a paragraph is spread over
 * the full width by widening the gaps between characters (Chinese text has no spaces to widen).
 */
public class JustifyTextView extends AppCompatTextView {

    public JustifyTextView(Context context) {
        super(context);
    }

    public JustifyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JustifyTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Layout layout = getLayout();
        // Before layout there are no lines to place, so the default drawing is used.
        if (layout == null) {
            super.onDraw(canvas);
            return;
        }
        TextPaint paint = getPaint();
        // The paint is used directly, so its color and drawable state are set to the current
        // values by hand.
        paint.setColor(getCurrentTextColor());
        paint.drawableState = getDrawableState();
        CharSequence text = getText();
        int width = getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
        int left = getCompoundPaddingLeft();
        int top = getExtendedPaddingTop();
        for (int i = 0; i < layout.getLineCount(); i++) {
            int start = layout.getLineStart(i);
            int end = layout.getLineEnd(i);
            String line = text.subSequence(start, end).toString();
            float y = top + layout.getLineBaseline(i);
            // A line ends its paragraph if it is the last line or holds the newline; the newline
            // itself is never drawn.
            boolean paragraphEnd = i == layout.getLineCount() - 1 || line.endsWith("\n");
            String visible = line.replace("\n", "");
            // A one-character line would divide by zero in drawJustified.
            if (paragraphEnd || visible.length() < 2) {
                canvas.drawText(visible, left, y, paint);
            } else {
                drawJustified(canvas, visible, left, y, width, paint);
            }
        }
    }

    private void drawJustified(Canvas canvas, String line, float x, float y, int width, TextPaint paint) {
        float lineWidth = paint.measureText(line);
        // Spreads the spare width over the gaps between characters: a 300px width and a 280px line
        // of 11 chars give 2px per gap.
        float gap = (width - lineWidth) / (line.length() - 1);
        for (int i = 0; i < line.length(); ) {
            int cp = line.codePointAt(i);
            String c = new String(Character.toChars(cp));
            canvas.drawText(c, x, y, paint);
            x += paint.measureText(c) + gap;
            i += Character.charCount(cp);
        }
    }
}
