/*
 * Marker popup for an MPAndroidChart chart. refreshContent picks the text from the entry kind and
 * the type given at construction, and getOffset puts the popup centred above the highlighted
 * point.
 */
package com.selbetor.luckymom.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Utils;
import com.selbetor.luckymom.R;
import com.selbetor.luckymom.utils.DecimalFormatUtils;

/**
 * Custom implementation of the MarkerView.
 */
public class MyMarkerView extends MarkerView {

    private TextView tvContent;

    /**
     * Candle entries show their high whatever the type. Type 1 with data shows the y value in
     * mmol/L plus the data text; with no data it falls through to the plain value. Type 2 shows
     * only the data text and hides the view when there is none.
     */
    private int type = 0; //类型：0，1，2

    public MyMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);

        tvContent = (TextView) findViewById(R.id.tvContent);
    }


    public MyMarkerView(Context context, int layoutResource, int type) {
        this(context, layoutResource);
        this.type = type;
    }

    // runs each time the MarkerView is redrawn, can be used to update the
    // content (user-interface)
    @SuppressLint("SetTextI18n")
    @Override
    public void refreshContent(Entry e, Highlight highlight) {

        if (e instanceof CandleEntry) {

            CandleEntry ce = (CandleEntry) e;
            // Formats the high with no decimals and with thousands separators.
            tvContent.setText("" + Utils.formatNumber(ce.getHigh(), 0, true));

        } else if (type == 1 && e.getData() != null) {
            //e.getData()不会为空
            tvContent.setText(DecimalFormatUtils.format(e.getY()) + "mmol/L\n" + e.getData().toString());

        } else if (type == 2) {
            if (e.getData() != null) {
                // The view is shown again here because an earlier entry without data may have
                // hidden it.
                if (tvContent.getVisibility() == View.GONE)
                    tvContent.setVisibility(View.VISIBLE);
                tvContent.setText(e.getData().toString());
            } else {
                if (tvContent.getVisibility() == View.VISIBLE)
                    tvContent.setVisibility(View.GONE);
            }

        } else {
            tvContent.setText("" + DecimalFormatUtils.format(e.getY()));
        }

        // Lets the base class re-measure its layout for the new text.
        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        // Example: a 200×80 marker gets the offset (-100, -80), so its bottom centre sits on the
        // point.
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }
}
