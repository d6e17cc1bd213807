// Stand-in for MPAndroidChart: the chart view; holds data, axes and settings, draws plain axes, lines and points, scrolls and highlights on touch.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

import java.util.List;

public class Chart extends View {

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF content = new RectF();
    private final int touchSlop;

    private ChartData<?> data;
    private Description description;
    private MarkerView marker;
    /**
     * This default differs from MPAndroidChart's, whose default is an English no-data message.
     */
    private String noDataText = "暂无数据";
    private boolean touchEnabled = true;
    private boolean dragEnabled = true;
    private boolean highlightPerTap = true;
    private boolean highlightPerDrag = true;
    private boolean drawBorders;
    private float visibleRangeMinimum;
    private float visibleRangeMaximum = Float.MAX_VALUE;

    /** Axis ranges and the visible x window, worked out on each draw. */
    private float xMin;
    private float xMax;
    private float yMin;
    private float yMax;
    private float viewStart;
    private float visibleRange = 1;

    private Entry highlighted;
    private DataSet highlightedSet;
    private float downX;
    private float lastX;
    private boolean moved;

    public Chart(Context context) {
        this(context, null);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setData(ChartData<?> data) {
        this.data = data;
        clearHighlight();
        invalidate();
    }

    public ChartData<?> getData() {
        return data;
    }

    /** Drops the data; the axis settings stay. */
    public void clear() {
        data = null;
        clearHighlight();
        invalidate();
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    /**
     * The legend is kept only for its settings and is never drawn here, whereas MPAndroidChart
     * draws a legend unless it is disabled.
     */
    public Legend getLegend() {
        return legend;
    }

    /**
     * The description is stored but never drawn, unlike MPAndroidChart, which draws its text in
     * the lower right corner while it is enabled.
     */
    public void setDescription(Description description) {
        this.description = description;
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    public void setMarker(MarkerView marker) {
        this.marker = marker;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        highlightPerTap = enabled;
    }

    public void setHighlightPerDragEnabled(boolean enabled) {
        highlightPerDrag = enabled;
    }

    public void setDrawBorders(boolean enabled) {
        drawBorders = enabled;
    }

    // The stand-in has no zoom and no fling; every caller turns them off.
    public void setScaleEnabled(boolean enabled) {
    }

    public void setScaleXEnabled(boolean enabled) {
    }

    public void setScaleYEnabled(boolean enabled) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
    }

    public void setDragDecelerationEnabled(boolean enabled) {
    }

    /** The visible x window is at least this wide. */
    public void setVisibleXRangeMinimum(float range) {
        visibleRangeMinimum = range;
        invalidate();
    }

    /** The visible x window is at most this wide; dragging scrolls through the rest. */
    public void setVisibleXRangeMaximum(float range) {
        visibleRangeMaximum = range;
        invalidate();
    }

    /** Scrolls so the window starts at x (or ends at the axis end when x is past it). */
    public void moveViewToX(float x) {
        viewStart = x;
        invalidate();
    }

    public RectF getContentRect() {
        return content;
    }

    public float toPixelX(float x) {
        return content.left + (x - viewStart) / visibleRange * content.width();
    }

    public float toPixelY(float y) {
        return content.bottom - (y - yMin) / (yMax - yMin) * content.height();
    }

    public float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    /** The sets in the order they are drawn. */
    protected List<? extends DataSet> dataSetsToDraw() {
        return data.getDataSets();
    }

    /** Drawn first, under the grid (the Xy charts' bands). */
    protected void drawBehindGrid(Canvas canvas) {
    }

    private boolean hasEntries() {
        if (data == null) {
            return false;
        }
        for (DataSet set : data.getDataSets()) {
            if (!set.getEntries().isEmpty()) {
                return true;
            }
        }
        return false;
    }

    private YAxis valueAxis() {
        // Both sides share one y range, taken from the left axis, or from the right one when only
        // that one is enabled; in MPAndroidChart each data set is plotted against the axis it
        // depends on, and each axis keeps its own range.
        return axisLeft.isEnabled() || !axisRight.isEnabled() ? axisLeft : axisRight;
    }

    private void computeRanges() {
        float dxMin = Float.MAX_VALUE;
        float dxMax = -Float.MAX_VALUE;
        float dyMin = Float.MAX_VALUE;
        float dyMax = -Float.MAX_VALUE;
        for (DataSet set : data.getDataSets()) {
            for (Entry e : set.getEntries()) {
                dxMin = Math.min(dxMin, e.getX());
                dxMax = Math.max(dxMax, e.getX());
                dyMin = Math.min(dyMin, e.getY());
                dyMax = Math.max(dyMax, e.getY());
            }
        }
        xMin = xAxis.resolveMinimum(dxMin, dxMax);
        xMax = xAxis.resolveMaximum(dxMin, dxMax);
        if (xMax <= xMin) {
            xMax = xMin + 1;
        }
        YAxis axis = valueAxis();
        yMin = axis.resolveMinimum(dyMin, dyMax);
        yMax = axis.resolveMaximum(dyMin, dyMax);
        if (yMax <= yMin) {
            yMax = yMin + 1;
        }
        visibleRange = Math.max(visibleRangeMinimum, Math.min(xMax - xMin, visibleRangeMaximum));
        viewStart = Math.max(xMin, Math.min(viewStart, xMax - visibleRange));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!hasEntries()) {
            content.setEmpty();
            if (noDataText != null && !noDataText.isEmpty()) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(Color.GRAY);
                paint.setTextSize(dp(12));
                paint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, paint);
            }
            return;
        }
        computeRanges();
        float[] yTicks = valueAxis().computeTicks(yMin, yMax);
        float pad = dp(8);
        float bottom = getHeight() - getPaddingBottom() - pad - xAxis.requiredHeight(paint, this);
        float top = getPaddingTop() + pad;
        content.set(getPaddingLeft() + pad + axisLeft.requiredWidth(paint, this, yTicks), top,
                getWidth() - getPaddingRight() - pad - axisRight.requiredWidth(paint, this, yTicks), bottom);
        if (content.width() <= 0 || content.height() <= 0) {
            return;
        }
        float[] xTicks = xAxis.computeTicks(xMin, xMax);

