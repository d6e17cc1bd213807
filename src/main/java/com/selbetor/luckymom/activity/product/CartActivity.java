/*
 * Shows the signed-in user's shopping cart as a list of item groups and turns a chosen group into
 * an order. On create, the layout is bound, the empty view is shown and the cart is requested. The
 * reply goes to fillData, which either shows an empty message or sets an adapter that draws one
 * row per group. Tapping a row sends that group's serialNumber to the order service. On success it
 * opens SettlementActivity with the new orderId and the group's hospitalId, then reloads the cart.
 */
package com.selbetor.luckymom.activity.product;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lzy.okgo.model.Response;
import com.selbetor.luckymom.Glide.GlideUtil;
import com.selbetor.luckymom.R;
import com.selbetor.luckymom.base.BaseActivity;
import com.selbetor.luckymom.base.BaseRecyclerAdapter;
import com.selbetor.luckymom.base.SmartViewHolder;
import com.selbetor.luckymom.http.MyResponse;
import com.selbetor.luckymom.http.callback.DialogCallback;
import com.selbetor.luckymom.http.callback.MyCallBack;
import com.selbetor.luckymom.manager.OrderManager;
import com.selbetor.luckymom.manager.ProductManager;
import com.selbetor.luckymom.model.MshoppingCart;
import com.selbetor.luckymom.model.OrderCreat;
import com.selbetor.luckymom.utils.BigDecimalUtils;
import com.selbetor.luckymom.utils.StringUtil;
import com.selbetor.luckymom.widget.qmui.EmptyView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 购物车（确定下单传入 serialNumber和hospitalId）
 */
public class CartActivity extends BaseActivity {

