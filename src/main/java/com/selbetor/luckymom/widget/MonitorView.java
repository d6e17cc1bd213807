/*
 * Draws a scrolling strip chart with a heart-rate band (50–210) above a contraction band (0–100)
 * on a red grid, with minute labels between the two bands. Samples come from a caller-owned list
 * given to setDataList, and addBeat appends to it. Once the list holds maxSize samples, addBeat
 * drops the oldest, and its counters shift the grid lines and minute labels left so they scroll
 * with the trace. onLayout derives every scale factor and must run before onDraw places anything
 * sensibly. addSelfBeat and addTocoReset flag the newest sample so an icon is drawn over it.
 */
package com.selbetor.luckymom.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.selbetor.luckymom.R;
import com.selbetor.luckymom.utils.Listener;
import com.selbetor.luckymom.utils.qmui.QMUIDisplayHelper;

import java.math.BigDecimal;
import java.util.LinkedList;

public class MonitorView extends View {

    private final int num = 17;// 可视窗口行数
    /**
     * Recomputed in onLayout as the number of whole cells that fit the view width.
     */
    private int wNum = 9; // 可视窗口格数
    private int oneWidth = QMUIDisplayHelper.dpToPx(58);// 单个格子宽度
    private Context context;
    private Bitmap beatZdbmp, tocoResetBmp; //胎动、宫缩复位图标
    private Paint mFhr1Paint, mRed1Paint, mRed1BoldPaint, mThinPaint, timePaint, areaPaint;

    /**
     * A heart-rate jump between neighbouring samples larger than this is drawn as a lone point
     * instead of a connecting line.
     */
    private final int breakValue = 30; // 按断开处理的阈值
    /**
     * Bounds of the heart-rate axis; samples outside them are not plotted.
     */
    private final int fhrMax = 210, fhrMin = 50;
    private final int tocoMax = 100, tocoMin = 0;

    /**
     * Held by reference from setDataList; addBeat appends to and removes from this same list.
     */
    private LinkedList<Listener.TimeData> dataList;

    /**
     * Pixel edges of each band and pixels per unit, set in onLayout.
     */
    private float fhrTop, fhrBottom, fhrVer, tocoTop, tocoBottom, tocoVer;
    private int screenWidth, screenHeight;
    private int FHRMin, FHRMax, widthPixels;

    /**
     * Samples dropped since the grid offset last wrapped; onDraw resets it once the grid has
     * shifted one minute column (three cells).
     */
    private int dataListRemoveCount = 0; //保存dataListRemove个数

    /**
     * Samples dropped since the last clear; drives the minute-label offset and is never wrapped.
     */
    private int mSteps = 0;
    /**
     * Horizontal pixels per sample; sample i is drawn at x = wide * i.
     */
    private float wide = 2f;
    /**
     * List capacity before the oldest sample is dropped, with 40 samples per cell.
     */
    private int maxSize = 360;//画线移动，因为每屏一次,挪去的个数

    //单条数据
    private Listener.TimeData currData;

    public MonitorView(Context context) {
        this(context, null, 0);
        this.context = context;
        init();
    }

