/*
 * Draws the image clipped to a circle centred in the view, with a diameter equal to the shorter
 * side. The path is rebuilt on each size change and applied around the normal drawing.
 */
package com.selbetor.luckymom.widget.qmui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * ImageView drawn inside a circle (avatars, the risk-level dot). Works for bitmaps as well as for
 * plain colour drawables set with setImageResource(R.color.x).
 */
public class QMUIRadiusImageView extends AppCompatImageView {

    private final Path mClipPath = new Path();

    public QMUIRadiusImageView(Context context) {
        super(context);
    }

    public QMUIRadiusImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QMUIRadiusImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mClipPath.reset();
        // Example: a 100 by 60 view gives a circle centred at (50, 30) with radius 30.
        mClipPath.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int save = canvas.save();
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
        // Restoring the saved state keeps the clip from affecting anything drawn after this view.
        canvas.restoreToCount(save);
    }
}
