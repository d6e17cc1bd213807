/*
 * Binds one group of package items as rows, each with a check icon, image, name, quantity with
 * billing type, price, divider, service-time label and a nested list of the item's children.
 * checkType decides how the check icon behaves: 1 acts as single choice within the group, 0 is
 * fixed as selected, and any other value toggles as multiple choice. An item with a serviceTime
 * that isCanSelect rejects shows a disabled icon and, when tapped, opens a notice instead of
 * changing selection. A selection change sets isSelect on the shared models, redraws the list and
 * calls setTotalPrice on the host when it is a PackgeDetailActivity or RenewalActivity.
 */
package com.selbetor.luckymom.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qiniu.android.utils.StringUtils;
import com.selbetor.luckymom.Glide.GlideUtil;
import com.selbetor.luckymom.R;
import com.selbetor.luckymom.activity.WebviewActivity;
import com.selbetor.luckymom.activity.product.PackgeDetailActivity;
import com.selbetor.luckymom.activity.product.RenewalActivity;
import com.selbetor.luckymom.base.BaseRecyclerAdapter;
import com.selbetor.luckymom.base.SmartViewHolder;
import com.selbetor.luckymom.model.MpackageDetailJsons;
import com.selbetor.luckymom.widget.ScrollListView;
import com.selbetor.luckymom.widget.ShowMissageDialog;

import java.util.ArrayList;
import java.util.Collection;

/**
 * 子类商品
 */
public class GroupChildAdapter extends BaseRecyclerAdapter<MpackageDetailJsons>{
    /**
     * Host used to load images, build the notice dialog, open the web page and receive
     * setTotalPrice; only PackgeDetailActivity and RenewalActivity hosts get the navigation and
     * total callbacks.
     */
    private Activity activity;
    /**
     * Index of the current single choice in this group, null until the first single-choice click;
     * it is not read from isSelect, so it starts unknown even when the data already marks a
     * choice.
     */
    private Integer oldSelect = null;
    private int type ; //1：使用reprice

    /**
     * datas are the group's items, held by reference, so isSelect changes made here are visible to
     * whoever built the list; type 1 shows reprice and any other value shows price.
     */
    public GroupChildAdapter(Collection<MpackageDetailJsons> datas, @LayoutRes int layout, Activity activity,int type) {
        super(datas, layout);
        this.activity = activity;
        this.type = type;
    }