    public MonitorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
        init();
    }

    public MonitorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }

    private void init() {
        //画笔
        int strokeWidth = QMUIDisplayHelper.dpToPx(1);
        mRed1Paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mRed1Paint.setColor(context.getResources().getColor(R.color.red1));
        mRed1Paint.setStrokeWidth(0.5f);
        mRed1BoldPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mRed1BoldPaint.setColor(context.getResources().getColor(R.color.red1));
        mRed1BoldPaint.setStrokeWidth(1f);

        mThinPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mThinPaint.setColor(context.getResources().getColor(R.color.black));
        mThinPaint.setStrokeWidth(0.5f);

        mFhr1Paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mFhr1Paint.setColor(context.getResources().getColor(R.color.black));
        mFhr1Paint.setStrokeWidth(strokeWidth);

        beatZdbmp = BitmapFactory.decodeResource(getResources(), R.drawable.icon_babyheart);
        tocoResetBmp = BitmapFactory.decodeResource(getResources(), R.drawable.icon_fuwei);

        areaPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        areaPaint.setColor(context.getResources().getColor(R.color.mistyrose));

        //宽度换算需要
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        widthPixels = metrics.widthPixels;
        timePaint = new Paint();
        if (widthPixels < 800) {
            timePaint.setTextSize(15);
        } else {
            timePaint.setTextSize(25);
        }
        timePaint.setColor(Color.BLACK);
        timePaint.setTextAlign(Paint.Align.CENTER);
        timePaint.setStrokeWidth(2);
    }

    public void setDataList(LinkedList<Listener.TimeData> dataList) {
        this.dataList = dataList;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setFHRMinAndFHRMax(int FHRMin, int FHRMax) {
        this.FHRMin = FHRMin;
        this.FHRMax = FHRMax;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        if (changed) {
            // 获取父控件的宽高和距离父控件的上下左右位置关系
            screenHeight = bottom - top;
            screenWidth = right - left;

            // Example: a width of 1080 with oneWidth 174 gives 6 whole cells.
            wNum = screenWidth / oneWidth;// 每次移动的格子个数

            maxSize = wNum * 40;//画线移动，因为每屏一次,挪去的个数
            // The leftover 1080 % 174 = 36 px holds floor(36 / 174 * 40) = 8 more samples, so
            // maxSize is 248 and wide is about 4.35.
            maxSize += (int) Math.floor((screenWidth % oneWidth) * 1f / oneWidth * 40f);
            wide = (right - left) * 1f / maxSize;

            // From here screenWidth is the extent of the horizontal lines and shaded area, not the
            // view width.
            screenWidth = 9 * oneWidth;// 修改宽度

            // The integer product is divided before the float conversion, so band edges are
            // truncated; at a height of 760 the heart-rate band spans 18 to 488 px, and fhrVer is
            // 470 / 160 = 2.9375.
            fhrTop = screenHeight * 18 / 760;// 胎心分格顶部位置
            fhrBottom = screenHeight * 488 / 760;// 胎心分格底部位置
            fhrVer = (fhrBottom - fhrTop) / (fhrMax - fhrMin);

            tocoTop = screenHeight * 530 / 760;// 宫缩分格顶部位置
            tocoBottom = screenHeight * 743 / 760;// 宫缩分格底部位置
            tocoVer = (tocoBottom - tocoTop) / (tocoMax - tocoMin);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //绘制胎心区域
        if (FHRMin > 0 && FHRMax > 0)
            canvas.drawRect(0f, fhrToValue(FHRMax), screenWidth, fhrToValue(FHRMin), areaPaint);

        // One minute spans three cells; offset is how far the labels have scrolled, and start is
        // the first label still on screen, from which 10 labels are drawn.
        int offset = (int) (mSteps * wide);
        int start = offset / (3 * oneWidth);
        for (int i = start; i < start + 10; i++) {
            if (i == 0) {
                // The "0min" label is pushed right by half its width so the centred text is not
                // clipped at the left edge.
                float startText = timePaint.measureText("0min") / 2;
                // The y value is midway between contraction value 98 and heart-rate value 46,
                // which puts the label in the gap between the bands.
                canvas.drawText(i + "min", (3 * oneWidth + 1) * i - offset + startText, (tocoToValue(98) + fhrToValue(46)) / 2, timePaint);
            } else {
                canvas.drawText(i + "min", (3 * oneWidth + 1) * i - offset, (tocoToValue(98) + fhrToValue(46)) / 2, timePaint);
            }
        }
        // 按 dataListRemoveCount 计算竖线的偏移
        offset = (int) (dataListRemoveCount * wide);
        start = offset / (3 * oneWidth);
        // This frame still draws with the one-minute offset. Resetting makes the next frame
        // restart from zero, which looks the same because the bold-line pattern repeats every
        // three cells.
        if (start == 1) dataListRemoveCount = 0;


        for (int i = start; i < start + 24; i++) {
            // Every third vertical line, a minute boundary, is bold.
            if (i % 3 == 0) {
                canvas.drawLine(i * oneWidth - offset, fhrToValue(fhrMax), i * oneWidth - offset, fhrToValue(fhrMin), mRed1BoldPaint);
                canvas.drawLine(i * oneWidth - offset, tocoToValue(tocoMax), i * oneWidth - offset, tocoToValue(tocoMin), mRed1BoldPaint);
            } else {
                canvas.drawLine(i * oneWidth - offset, fhrToValue(fhrMax), i * oneWidth - offset, fhrToValue(fhrMin), mRed1Paint);
                canvas.drawLine(i * oneWidth - offset, tocoToValue(tocoMax), i * oneWidth - offset, tocoToValue(tocoMin), mRed1Paint);
            }
        }

        canvas.drawLine(0f, fhrToValue(50), screenWidth, fhrToValue(50), mThinPaint);
        canvas.drawLine(0f, fhrToValue(60), screenWidth, fhrToValue(60), mRed1Paint);
        canvas.drawLine(0f, fhrToValue(70), screenWidth, fhrToValue(70), mThinPaint);
        canvas.drawLine(0f, fhrToValue(80), screenWidth, fhrToValue(80), mThinPaint);
        canvas.drawLine(0f, fhrToValue(90), screenWidth, fhrToValue(90), mRed1Paint);
        canvas.drawLine(0f, fhrToValue(100), screenWidth, fhrToValue(100), mThinPaint);
        canvas.drawLine(0f, fhrToValue(110), screenWidth, fhrToValue(110), mThinPaint);
        canvas.drawLine(0f, fhrToValue(120), screenWidth, fhrToValue(120), mRed1Paint);
        canvas.drawLine(0f, fhrToValue(130), screenWidth, fhrToValue(130), mThinPaint);
        canvas.drawLine(0f, fhrToValue(140), screenWidth, fhrToValue(140), mThinPaint);
        canvas.drawLine(0f, fhrToValue(150), screenWidth, fhrToValue(150), mRed1Paint);
        canvas.drawLine(0f, fhrToValue(160), screenWidth, fhrToValue(160), mThinPaint);
        canvas.drawLine(0f, fhrToValue(170), screenWidth, fhrToValue(170), mThinPaint);
        canvas.drawLine(0f, fhrToValue(180), screenWidth, fhrToValue(180), mRed1Paint);
        canvas.drawLine(0f, fhrToValue(190), screenWidth, fhrToValue(190), mThinPaint);
        canvas.drawLine(0f, fhrToValue(200), screenWidth, fhrToValue(200), mThinPaint);
        canvas.drawLine(0f, fhrToValue(210), screenWidth, fhrToValue(210), mRed1Paint);

        canvas.drawLine(0f, tocoToValue(0), screenWidth, tocoToValue(0), mRed1Paint);
        canvas.drawLine(0f, tocoToValue(10), screenWidth, tocoToValue(10), mThinPaint);
        canvas.drawLine(0f, tocoToValue(20), screenWidth, tocoToValue(20), mRed1Paint);
        canvas.drawLine(0f, tocoToValue(30), screenWidth, tocoToValue(30), mThinPaint);
        canvas.drawLine(0f, tocoToValue(40), screenWidth, tocoToValue(40), mRed1Paint);
        canvas.drawLine(0f, tocoToValue(50), screenWidth, tocoToValue(50), mThinPaint);
        canvas.drawLine(0f, tocoToValue(60), screenWidth, tocoToValue(60), mRed1Paint);
        canvas.drawLine(0f, tocoToValue(70), screenWidth, tocoToValue(70), mThinPaint);
        canvas.drawLine(0f, tocoToValue(80), screenWidth, tocoToValue(80), mRed1Paint);
        canvas.drawLine(0f, tocoToValue(90), screenWidth, tocoToValue(90), mThinPaint);
        canvas.drawLine(0f, tocoToValue(100), screenWidth, tocoToValue(100), mRed1Paint);

        timePaint.setColor(context.getResources().getColor(R.color.red1));
        // Each label baseline sits a few units below the value it names, so the number is drawn
        // just under its gridline.
        canvas.drawText("60", oneWidth / 2f, fhrToValue(57), timePaint);
        canvas.drawText("90", oneWidth / 2f, fhrToValue(87), timePaint);
        canvas.drawText("120", oneWidth / 2f, fhrToValue(117), timePaint);
        canvas.drawText("150", oneWidth / 2f, fhrToValue(147), timePaint);
        canvas.drawText("180", oneWidth / 2f, fhrToValue(177), timePaint);
        canvas.drawText("210", oneWidth / 2f, fhrToValue(207), timePaint);

        canvas.drawText("0", oneWidth / 2f, tocoToValue(-4), timePaint);
        canvas.drawText("20", oneWidth / 2f, tocoToValue(16), timePaint);
        canvas.drawText("40", oneWidth / 2f, tocoToValue(36), timePaint);
        canvas.drawText("60", oneWidth / 2f, tocoToValue(56), timePaint);
        canvas.drawText("80", oneWidth / 2f, tocoToValue(76), timePaint);
        canvas.drawText("100", oneWidth / 2f, tocoToValue(96), timePaint);

        // timePaint is also used for the minute labels, so it is set back to black for the next
        // frame.
        timePaint.setColor(Color.BLACK);

        // 绘制胎心
        int size = 0;
        if (dataList != null) {
            size = dataList.size();
            for (int i = 1; i < size; i++) {

                int startFhr1 = dataList.get(i - 1).fhr1;
                int endFhr1 = dataList.get(i).fhr1;
                int startToco = dataList.get(i - 1).toco;
                int endToco = dataList.get(i).toco;
                long startTime = dataList.get(i - 1).time;
                long endTime = dataList.get(i).time;
                float startFhr1Y = (fhrToValue(startFhr1));
                float endFhr1Y = (fhrToValue(endFhr1));
                float startTocoY = tocoToValue(startToco);
                float endTocoY = tocoToValue(endToco);
                // startX
                float startX = wide * (i - 1);
                // endX
                float endX = wide * i;
                // Example: a change from 140 to 175 differs by 35, above 30, so only the point at
                // 175 is drawn.
                boolean isContinuous = new BigDecimal(startFhr1 - endFhr1).abs()
                        .intValue() <= breakValue;

                int result = endTime - startTime < 5000 ? -1
                        : endTime - startTime == 5000 ? 0 : 1;
                // Values outside 50–210, such as 0, leave a gap in the trace.
                if (startFhr1 >= 50 && startFhr1 <= 210 && endFhr1 >= 50
                        && endFhr1 <= 210) {
                    if (isContinuous) {
                        canvas.drawLine(startX, startFhr1Y, endX, endFhr1Y, mFhr1Paint);
                    } else {
                        canvas.drawPoint(endX, endFhr1Y, mFhr1Paint);
                    }
                }

                // 绘制宫缩
                canvas.drawLine(startX, startTocoY, endX, endTocoY, mFhr1Paint);
                // Icons are centred on the sample's x, with their top edge at the 210 and 200
                // heart-rate levels.
                if (dataList.get(i).fmFlag != 0) {
                    canvas.drawBitmap(beatZdbmp, endX - wide / 2, fhrToValue(210), null);
                }
                if (dataList.get(i).tocoFlag != 0) {
                    canvas.drawBitmap(tocoResetBmp, endX - wide / 2, fhrToValue(200), null);
                }
            }
        }
    }

    // 数值转换为纵坐标
    private float fhrToValue(int value) {
        // Maps 210 to fhrTop and 50 to fhrBottom; values outside the range land outside the band.
        return fhrTop + fhrVer * (fhrMax - value);
    }

    private float tocoToValue(int value) {
        return tocoTop + tocoVer * (tocoMax - value);
    }

    public void addBeat(Listener.TimeData data) {
        currData = data;
        try {
            // When the list is full, one sample is dropped so the trace shifts left by wide, and
            // both scroll counters advance. If dataList was never set, the exception is caught and
            // printed.
            if (dataList.size() != 0 && dataList.size() >= maxSize) {
                dataList.pollFirst();
                dataListRemoveCount++;
                mSteps++;
            }
            dataList.add(data);


        } catch (Exception e) {
            e.printStackTrace();
        }
        // postInvalidate lets this method be called from a non-UI thread.
        postInvalidate();

        // Flags arriving on the new sample are cleared, so icons appear only when addSelfBeat or
        // addTocoReset mark the sample afterwards.
        data.fmFlag = 0;//重置flag
        data.tocoFlag = 0;//重置flag
    }


    //自主触发胎动
    public void addSelfBeat() {
        //添加小图标
        if (currData != null)
            currData.fmFlag = 1;

    }

    //自主宫缩复位
    public void addTocoReset() {
        //添加小图标
        if (currData != null)
            currData.tocoFlag = 1;

    }

    /**
     * Empties the shared list and rewinds both scroll counters, so the grid and labels restart at
     * zero minutes.
     */
    public void clear() {
        dataList.clear();
        invalidate();
        dataListRemoveCount = 0;
        mSteps = 0;
    }

}
