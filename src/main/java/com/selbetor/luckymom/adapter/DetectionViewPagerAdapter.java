/*
 * ViewPager version of the detection cards. Each page inflates item_detection_pager_v2 for one
 * GMonitorType, loads its large image and sends card and button clicks to the DetectionFragmentV2
 * behind a weak reference. viewMap keeps each live page's card container by position.
 * instantiateItem fills it and destroyItem clears it, so selectUi can restyle a page that is on
 * screen without rebuilding it. A page built later takes its border from the item's isSelect.
 */
package com.selbetor.luckymom.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.selbetor.luckymom.Glide.GlideUtil;
import com.selbetor.luckymom.R;
import com.selbetor.luckymom.fragment.main.DetectionFragmentV2;
import com.selbetor.luckymom.model.GMonitorType;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DetectionViewPagerAdapter extends PagerAdapter {

    /**
     * Has entries only for positions whose pages are currently attached to the pager.
     */
    private Map<Integer, View> viewMap = new HashMap<>();
    private List<GMonitorType> mData;
    private Context mContext;
    private WeakReference<DetectionFragmentV2> detectionFragment;

    public DetectionViewPagerAdapter(Context mContext, WeakReference<DetectionFragmentV2> detectionFragment) {
        this.mContext = mContext;
        this.mData = new ArrayList<>();
        this.detectionFragment = detectionFragment;
    }

    public void setDatas(List<GMonitorType> mData) {
        this.mData = mData;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // instantiateItem returns the inflated page itself as its key, so comparing identity is
        // enough.
        return view == o;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Inflated with no root; container.addView below attaches it.
        View item = View.inflate(mContext, R.layout.item_detection_pager_v2, null);
        ImageView imageView = item.findViewById(R.id.imgIv);
        GMonitorType type = mData.get(position);
        // 1 for the card body and 2 for the left button, the same codes CardAdapter sends to
        // toMonitorActivity.
        item.findViewById(R.id.mainRl).setOnClickListener(view -> detectionFragment.get().toMonitorActivity(1, type, mContext));
        item.findViewById(R.id.leftBt).setOnClickListener(view -> detectionFragment.get().toMonitorActivity(2, type, mContext));
        item.findViewById(R.id.rightBt).setOnClickListener(view -> detectionFragment.get().toRight(type));
        GlideUtil.loadImageView(mContext, mData.get(position).getMaxImgUrl(), imageView);
        container.addView(item);
        if (type.isSelect()) {
            item.findViewById(R.id.mainRl).setBackgroundResource(R.drawable.shape_stroke_red1_radius6);
        } else {
            item.findViewById(R.id.mainRl).setBackgroundResource(R.drawable.shape_white1_radius6);
        }
        // Stores the card container rather than the page, because that is the view whose
        // background selectUi changes.
        viewMap.put(position, item.findViewById(R.id.mainRl));
        return item;
    }

    /**
     * Does nothing for a position that has no live page. For example, selectUi(5, true) while only
     * pages 0 to 2 exist changes nothing, and page 5 is styled from its isSelect when it is built.
     */
    public void selectUi(int position, boolean select) {
        if (viewMap.containsKey(position)) {
            if (select) {
                viewMap.get(position).setBackgroundResource(R.drawable.shape_stroke_red1_radius6);
            } else {
                viewMap.get(position).setBackgroundResource(R.drawable.shape_white1_radius6);
            }
        }
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // object is the page returned by instantiateItem; the map entry is also dropped so
        // selectUi never restyles a detached view.
        container.removeView((View) object);
        viewMap.remove(position);
    }
}
