package com.selbetor.luckymom.widget.qmui.tab;

import android.graphics.drawable.Drawable;

/**
 * Builds the tabs of a QMUITabSegment. The builder keeps its settings between build() calls, so
 * set every value a tab needs before each build().
 */
public class QMUITabBuilder {

    private CharSequence text;
    private Drawable normalDrawable;
    private Drawable selectedDrawable;

    QMUITabBuilder() {
    }

    public QMUITabBuilder setText(CharSequence text) {
        this.text = text;
        return this;
    }

    public QMUITabBuilder setNormalDrawable(Drawable normalDrawable) {
        this.normalDrawable = normalDrawable;
        return this;
    }

    public QMUITabBuilder setSelectedDrawable(Drawable selectedDrawable) {
        this.selectedDrawable = selectedDrawable;
        return this;
    }

    public QMUITabSegment.Tab build() {
        return new QMUITabSegment.Tab(text, normalDrawable, selectedDrawable);
    }
}