        int save = canvas.save();
        canvas.clipRect(content);
        drawBehindGrid(canvas);
        valueAxis().drawGrid(canvas, this, paint, yTicks);
        xAxis.drawGrid(canvas, this, paint, xTicks);
        for (DataSet set : dataSetsToDraw()) {
            set.draw(canvas, this, paint);
        }
        if (highlighted != null) {
            highlightedSet.drawHighlight(canvas, this, paint, highlighted);
        }
        canvas.restoreToCount(save);

        axisLeft.drawAxis(canvas, this, paint, yTicks, true);
        axisRight.drawAxis(canvas, this, paint, yTicks, false);
        xAxis.drawAxis(canvas, this, paint, xTicks);
        if (drawBorders) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setPathEffect(null);
            // Borders are gray here, while MPAndroidChart's default border paint is black.
            paint.setColor(Color.GRAY);
            canvas.drawRect(content, paint);
        }
        if (highlighted != null && marker != null) {
            marker.draw(canvas, toPixelX(highlighted.getX()), toPixelY(highlighted.getY()));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || !hasEntries() || content.isEmpty()) {
            return super.onTouchEvent(event);
        }
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                lastX = x;
                moved = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!moved && Math.abs(x - downX) > touchSlop) {
                    moved = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (moved) {
                    if (dragEnabled && xMax - xMin > visibleRange) {
                        viewStart -= (x - lastX) / content.width() * visibleRange;
                        viewStart = Math.max(xMin, Math.min(viewStart, xMax - visibleRange));
                        invalidate();
                    } else if (highlightPerDrag) {
                        highlightNearest(x, event.getY(), false);
                    }
                }
                lastX = x;
                return true;
            case MotionEvent.ACTION_UP:
                if (!moved) {
                    if (highlightPerTap) {
                        highlightNearest(x, event.getY(), true);
                    }
                    performClick();
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /** Highlights the visible entry nearest to the touch (sets with highlighting off are skipped); a second tap on it clears it. */
    private void highlightNearest(float px, float py, boolean toggle) {
        // The entry is chosen by straight pixel distance over every visible entry, with no
        // distance limit; MPAndroidChart first takes the entry nearest in x in each set, then the
        // closest of those by pixels, within a maximum highlight distance.
        Entry best = null;
        DataSet bestSet = null;
        int bestIndex = -1;
        float bestDistance = Float.MAX_VALUE;
        List<? extends DataSet> sets = data.getDataSets();
        for (int i = 0; i < sets.size(); i++) {
            DataSet set = sets.get(i);
            if (!set.isHighlightEnabled()) {
                continue;
            }
            for (Entry e : set.getEntries()) {
                float ex = toPixelX(e.getX());
                if (ex < content.left - 1 || ex > content.right + 1) {
                    continue;
                }
                float distance = (float) Math.hypot(ex - px, toPixelY(e.getY()) - py);
                if (distance < bestDistance) {
                    bestDistance = distance;
                    best = e;
                    bestSet = set;
                    bestIndex = i;
                }
            }
        }
        if (best == null || (toggle && best == highlighted)) {
            clearHighlight();
        } else if (best != highlighted) {
            highlighted = best;
            highlightedSet = bestSet;
            if (marker != null) {
                marker.refreshContent(best, new Highlight(best.getX(), best.getY(), bestIndex));
            }
        }
        invalidate();
    }

    private void clearHighlight() {
        highlighted = null;
        highlightedSet = null;
    }
}
