/*
 * Wraps one inflated row view and hands out its children by id, caching each lookup so a recycled
 * row runs findViewById only once per id. Every setter returns the holder, so calls can be chained
 * in one expression, as MonitorStatisticsFragment does in onBindViewHolder.
 */
package com.selbetor.luckymom.base;

import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Row holder of BaseRecyclerAdapter: caches the row's child views and offers chainable setters.
 */
public class SmartViewHolder {

    public final View itemView;
    /**
     * Cache keyed by view id. A miss stores whatever findViewById returned, null included, so an
     * id absent from the row is looked up again on the next call and the setters then throw
     * NullPointerException.
     */
    private final SparseArray<View> views = new SparseArray<>();

    public SmartViewHolder(View itemView) {
        this.itemView = itemView;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(@IdRes int id) {
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        // The cast is unchecked, so the target type at the call site decides the class: asking for
        // a TextView on an ImageView id throws ClassCastException where the result is assigned.
        return (V) view;
    }

    public SmartViewHolder text(@IdRes int id, CharSequence text) {
        TextView view = getView(id);
        view.setText(text);
        return this;
    }

    public SmartViewHolder textColorId(@IdRes int id, @ColorRes int colorId) {
        TextView view = getView(id);
        // Takes a color resource id, not an ARGB value, and resolves it through the row's own
        // context.
        view.setTextColor(ContextCompat.getColor(itemView.getContext(), colorId));
        return this;
    }

    public SmartViewHolder backgroundColor(@IdRes int id, @ColorRes int colorId) {
        getView(id).setBackgroundColor(ContextCompat.getColor(itemView.getContext(), colorId));
        return this;
    }

    public SmartViewHolder backgroundResource(@IdRes int id, @DrawableRes int resId) {
        getView(id).setBackgroundResource(resId);
        return this;
    }

    public SmartViewHolder image(@IdRes int id, @DrawableRes int resId) {
        ImageView view = getView(id);
        view.setImageResource(resId);
        return this;
    }

    public SmartViewHolder visible(@IdRes int id) {
        return visible(id, true);
    }

    /**
     * true shows the view, false removes it from the layout (GONE).
     */
    public SmartViewHolder visible(@IdRes int id, boolean visible) {
        getView(id).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * true shows the view, false makes it GONE.
     */
    public SmartViewHolder setGone(@IdRes int id, boolean visible) {
        getView(id).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * true shows the view, false hides it but keeps its space (INVISIBLE).
     */
    public SmartViewHolder setVisible(@IdRes int id, boolean visible) {
        getView(id).setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        return this;
    }
}