    @BindView(R.id.mList)
    ListView mList;
    @BindView(R.id.mEmptyView)
    EmptyView mEmptyView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart);
        ButterKnife.bind(this);
        initTopBar("购物车");
        // The empty view is shown before the request is made, so the list area is covered until
        // fillData decides what to display.
        mEmptyView.show(true);
        getCartList();
    }

    private void getCartList() {
        ProductManager.getShoppingCat(this, new MyCallBack<MyResponse<List<List<MshoppingCart>>>>(mContext) {
            @Override
            public void onSuccess(Response<MyResponse<List<List<MshoppingCart>>>> response) {
                // content is a list of groups, each itself a list of cart items, and is passed on
                // whole.
                fillData(response.body().content);
            }
        });
    }

    private void fillData(final List<List<MshoppingCart>> mDatas) {
        // A null or empty reply switches the empty view to its "no items in cart" image and text,
        // and no adapter is set.
        if (mDatas == null || mDatas.size() == 0) {
            mEmptyView.show(false);
            mEmptyView.setImageview(R.drawable.queshengye);
            mEmptyView.setDetailText("您购物车还没有商品");
            return;
        } else if (mEmptyView.isShowing()) {
            mEmptyView.hide();
        }

        // Each row is one inner list; header fields such as package name, type and hospital are
        // read from its first item only.
        mList.setAdapter(new BaseRecyclerAdapter<List<MshoppingCart>>(
                mDatas, R.layout.item_cart
        ) {
            @Override
            protected void onBindViewHolder(SmartViewHolder holder, List<MshoppingCart> model, int position) {
                // Guards the reads of model.get(0) so an empty group leaves the header views
                // unchanged.
                if (model.size() > 0) {
                    MshoppingCart cart = model.get(0);
                    holder.text(R.id.packageNameTv, cart.packageName);
                    // packageType 1 is shown as rental (红 styling); any other value is shown as
                    // sale (orange styling).
                    holder.text(R.id.packageTypeTv, cart.packageType == 1 ? "租赁" : "售卖");
                    holder.textColorId(R.id.packageTypeTv, cart.packageType == 1 ? R.color.red1 : R.color.orange);
                    holder.backgroundResource(R.id.packageTypeTv, cart.packageType == 1 ? R.drawable.shape_stroke_red1 : R.drawable.shape_stroke_orange);
                    holder.text(R.id.hospitalNameTv, cart.hospitalName);
                }

                if (model.size() > 0) {
                    // img2Iv is first filled from the first item, but the thumbnail block below
                    // may load another image into it or hide it.
                    GlideUtil.loadImageView(mContext, model.get(0).commodityImageUrl, (ImageView) holder.getView(R.id.img2Iv));
                }

                List<String> imageUrls = null;
                String totalPrice = "0.00";
                int count = 0;
                // count includes only items whose categoryType is 租赁类 or 耗材类, while every item
                // adds to the price total and may add an image.
                for (MshoppingCart cart : model) {
                    if (cart.categoryType.equals("租赁类") || cart.categoryType.equals("耗材类"))
                        count++;
                    if (StringUtil.isNotEmpty(cart.commodityImageUrl)) {
                        if (imageUrls == null) {
                            imageUrls = new ArrayList<String>();
                        }
                        imageUrls.add(cart.commodityImageUrl);
                    }
                    // An empty price is replaced with "0.00" in the model itself, so the sum below
                    // always gets a value.
                    if (StringUtil.isEmpty(cart.price))
                        cart.price = "0.00";
                    // The total is kept as a string built through BigDecimalUtils.add, starting
                    // from "0.00".
                    totalPrice = BigDecimalUtils.add(totalPrice, cart.price);
                }

                // imageUrls stays null when no item in the group has a non-empty image URL, and
                // then all three thumbnails are hidden.
                if (imageUrls != null) {
                    if (imageUrls.size() > 0) {
                        holder.visible(R.id.img1Iv);
                        GlideUtil.loadImageViewLoding(mContext, imageUrls.get(0), (ImageView) holder.getView(R.id.img1Iv));
                    } else {
                        holder.visible(R.id.img1Iv, false);
                    }
                    if (imageUrls.size() > 1) {
                        holder.visible(R.id.img2Iv);
                        GlideUtil.loadImageViewLoding(mContext, imageUrls.get(1), (ImageView) holder.getView(R.id.img2Iv));
                    } else {
                        holder.visible(R.id.img2Iv, false);
                    }
                    // With four or more URLs the third slot shows the "more" drawable instead of a
                    // third image; for example, 5 URLs load images 1 and 2 and show the marker in
                    // slot 3.
                    if (imageUrls.size() > 2) {
                        holder.visible(R.id.img3Iv);
                        // more than three images: the third slot shows a "more" marker
                        if (imageUrls.size() > 3)
                            holder.image(R.id.img3Iv, R.drawable.image_more);
                        else
                            GlideUtil.loadImageViewLoding(mContext, imageUrls.get(2), (ImageView) holder.getView(R.id.img3Iv));

                    } else {
                        holder.visible(R.id.img3Iv, false);
                    }
                } else {
                    holder.visible(R.id.img1Iv, false);
                    holder.visible(R.id.img2Iv, false);
                    holder.visible(R.id.img3Iv, false);
                }

                holder.text(R.id.priceTv, String.format("￥%s", totalPrice));
                // The count is placed into the format_count string resource.
                holder.text(R.id.countTv, String.format(getString(R.string.format_count), count));
            }
        }.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The order is built from the first item of the tapped group, using its
                // serialNumber and hospitalId.
                saveForShoppingCartMobile(mDatas.get(position).get(0).serialNumber, mDatas.get(position).get(0).hospitalId);
            }
        }));
    }

    /**
     * Only serialNumber is sent; hospitalId is kept from the tapped row and forwarded to the
     * settlement screen.
     */
    private void saveForShoppingCartMobile(long serialNumber, final String hospitalId) {
        Map<String, String> params = new HashMap<>();
        params.put("serialNumber", String.valueOf(serialNumber));
        OrderManager.saveForShoppingCartMobile(this, params, new DialogCallback<MyResponse<OrderCreat>>(this) {
            @Override
            public void onSuccess(Response<MyResponse<OrderCreat>> response) {
                Bundle b = new Bundle();
                b.putString("orderId", response.body().content.orderId);
                b.putString("hospitalId", hospitalId);
                startActivity(SettlementActivity.class, b);
                // The cart is requested again after the settlement screen is started, so the list
                // is rebuilt from the server's current state.
                getCartList();
            }
        });
    }
}