    @Override
    protected void onBindViewHolder(SmartViewHolder holder, MpackageDetailJsons model, int position) {
        ImageView checkTypeIv = (ImageView) holder.getView(R.id.checkTypeIv);

        // Radio icons: when serviceTime is set, isCanSelect chooses between the normal
        // selected/unselected pair and the disabled icon; without serviceTime only isSelect picks
        // the icon.
        if (model.checkType==1) {//单选
            if (model.serviceTime!=null){
                if (model.isCanSelect()){
                    holder.image(R.id.checkTypeIv, model.isSelect ? R.drawable.button_danxuan_select : R.drawable.button_danxuan_normal);
                }else {
                    holder.image(R.id.checkTypeIv,R.drawable.button_danxuan_notcheck);
                }
            }else {
                holder.image(R.id.checkTypeIv, model.isSelect ? R.drawable.button_danxuan_select : R.drawable.button_danxuan_normal);
            }
        } else if(model.checkType==0){
            //不可点击
            model.isSelect = true;
            // The fixed item has just been forced to selected on every bind, so anything reading
            // isSelect counts it; its icon never changes.
            holder.image(R.id.checkTypeIv, R.drawable.button_duoxuan_no);
        }else {//多选
            // Any checkType other than 0 and 1 uses checkbox icons with the same serviceTime and
            // isCanSelect rules as the radio case.
            if (model.serviceTime!=null){
                if (model.isCanSelect()){
                    holder.image(R.id.checkTypeIv, model.isSelect ? R.drawable.button_duoxuan_select : R.drawable.button_duoxuan_normal);
                }else {
                    holder.image(R.id.checkTypeIv,R.drawable.button_duoxuan_nocheck);
                }
            }else {
                holder.image(R.id.checkTypeIv, model.isSelect ? R.drawable.button_duoxuan_select : R.drawable.button_duoxuan_normal);
            }
        }


        // The position is stored as a tag and read back in the listener, so the click acts on the
        // item this row is bound to now.
        checkTypeIv.setTag(R.id.imageId,position);
        checkTypeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = (int) v.getTag(R.id.imageId);
                MpackageDetailJsons clickedModel = get(index);
                // An item restricted by serviceTime that isCanSelect rejects cannot be chosen: the
                // click only opens a notice whose right button opens WebviewActivity with the
                // "from" extra set to the unscramble-description type, then returns without
                // touching any selection.
                if (clickedModel.serviceTime!=null && !clickedModel.isCanSelect()){
                    new ShowMissageDialog.ShowMissageBuilder(activity)
                            .setTilte("温馨提示")
                            .setMsg("该商品在此时段内无法使用，具体情况请查看解读说明。")
                            .setLeftBt("取消")
                            .setRightBt("查看",view -> {
                                System.out.println("跳转到解读说明页面......");
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("from", WebviewActivity.WebTypeEnum.WEB_REPORT_UNSCRAMBLE_DESC);
                                // The page is opened through the host's own startActivity(Class,
                                // Bundle); for any other host type the button does nothing.
                                if (activity instanceof PackgeDetailActivity){
                                    ((PackgeDetailActivity)activity).startActivity(WebviewActivity.class,bundle);
                                }else {
                                    if (activity instanceof RenewalActivity){
                                        ((RenewalActivity)activity).startActivity(WebviewActivity.class,bundle);
                                    }
                                }
                            })
                            .create().show();
                    return;
                }

                // On the first single-choice click in this adapter (a new one is made each time the
                // group row is bound), every single choice of the group is cleared and oldSelect is
                // seeded with the clicked index. Clicking the current choice again returns early,
                // so a single-choice row cannot be deselected.
                if (clickedModel.checkType==1){
                    if (oldSelect==null){
                        for (MpackageDetailJsons m : getDatas()) if (m.checkType==1) m.isSelect = false;
                        oldSelect = index;
                    }else{
                        if (index == oldSelect){
                            return;
                        }
                    }

                    get(oldSelect).isSelect = false;
                    clickedModel.isSelect = true;
                    oldSelect = index;
                    notifyListDataSetChanged();
                    // setTotalPrice runs only after isSelect is updated and the list redrawn, so
                    // the host sees the new choice.
                    if (activity instanceof PackgeDetailActivity){
                        ((PackgeDetailActivity)activity).setTotalPrice();
                    }
                    if (activity instanceof RenewalActivity){
                        ((RenewalActivity)activity).setTotalPrice();
                    }
                }else {
                    // Fixed items (checkType 0) ignore clicks; any other non-single item flips
                    // only its own isSelect, leaving its neighbours unchanged.
                    if (clickedModel.checkType!=0) {
                        clickedModel.isSelect = !clickedModel.isSelect;
                        notifyListDataSetChanged();
                        if (activity instanceof PackgeDetailActivity){
                            ((PackgeDetailActivity)activity).setTotalPrice();
                        }
                        if (activity instanceof RenewalActivity){
                            ((RenewalActivity)activity).setTotalPrice();
                        }
                    }
                }

            }
        });

        GlideUtil.loadImageViewLoding(activity,model.commodityImageUrl, (ImageView) holder.getView(R.id.commodityImageUrlIv));
        holder.text(R.id.commodityNameTv,model.commodityName);
        holder.text(R.id.quantityAndbillingTypeTv,model.quantity+model.getBillingType());
        //价格
        String price = "";
        if (type==1){
            price = model.reprice;
        }else {
            price = model.price;
        }
        TextView priceTv = (TextView) holder.getView(R.id.priceTv);
        // Only the exact string "0.00" counts as free and shows the gift label at 10sp with a red
        // outline; any other value, e.g. "15.00", shows "￥15.00" at 13sp on a transparent
        // background. Both branches set size and background so a recycled row does not keep the
        // other style.
        if(price.equals("0.00")){
            priceTv.setTextSize(TypedValue.COMPLEX_UNIT_SP,10);
            priceTv.setBackgroundResource(R.drawable.shape_stroke_red1);
            priceTv.setText("赠送");
        }else {
            priceTv.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
            priceTv.setBackgroundResource(R.color.transparent);
            priceTv.setText(String.format("￥%s",price));
        }



        //分割线
        holder.setVisible(R.id.lineView,position==getCount()-1?false:true);
        //适用时段
        checkIsShowServiceTime(holder,model);

        ScrollListView childChildList = (ScrollListView) holder.getView(R.id.childChildList);
        // A null children list is replaced on the model itself with an empty one, so the nested
        // adapter always gets a collection and later binds reuse it.
        if (model.children == null){
            model.children = new ArrayList<>();
        }
        // Child rows get a fresh adapter on every bind; they show name, quantity, service time and
        // price with the same reprice rule and free label, but have no check icon, image, divider
        // or click handling.
        childChildList.setAdapter(new BaseRecyclerAdapter<MpackageDetailJsons>(model.children, R.layout.item_child_child_packge) {
            @Override
            protected void onBindViewHolder(SmartViewHolder holder, MpackageDetailJsons model, int position) {
                holder.text(R.id.commodityNameTv,model.commodityName);
                holder.text(R.id.quantityAndbillingTypeTv,model.quantity+model.getBillingType());
                TextView priceTv = (TextView) holder.getView(R.id.priceTv);
                //价格
                checkIsShowServiceTime(holder, model);
                String price = "";
                if (type==1){
                    price = model.reprice;
                }else {
                    price = model.price;
                }

                if(price.equals("0.00")){
                    priceTv.setTextSize(TypedValue.COMPLEX_UNIT_SP,10);
                    priceTv.setBackgroundResource(R.drawable.shape_stroke_red1);
                    priceTv.setText("赠送");
                }else {
                    priceTv.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
                    priceTv.setBackgroundResource(R.color.transparent);
                    priceTv.setText(String.format("￥%s",price));
                }
            }
        });
    }

    /**
     * 显示商品适用时段
     * @param holder
     * @param model
     */
    private void checkIsShowServiceTime(SmartViewHolder holder, MpackageDetailJsons model) {

        // Prints the item id and its time list to standard output on each bind.
        System.out.println("id:"+model.id+",serviceTimeList:"+model.getServiceTimeList());
        // A non-empty list shows the label: isFullTimeFlag gives the all-hours text, otherwise the
        // entries are joined with "、", e.g. ["A", "B"] gives "A、B适用". A null or empty list hides
        // the label, which also clears one left by a recycled row.
        if (model.getServiceTimeList()!=null && model.getServiceTimeList().size()>0){
            holder.text(R.id.tv_serviceTime,(model.isFullTimeFlag()?"全部时段":StringUtils.join(model.getServiceTimeList().toArray(new String[model.getServiceTimeList().size()]), "、"))+"适用");
            holder.getView(R.id.tv_serviceTime).setVisibility(View.VISIBLE);
        }else {
            holder.getView(R.id.tv_serviceTime).setVisibility(View.GONE);
        }
    }
}
