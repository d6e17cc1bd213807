/*
 * Draws a horizontally scrollable strip chart with two bands: an upper band plotting each sample's
 * fhr1 value on a fixed 50–210 scale and a lower band plotting toco on 0–100. Both sit over a red
 * and black grid with minute labels, fixed axis labels and marker icons. Callers pass samples and
 * a per-sample time factor to setDatas, which marks the layout stale; onLayout then derives the
 * pixel geometry (band edges, pixels per unit, pixels per sample, maximum scroll) that onDraw and
 * the scroll code read. Dragging becomes scrollTo calls through setPostion, which turns the offset
 * into a time and either seeks an attached MediaPlayer or reports the time to a listener; setTime
 * maps a time back to an offset. The constructors load a saved FHR range from shared settings,
 * which onDraw shades as a background band.
 */
package com.selbetor.luckymom.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.selbetor.luckymom.R;
import com.selbetor.luckymom.model.HospitalDefault;
import com.selbetor.luckymom.utils.GsonUtil;
import com.selbetor.luckymom.utils.Listener;
import com.selbetor.luckymom.utils.SPUtils;
import com.selbetor.luckymom.utils.qmui.QMUIDisplayHelper;

import java.math.BigDecimal;

public class MonitorSeeView extends View {

    private Paint mRed1Paint, mRed1BoldPaint, mThinPaint, mFhr1Paint, timePaint, areaPaint;
    private static final int NONE = 0;
    /**
     * Set on each move to SCROLL once the finger is more than 10 px from the last applied x,
     * otherwise NONE; only SCROLL moves the view.
     */
    private int mode = NONE;
    private static final int SCROLL = 3;

    private int widthPixels;
    private Bitmap beatZdbmp, tocoResetBmp, sanjiaoxingBmp;
    private Context context;

    private float oneHeight;
    /**
     * x of the last sample, which is also the largest scroll offset that touch allows and the
     * offset scrollEnd uses.
     */
    private int lineWidth;
    private int screenHeight;
    private int screenWidth;
    /**
     * Factor from setDatas that turns a sample count into the time handed to the player or
     * listener; it also picks maxSize: 500 gives 360 samples per view width, any other value 720.
     */
    private int pre;
    private final float hNum = 17;
    private int wNum = 9;
    /**
     * Replaced in onLayout by a ninth of the view width.
     */
    private int oneWidth = QMUIDisplayHelper.dpToPx(58);
    private float START_X_NUM = 0;
    /**
     * Three oneWidth units: one grid column, with a bold vertical line at its right edge and thin
     * ones at its thirds, and one minute-label step.
     */
    private float stepWidth;
    /**
     * Largest jump between consecutive fhr1 values that is still joined by a line; larger jumps
     * draw only the new point.
     */
    private final int breakValue = 30;
    private final int fhrMax = 210;
    /**
     * Loaded from saved settings; stays 0 when none exist, which turns off the shaded band in
     * onDraw.
     */
    private int FHRMax;
    private final int fhrMin = 50;
    private int FHRMin;
    private final int tocoMax = 100;
    private final int tocoMin = 0;
    /**
     * Pixels per unit in each band, set in onLayout.
     */
    private float fhrVer;
    private float tocoVer;
    private float fhrTop;

    private float fhrBottom;
    private float tocoTop;
    private float tocoBottom;
    /**
     * Makes onLayout recompute geometry even when the size is unchanged, since maxSize and
     * lineWidth depend on pre and the data length.
     */
    private boolean reloadData = false;
    private Listener.TimeData[] datas;
    private MediaPlayer mediaPlayer;
    /**
     * x of the ACTION_DOWN or of the last touch position applied as a scroll.
     */
    int last;
    /**
     * Pixels per sample: view width divided by maxSize.
     */
    private float wide = 2;
    private int maxSize = 360;//15*24
    private notifyScrolledListener mNotifyListener;
    private boolean isToastMax;
    private boolean isToastMin;

