/*
 * Shows monitoring types as tiles with a name and image, drawing the selected one with a red
 * outline. The adapter keeps no selection state of its own: it reads isSelect from each
 * GMonitorType and passes taps to the fragment's change method.
 */
package com.selbetor.luckymom.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.selbetor.luckymom.Glide.GlideUtil;
import com.selbetor.luckymom.R;
import com.selbetor.luckymom.fragment.main.DetectionFragmentV2;
import com.selbetor.luckymom.model.GMonitorType;
import com.selbetor.luckymom.widget.qmui.QMUIFontFitTextView;

import java.util.List;

/**
 * 检测指标列表
 */
public class SnapListAdapter extends RecyclerView.Adapter<SnapListAdapter.VH>{

    private List<GMonitorType> items;
    private DetectionFragmentV2 detectionFragmentV2;

    public SnapListAdapter(DetectionFragmentV2 detectionFragmentV2) {
        this.detectionFragmentV2 = detectionFragmentV2;
    }

    /**
     * Keeps the given list by reference and redraws every tile; later changes to that list show
     * only after another notify.
     */
    public void setDatas(List<GMonitorType> items){
        this.items = items;
        notifyDataSetChanged();
    }


    @Override
    public VH onCreateViewHolder(ViewGroup parent, final int viewType) {
        return new VH(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_detection_item, parent, false));
    }

    @Override
    public void onBindViewHolder( final VH holder,  final int position) {
        holder.tvAge.setText(items.get(position).getName());
        GlideUtil.loadImageView(holder.itemView.getContext(),items.get(position).getImgUrl(),holder.imageView);
        // Both branches set the background, so a recycled tile loses the outline of a previously
        // selected one.
        if (items.get(position).isSelect()){
            holder.mainRl.setBackgroundResource(R.drawable.shape_stroke_red1_radius4);
        }else {
            holder.mainRl.setBackgroundResource(R.drawable.shape_white1_radius4);
        }

        holder.mainRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position captured at bind time is what the fragment's change receives.
                detectionFragmentV2.change(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Until setDatas is called the list is null and the adapter reports no tiles.
        return items == null?0:items.size();
    }

    class VH extends RecyclerView.ViewHolder {

        QMUIFontFitTextView tvAge;
        RelativeLayout mainRl;
        ImageView imageView;

        public VH(final View itemView) {
            super(itemView);
            tvAge = (QMUIFontFitTextView) itemView.findViewById(R.id.nameTv);
            mainRl = (RelativeLayout) itemView.findViewById(R.id.mainRl);
            imageView = (ImageView) itemView.findViewById(R.id.imageView);
        }
    }
}
