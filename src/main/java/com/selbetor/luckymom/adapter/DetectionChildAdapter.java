/*
 * Horizontal adapter for AutoLocateHorizontalView that shows each GMonitorType as a name and
 * thumbnail. A tap asks DetectionFragment to change to that item's position. The locating view
 * reports selection through onViewSelected, which switches the row background between red stroke
 * and white. The last inflated item view is kept so getItemView can hand the locating view a
 * sample item.
 */
package com.selbetor.luckymom.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.selbetor.luckymom.Glide.GlideUtil;
import com.selbetor.luckymom.R;
import com.selbetor.luckymom.fragment.main.DetectionFragment;
import com.selbetor.luckymom.model.GMonitorType;
import com.selbetor.luckymom.widget.AutoLocateHorizontalView;
import com.selbetor.luckymom.widget.qmui.QMUIFontFitTextView;

import java.util.List;

public class DetectionChildAdapter extends RecyclerView.Adapter<DetectionChildAdapter.AgeViewHolder>
        implements AutoLocateHorizontalView.IAutoLocateHorizontalView {

    /**
     * Only the most recently inflated item view; each onCreateViewHolder overwrites it, and it is
     * null before the first one.
     */
    private View view;
    private List<GMonitorType> datas;
    private DetectionFragment detectionFragment;
    private Context context;

    /**
     * The list is kept by reference, so later changes the caller makes to it show on the next bind
     * or notify.
     */
    public DetectionChildAdapter(Context context, List<GMonitorType> datas, DetectionFragment detectionFragment) {

        this.context = context;
        this.datas = datas;
        this.detectionFragment = detectionFragment;
    }


    @Override
    public AgeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated against parent with attachToRoot false, so the parent's layout params apply
        // while RecyclerView still does the attaching itself.
        view = LayoutInflater.from(context).inflate(R.layout.item_detection_item, parent, false);
        return new AgeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final AgeViewHolder holder, final int position) {

        holder.tvAge.setText(datas.get(position).getName());
        // Loads getImgUrl, whereas the card-style adapters load getMaxImgUrl.
        GlideUtil.loadImageView(context, datas.get(position).getImgUrl(), holder.imageView);
        holder.mainRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the position from bind time; each rebind installs a new listener, so a
                // recycled holder reports its new position.
                detectionFragment.change(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public View getItemView() {
        // Returns the last view created, not one tied to any position, and null if none has been
        // created yet.
        return view;
    }

    static class AgeViewHolder extends RecyclerView.ViewHolder {

        QMUIFontFitTextView tvAge;
        RelativeLayout mainRl;
        ImageView imageView;

        AgeViewHolder(View v) {
            super(v);
            tvAge = (QMUIFontFitTextView) v.findViewById(R.id.nameTv);
            mainRl = v.findViewById(R.id.mainRl);
            imageView = v.findViewById(R.id.imageView);
        }
    }

    /**
     * Callback from AutoLocateHorizontalView. When isSelected is true the item gets the red stroke;
     * when false it gets the plain white background.
     */
    @Override
    public void onViewSelected(boolean isSelected, int pos, RecyclerView.ViewHolder holder, int screenWidth) {
        if (isSelected) {
            ((AgeViewHolder) holder).mainRl.setBackgroundResource(R.drawable.shape_stroke_red1_radius4);
        } else {
            ((AgeViewHolder) holder).mainRl.setBackgroundResource(R.drawable.shape_white1_radius4);
        }

    }
}