    private void getFHRData() {
        // Reads a JSON HospitalDefault from shared settings; with nothing stored both limits keep
        // their current value, 0 at construction.
        String json = SPUtils.get(context, "HospitalDefault");
        if(TextUtils.isEmpty(json)) return;
        HospitalDefault defaultSettings = GsonUtil.GsonToBean(json, HospitalDefault.class);
        FHRMax = defaultSettings.getFHRMax();
        FHRMin  = defaultSettings.getFHRMin();
    }

    public MonitorSeeView(Context context) {
        this(context, null, 0);
        this.context = context;
        initDemoData();
        init();
    }

    public MonitorSeeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
        initDemoData();
        init();
    }

    public MonitorSeeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initDemoData();
        init();
    }

    /**
     * Builds the paints and icon bitmaps; label text is 18 px on screens narrower than 800 px and
     * 28 px otherwise.
     */
    private void init() {
        float lineWidth = QMUIDisplayHelper.dpToPx(1);
        mRed1BoldPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mRed1BoldPaint.setColor(context.getResources().getColor(R.color.red1));
        mRed1BoldPaint.setStrokeWidth(1);

        mRed1Paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mRed1Paint.setColor(context.getResources().getColor(R.color.red1));
        mRed1Paint.setStrokeWidth(0.5f);
        mThinPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mThinPaint.setColor(context.getResources().getColor(R.color.black));
        mThinPaint.setStrokeWidth(0.5f);

        mFhr1Paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mFhr1Paint.setColor(context.getResources().getColor(R.color.black));
        mFhr1Paint.setStrokeWidth(lineWidth);
        beatZdbmp = BitmapFactory.decodeResource(getResources(), R.drawable.icon_babyheart);
        tocoResetBmp = BitmapFactory.decodeResource(getResources(), R.drawable.icon_fuwei);
        sanjiaoxingBmp = BitmapFactory.decodeResource(getResources(), R.drawable.icon_sanjiaoxing);

        areaPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        areaPaint.setColor(context.getResources().getColor(R.color.mistyrose));

        widthPixels = getResources().getDisplayMetrics().widthPixels;
        timePaint = new Paint();
        if (widthPixels < 800) {
            timePaint.setTextSize(18);
        } else {
            timePaint.setTextSize(28);
        }
        timePaint.setColor(Color.BLACK);
        timePaint.setTextAlign(Paint.Align.CENTER);
        timePaint.setStrokeWidth(2);
    }

    Listener.TimeData[] demoData = null;

    /**
     * 初始化demo数据
     */
    private void initDemoData() {
        // Single sample with every field zero, which setDatas uses when given null; with one
        // sample onDraw draws no trace segments and lineWidth becomes 0, so touch scrolling does
        // nothing.
        demoData = new Listener.TimeData[1];
        demoData[0] = new Listener.TimeData();
        demoData[0].fhr1 = 0;
        demoData[0].toco = 0;
        demoData[0].fmFlag = 0;
        demoData[0].tocoFlag = 0;
        getFHRData();
    }

    /**
     * Stores the samples and pre, then asks for a redraw and a new layout; the layout pass
     * recomputes wide and lineWidth before the next draw reads them.
     */
    public void setDatas(Listener.TimeData[] datas, int pre) {
        reloadData = true;
        this.pre = pre;
        if (datas == null) {
            this.datas = demoData;
        } else {
            this.datas = datas;
        }
        invalidate();
        super.requestLayout();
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
        if (changed || reloadData) {
            screenWidth = right - left;
            screenHeight = bottom - top;
            oneWidth = screenWidth / wNum;
            stepWidth = oneWidth * 3;
            maxSize = pre == 500 ? 360 : 720;

            // Band edges scale from a 760-unit reference height; the int multiply and divide run
            // before the result becomes float, so they truncate. At height 760 the FHR band spans
            // y 18..488 and the toco band 530..743.
            fhrTop = screenHeight * 18 / 760;
            fhrBottom = screenHeight * 488 / 760;
            // Pixels per FHR unit over the 160-unit range; at height 760 that is 470 / 160 =
            // 2.9375.
            fhrVer = (fhrBottom - fhrTop) / (fhrMax - fhrMin * 1.0f);
            tocoTop = screenHeight * 530 / 760;
            tocoBottom = screenHeight * 743 / 760;
            tocoVer = (tocoBottom - tocoTop) / (tocoMax - tocoMin * 1.0f);
            oneHeight = screenHeight / hNum;
            wide = screenWidth * 1.0f / maxSize;
            if (datas != null) {
                // Example: width 1080 and pre 500 give wide = 1080 / 360 = 3, so 1000 samples give
                // lineWidth = 999 * 3 = 2997.
                lineWidth = (int) ((datas.length - 1) * wide);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Shaded only when both saved limits are positive; the rectangle starts at x 0 and runs 50
        // view widths to the right.
        if (FHRMin > 0 && FHRMax > 0) {
            canvas.drawRect(0, fhrToValue(FHRMax), screenWidth*50, fhrToValue(FHRMin), areaPaint);
        }
        // The canvas is already translated by the scroll, so drawing uses content coordinates and
        // only columns near the visible area are drawn.
        int xValue = this.getScrollX();
        int scrollStep = (int) (xValue / stepWidth);
        // Example at width 1080: oneWidth 120, stepWidth 360, lineCount = (2160 / 360) / 2 = 3 and
        // min = 360 / 360 = 1, so columns scrollStep - 3 to scrollStep + 3 are drawn, each
        // labelled. min is at least 1 once the width is 9 px or more, since stepWidth is three
        // times width / 9 rounded down.
        int lineCount = (int) (screenWidth * 2 / stepWidth) / 2;
        int min = (int) (screenWidth / 3 / stepWidth);
        int start = scrollStep - lineCount < 0 ? 0 : scrollStep - lineCount;
        // With pre 500 and wide = width / 360, one column holds about 120 samples, which
        // setPostion turns into 120 * 500 = 60000 time units.
        for (int i = start; i <= scrollStep + lineCount; i++) {
            // Text is centred on x, so label 0 is moved right by half its width to stay inside the
            // view; its y lies midway between toco 98 and FHR 46, in the gap between the bands.
            if (i % min == 0) {
                if (i == 0) {
                    float textWidth = timePaint.measureText("0min");
                    canvas.drawText(String.valueOf(i) + "min", oneWidth * START_X_NUM + stepWidth * i + textWidth / 2, (tocoToValue(98) + fhrToValue(46)) / 2, timePaint);
                } else {
                    canvas.drawText(String.valueOf(i) + "min", oneWidth * START_X_NUM + stepWidth * i, (tocoToValue(98) + fhrToValue(46)) / 2, timePaint);
                }
            }
            // grid: vertical lines, then horizontal lines
            canvas.drawLine(stepWidth * i+stepWidth, fhrToValue(fhrMax), stepWidth * i+stepWidth, fhrToValue(fhrMin), mRed1BoldPaint);
            // Thin lines at one and two thirds of each column, beside the bold line at its right
            // edge.
            canvas.drawLine(stepWidth/3*1 + stepWidth * i, fhrToValue(fhrMax), stepWidth/3*1 + stepWidth * i, fhrToValue(fhrMin), mRed1Paint);
            canvas.drawLine(stepWidth/3*2 + stepWidth * i, fhrToValue(fhrMax), stepWidth/3*2 + stepWidth * i, fhrToValue(fhrMin), mRed1Paint);
            canvas.drawLine(stepWidth+ stepWidth * i, tocoToValue(tocoMax), stepWidth+ stepWidth * i, tocoToValue(tocoMin), mRed1BoldPaint);
            canvas.drawLine(stepWidth/3*1 + stepWidth * i, tocoToValue(tocoMax), stepWidth/3*1 + stepWidth * i, tocoToValue(tocoMin), mRed1Paint);
            canvas.drawLine(stepWidth/3*2 + stepWidth * i, tocoToValue(tocoMax), stepWidth/3*2 + stepWidth * i, tocoToValue(tocoMin), mRed1Paint);
            // Each pass extends every horizontal line from x 0 to two columns past i, so after the
            // last pass they reach past the drawn range; red marks every 30 FHR units from 60 and
            // every 20 toco units, black the rest.
            canvas.drawLine(0, fhrToValue(50), stepWidth*2 + stepWidth * i, fhrToValue(50), mThinPaint);
            canvas.drawLine(0, fhrToValue(60), stepWidth*2 + stepWidth * i, fhrToValue(60), mRed1Paint);
            canvas.drawLine(0, fhrToValue(70), stepWidth*2 + stepWidth * i, fhrToValue(70), mThinPaint);
            canvas.drawLine(0, fhrToValue(80), stepWidth*2 + stepWidth * i, fhrToValue(80), mThinPaint);
            canvas.drawLine(0, fhrToValue(90), stepWidth*2 + stepWidth * i, fhrToValue(90), mRed1Paint);
            canvas.drawLine(0, fhrToValue(100), stepWidth*2 + stepWidth * i, fhrToValue(100), mThinPaint);
            canvas.drawLine(0, fhrToValue(110), stepWidth*2 + stepWidth * i, fhrToValue(110), mThinPaint);
            canvas.drawLine(0, fhrToValue(120), stepWidth*2 + stepWidth * i, fhrToValue(120), mRed1Paint);
            canvas.drawLine(0, fhrToValue(130), stepWidth*2 + stepWidth * i, fhrToValue(130), mThinPaint);
            canvas.drawLine(0, fhrToValue(140), stepWidth*2 + stepWidth * i, fhrToValue(140), mThinPaint);
            canvas.drawLine(0, fhrToValue(150), stepWidth*2 + stepWidth * i, fhrToValue(150), mRed1Paint);
            canvas.drawLine(0, fhrToValue(160), stepWidth*2 + stepWidth * i, fhrToValue(160), mThinPaint);
            canvas.drawLine(0, fhrToValue(170), stepWidth*2 + stepWidth * i, fhrToValue(170), mThinPaint);
            canvas.drawLine(0, fhrToValue(180), stepWidth*2 + stepWidth * i, fhrToValue(180), mRed1Paint);
            canvas.drawLine(0, fhrToValue(190), stepWidth*2 + stepWidth * i, fhrToValue(190), mThinPaint);
            canvas.drawLine(0, fhrToValue(200), stepWidth*2 + stepWidth * i, fhrToValue(200), mThinPaint);
            canvas.drawLine(0, fhrToValue(fhrMax), stepWidth*2 + stepWidth * i, fhrToValue(fhrMax), mRed1Paint);
            canvas.drawLine(0, tocoToValue(0), stepWidth*2 + stepWidth * i, tocoToValue(0), mRed1Paint);
            canvas.drawLine(0, tocoToValue(10), stepWidth*2 + stepWidth * i, tocoToValue(10), mThinPaint);
            canvas.drawLine(0, tocoToValue(20), stepWidth*2 + stepWidth * i, tocoToValue(20), mRed1Paint);
            canvas.drawLine(0, tocoToValue(30), stepWidth*2 + stepWidth * i, tocoToValue(30), mThinPaint);
            canvas.drawLine(0, tocoToValue(40), stepWidth*2 + stepWidth * i, tocoToValue(40), mRed1Paint);
            canvas.drawLine(0, tocoToValue(50), stepWidth*2 + stepWidth * i, tocoToValue(50), mThinPaint);
            canvas.drawLine(0, tocoToValue(60), stepWidth*2 + stepWidth * i, tocoToValue(60), mRed1Paint);
            canvas.drawLine(0, tocoToValue(70), stepWidth*2 + stepWidth * i, tocoToValue(70), mThinPaint);
            canvas.drawLine(0, tocoToValue(80), stepWidth*2 + stepWidth * i, tocoToValue(80), mRed1Paint);
            canvas.drawLine(0, tocoToValue(90), stepWidth*2 + stepWidth * i, tocoToValue(90), mThinPaint);
            canvas.drawLine(0, tocoToValue(100), stepWidth*2 + stepWidth * i, tocoToValue(100), mRed1Paint);
        }
        // Axis labels reuse timePaint in red, and it is reset to black afterwards because the next
        // frame's minute labels use the same paint; adding xValue keeps the labels at a fixed
        // screen position while the chart scrolls.
        timePaint.setColor(context.getResources().getColor(R.color.red1));
        // Each baseline sits 3 units below its gridline; the toco 0 label sits 4 units below the
        // band.
        canvas.drawText("60", oneWidth / 2 + xValue, fhrToValue(57), timePaint);
        canvas.drawText("90", oneWidth / 2 + xValue, fhrToValue(87), timePaint);
        canvas.drawText("120", oneWidth / 2 + xValue, fhrToValue(117), timePaint);
        canvas.drawText("150", oneWidth / 2 + xValue, fhrToValue(147), timePaint);
        canvas.drawText("180", oneWidth / 2 + xValue, fhrToValue(177), timePaint);
        canvas.drawText("210", oneWidth / 2 + xValue, fhrToValue(207), timePaint);
        canvas.drawText("0", oneWidth / 2 + xValue, tocoToValue(-4), timePaint);
        canvas.drawText("20", oneWidth / 2 + xValue, tocoToValue(16), timePaint);
        canvas.drawText("40", oneWidth / 2 + xValue, tocoToValue(36), timePaint);
        canvas.drawText("60", oneWidth / 2 + xValue, tocoToValue(56), timePaint);
        canvas.drawText("80", oneWidth / 2 + xValue, tocoToValue(76), timePaint);
        canvas.drawText("100", xValue + oneWidth / 2, tocoToValue(96), timePaint);
        timePaint.setColor(Color.BLACK);

        if (datas != null) {
            int len = datas.length;
            // Each pass joins sample i-1 to sample i, placing sample n at x = wide * n since
            // START_X_NUM is 0.
            for (int i = 1; i < len; i++) {
                int p_fhr = datas[i - 1].fhr1;
                int c_fhr = datas[i].fhr1;
                int p_toco = datas[i - 1].toco;
                int c_toco = datas[i].toco;
                long p_time = datas[i - 1].time;
                long c_time = datas[i].time;
                float startX = (oneWidth * START_X_NUM + wide * (i - 1));
                float stopX = (oneWidth * START_X_NUM + wide * i);
                float startY = fhrToValue(p_fhr);
                float stoptY = fhrToValue(c_fhr);
                float tocoStartY = tocoToValue(p_toco);
                float tocoStopY = tocoToValue(c_toco);

                boolean isLock = false;
                // Example: 140 then 175 differ by 35, above breakValue 30, so only the new point
                // is drawn; 140 then 165 are joined by a line.
                BigDecimal recordFHR_ = new BigDecimal(p_fhr - c_fhr).abs();
                if (recordFHR_.intValue() <= breakValue) {
                    isLock = true;
                }
                int tVal = 0;
                long peekDis = c_time - p_time;
                if (peekDis < 5000) {
                    tVal = -1;
                } else if (peekDis == 5000) {
                    tVal = 0;
                } else {
                    tVal = 1;
                }
                // An FHR segment is drawn only when both ends lie in 50..210, so a value such as 0
                // leaves a gap; the toco line is drawn for every pair without a range check.
                if (p_fhr >= fhrMin && p_fhr <= fhrMax && c_fhr >= fhrMin && c_fhr <= fhrMax) {
                    if (isLock) {
                        canvas.drawLine(startX, startY, stopX, stoptY, mFhr1Paint);//胎心波
                    } else {
                        canvas.drawPoint(stopX, stoptY, mFhr1Paint);//胎心线
                    }
                }
                canvas.drawLine(startX, tocoStartY, stopX, tocoStopY, mFhr1Paint);//宫缩波

                // Icons put their left edge half a sample before the sample x: at the top of the
                // FHR band for fmFlag 1, and at the FHR 200 level for any non-zero tocoFlag.
                if (datas[i].fmFlag == 1) {
                    canvas.drawBitmap(beatZdbmp, stopX - wide / 2, fhrToValue(fhrMax), null);//胎动
                }

                if (datas[i].tocoFlag != 0) {
                    canvas.drawBitmap(tocoResetBmp, stopX - wide / 2, fhrToValue(200), null);//复位
                }
            }
        }
    }

    /**
     * Maps an FHR value to y: fhrMax gives fhrTop, fhrMin gives fhrBottom, and higher values sit
     * higher. At height 760, 130 maps to 18 + 2.9375 * 80 = 253.
     */
    private float fhrToValue(int fhr) {
        return fhrTop + fhrVer * (fhrMax - fhr);
    }

    /**
     * Same mapping for toco; at height 760, 50 maps to 530 + 2.13 * 50 = 636.5.
     */
    private float tocoToValue(int toco) {
        return tocoTop + tocoVer * (tocoMax - toco);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getAction();
        int x;
        switch (action & event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mode = NONE;
                x = (int) event.getX();
                last = x;
                break;
            case MotionEvent.ACTION_MOVE:
                // No break: a move that passes the 10 px threshold falls through and is applied at
                // once. While mode is NONE last is not updated, so small moves add up until they
                // exceed 10 px.
                mode = Math.abs(event.getX() - last) > 10 ? SCROLL : NONE;
            case MotionEvent.ACTION_UP:
                if (mode == SCROLL) {
                    int scrollX = this.getScrollX();
                    x = (int) event.getX();
                    // The finger's travel is doubled and reversed, so dragging left scrolls toward
                    // later samples. Example: last 500, x 480 and scrollX 100 give 40 + 100 = 140.
                    int scrolledX = (last - x) * 2;
                    last = x;
                    scrolledX += scrollX;
                    // The target is held to 0..lineWidth; past either end the view snaps to that
                    // end, unless it is not scrolled right (scrollX 0 or less) or there is nothing
                    // to scroll.
                    if (scrolledX < 0) {
                        if (scrollX > 0) {
                            setPostion(0);
                        }
                    } else if (scrolledX > lineWidth) {
                        if (lineWidth > 0) {
                            setPostion(lineWidth);
                        }
                    } else {
                        if (scrolledX > 0) {
                            setPostion(scrolledX);
                        }
                    }
                }
                break;
        }
        return true;
    }

    /**
     * Distance between pointers 0 and 1; the event must carry at least two pointers.
     */
    private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Scrolls so the offset sits at the left edge, then converts it to a time as samples (offset /
     * wide) times pre. Example: 720 px with pre 500 and wide 3 gives 720 * 500 / 3 = 120000; the
     * int product is formed before dividing by wide.
     */
    private void setPostion(int scrolledX) {
        this.scrollTo(scrolledX, 0);
        int time = (int) (scrolledX * pre / wide);

        // A MediaPlayer is sought only while the time is within its duration; otherwise, or with
        // no player, the listener gets the time.
        if (mediaPlayer != null && time <= mediaPlayer.getDuration()) {
            mediaPlayer.seekTo(time);
        } else {
            if (mNotifyListener != null)
                mNotifyListener.notifyScrolled(time);
        }
    }

    /**
     * Inverse of setPostion: 120000 with wide 3 and pre 500 scrolls to 720 px. It uses wide and
     * pre from the last layout and setDatas.
     */
    public void setTime(int time) {
        this.scrollTo((int) (time * wide / pre), 0);
    }

    /**
     * Brings the last sample to the left edge, the furthest point touch scrolling reaches.
     */
    public void scrollEnd() {
        this.scrollTo(lineWidth, 0);
    }

    public void setMediaPlay(MediaPlayer mediaPlayer) {
        this.mediaPlayer = mediaPlayer;
    }

    public void setNotifycrolledListener(notifyScrolledListener listener) {
        mNotifyListener = listener;
    }

    /**
     * Receives the time computed in setPostion when no MediaPlayer handles it.
     */
    public interface notifyScrolledListener {
        public void notifyScrolled(int time);
    }
}
