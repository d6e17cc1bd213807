/*
 * Draws one horizontal dashed line across the view's full width at its vertical middle. The paint
 * and path are built once in init() and reused by every draw. All three constructors call init(),
 * so a view made in code or inflated from XML gets the same paint.
 */
package com.selbetor.luckymom.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

public class DottedLineView extends View {

    /**
     * 看下自定义view的套路   如果View还是ViewGroup,都三个构造方法，
     * 不然万一遇到this(context,args) 或者 this(context,args,style) 一个都要崩
     */

    Paint mPaint;

    private Path mPath;

    private int pointLength = 25;

    private int space = 10;

    public DottedLineView(Context context) {
        super(context);
        init();
    }

    public DottedLineView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DottedLineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(Color.parseColor("#D6D6D6"));
        mPaint.setStyle(Paint.Style.STROKE);//设置空心
        // The 3 px stroke is centred on the line, so the view should be at least 3 px tall to show
        // it whole.
        mPaint.setStrokeWidth(3);
        mPaint.setPathEffect(new DashPathEffect(new float[]{10, 5}, 0));
        //第一个参数，表示实线的长度
        //第二个参数，表示空白的长度
        //第三个参数，表示线段虚线的偏移量
        mPath = new Path();

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Integer division: a height of 7 puts the line at y = 3.
        int y = getHeight() / 2;
        // The path is reused across draws, so it is cleared before each one.
        mPath.reset();
        mPath.moveTo(0, y);
        mPath.lineTo(getWidth(), y);
        canvas.drawPath(mPath, mPaint);
    }
}
