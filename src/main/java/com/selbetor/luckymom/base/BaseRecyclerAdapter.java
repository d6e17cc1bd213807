package com.selbetor.luckymom.base;

import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * List adapter for ListView and GridView rows built from one layout. Subclasses fill a row in
 * onBindViewHolder; the adapter keeps the data, and dispatches row clicks to the listener given
 * to setOnItemClickListener itself (the list view's own item listener is not used).
 */
public abstract class BaseRecyclerAdapter<T> extends BaseAdapter {

    private final int mLayoutId;
    private final List<T> mList;
    private AdapterView.OnItemClickListener mListener;

    public BaseRecyclerAdapter(@LayoutRes int layoutId) {
        this(null, layoutId);
    }

    public BaseRecyclerAdapter(Collection<T> collection, @LayoutRes int layoutId) {
        this.mLayoutId = layoutId;
        this.mList = collection == null ? new ArrayList<T>() : new ArrayList<T>(collection);
    }

    protected abstract void onBindViewHolder(SmartViewHolder holder, T model, int position);

    public BaseRecyclerAdapter<T> setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mListener = listener;
        notifyDataSetChanged();
        return this;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public T getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SmartViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(mLayoutId, parent, false);
            holder = new SmartViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (SmartViewHolder) convertView.getTag();
        }
        if (mListener != null) {
            final View itemView = convertView;
            final AdapterView<?> adapterView = parent instanceof AdapterView ? (AdapterView<?>) parent : null;
            itemView.setOnClickListener(v -> mListener.onItemClick(adapterView, itemView, position, getItemId(position)));
        }
        onBindViewHolder(holder, mList.get(position), position);
        return convertView;
    }

    /**
     * Replaces the rows; null clears them.
     */
    public void refresh(Collection<T> collection) {
        mList.clear();
        if (collection != null) mList.addAll(collection);
        notifyDataSetChanged();
    }

    /**
     * Appends rows; null adds nothing.
     */
    public void loadMore(Collection<T> collection) {
        if (collection != null) mList.addAll(collection);
        notifyDataSetChanged();
    }

    public T get(int position) {
        return mList.get(position);
    }

    /**
     * The adapter's own list, never null. Changes made to it show after notifyListDataSetChanged.
     */
    public List<T> getDatas() {
        return mList;
    }

    public void notifyListDataSetChanged() {
        notifyDataSetChanged();
    }
}
