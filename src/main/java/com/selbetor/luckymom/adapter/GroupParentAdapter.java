package com.selbetor.luckymom.adapter;

import android.app.Activity;
import android.support.annotation.LayoutRes;

import com.selbetor.luckymom.R;
import com.selbetor.luckymom.base.BaseRecyclerAdapter;
import com.selbetor.luckymom.base.SmartViewHolder;
import com.selbetor.luckymom.model.MpackageDetailJsons;
import com.selbetor.luckymom.widget.ScrollListView;

import java.util.Collection;
import java.util.List;

/**
 * 父类商品
 */
public class GroupParentAdapter extends BaseRecyclerAdapter<List<MpackageDetailJsons>>{
    private Activity activity;
    private int type ;

    /**
     * type defaults to 0, so child rows show price rather than reprice.
     */
    public GroupParentAdapter(Collection<List<MpackageDetailJsons>> datas, @LayoutRes int layout, Activity activity) {
        super(datas, layout);
        this.activity = activity;
        type = 0;
    }

    public GroupParentAdapter(Collection<List<MpackageDetailJsons>> datas, @LayoutRes int layout, Activity activity, int type) {
        super(datas, layout);
        this.activity = activity;
        this.type = type;
    }

    @Override
    protected void onBindViewHolder(SmartViewHolder holder, List<MpackageDetailJsons> model, int position) {
        // Each parent row is one group with its own GroupChildAdapter, so single-choice selection
        // is tracked per group. A null or empty group empties the child list, which a recycled row
        // may still fill with another group's items.
        if (model!=null && model.size()>0){
            holder.setGone(R.id.lineView,true);
            ScrollListView mChildList = (ScrollListView) holder.getView(R.id.mChildList);
            mChildList.setAdapter(new GroupChildAdapter(model,R.layout.item_child_packge,activity,type));
        }else {
            holder.setGone(R.id.lineView,false);
            ((ScrollListView) holder.getView(R.id.mChildList)).setAdapter(null);
        }

    }
}
