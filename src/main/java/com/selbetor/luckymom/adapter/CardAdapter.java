/*
 * Feeds a RecyclerView card gallery with one card per GMonitorType, inflating the same
 * item_detection_pager_v2 layout that DetectionViewPagerAdapter uses. CardAdapterHelper is called
 * both when a view is created and each time it is bound, and gets the parent and view at creation
 * and the position and item count at binding. The whole card and its two buttons send the bound
 * item to the DetectionFragmentV2 behind a weak reference, and the card border follows the item's
 * select flag.
 */
package com.selbetor.luckymom.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selbetor.luckymom.Glide.GlideUtil;
import com.selbetor.luckymom.R;
import com.selbetor.luckymom.fragment.main.DetectionFragmentV2;
import com.selbetor.luckymom.model.GMonitorType;
import com.selbetor.luckymom.widget.recyclerviewcardgallery.CardAdapterHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class CardAdapter extends RecyclerView.Adapter<CardAdapter.ViewHolder> {
    private CardAdapterHelper mCardAdapterHelper = new CardAdapterHelper();
    private List<GMonitorType> mList = new ArrayList<>();
    /**
     * Held weakly so the adapter does not keep the fragment alive; get() is only called when a
     * click happens.
     */
    private WeakReference<DetectionFragmentV2> detectionFragment;

    public CardAdapter(WeakReference<DetectionFragmentV2> detectionFragment) {
        this.detectionFragment = detectionFragment;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_detection_pager_v2, parent, false);
        mCardAdapterHelper.onCreateViewHolder(parent, view);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Context context = holder.itemView.getContext();
        // Called on every bind, not only at creation, because a recycled view can come back at any
        // position and count.
        mCardAdapterHelper.onBindViewHolder(holder.itemView, position, getItemCount());
        GlideUtil.loadImageView(holder.itemView.getContext(), mList.get(position).getMaxImgUrl(), holder.img);
        GMonitorType type = mList.get(position);
        // Tapping the card body opens the monitor screen with 1 and the left button with 2. type
        // and context are captured for this bind, and rebinding replaces the listeners.
        holder.mainRl.setOnClickListener(view -> detectionFragment.get().toMonitorActivity(1, type, context));
        holder.leftBt.setOnClickListener(view -> detectionFragment.get().toMonitorActivity(2, type, context));
        holder.rightBt.setOnClickListener(view -> detectionFragment.get().toRight(type));
        // Both branches set a background because holders are recycled: if only the selected case
        // were set, a reused card would keep the red stroke.
        if (type.isSelect()) {
            holder.mainRl.setBackgroundResource(R.drawable.shape_stroke_red1_radius6);
        } else {
            holder.mainRl.setBackgroundResource(R.drawable.shape_white1_radius6);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than throwing.
        return mList == null ? 0 : mList.size();
    }

    /**
     * Keeps the caller's list by reference and redraws every card; passing null shows zero cards.
     */
    public void setDatas(List<GMonitorType> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        Button leftBt;
        Button rightBt;
        ImageView img;
        LinearLayout mainRl;

        public ViewHolder(View view) {
            super(view);
            img = view.findViewById(R.id.imgIv);
            mainRl = view.findViewById(R.id.mainRl);
            leftBt = view.findViewById(R.id.leftBt);
            rightBt = view.findViewById(R.id.rightBt);
        }
    }
}
