/*
 * Renews an existing order. It first loads the order, to show its package name and the end date of
 * its rented items. Only then does it load that package's items for the hospital, because the
 * package id comes from the order. The loaded items become the groups list, which is handed to the
 * list adapter and read again by the total, the selection check and the id list sent at renewal.
 * Grouping, totals, selection checks and id lists come from static helpers of
 * PackgeDetailActivity, so both screens compute them the same way.
 */
package com.selbetor.luckymom.activity.product;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.selbetor.luckymom.R;
import com.selbetor.luckymom.adapter.GroupParentAdapter;
import com.selbetor.luckymom.base.BaseActivity;
import com.selbetor.luckymom.event.IntEvent;
import com.selbetor.luckymom.http.MyResponse;
import com.selbetor.luckymom.http.callback.DialogCallback;
import com.selbetor.luckymom.http.callback.MyCallBack;
import com.selbetor.luckymom.manager.OrderManager;
import com.selbetor.luckymom.manager.ProductManager;
import com.selbetor.luckymom.model.MOrder;
import com.selbetor.luckymom.model.MPackageDetailsAndPictureJson;
import com.selbetor.luckymom.model.MpackageDetailJsons;
import com.selbetor.luckymom.model.MshoppingCart;
import com.selbetor.luckymom.model.OrderCreat;
import com.selbetor.luckymom.utils.StringUtil;
import com.selbetor.luckymom.widget.ScrollListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 续费（传入 orderId 和 hospitalId）：按续费价（reprice）选择套餐内容，生成续费订单后去结算
 */
public class RenewalActivity extends BaseActivity {

    @BindView(R.id.packageNameTv)
    TextView packageNameTv;
    @BindView(R.id.endTimeTv)
    TextView endTimeTv;
    @BindView(R.id.mList)
    ScrollListView mList;
    @BindView(R.id.totalPriceTv)
    TextView totalPriceTv;
    @BindView(R.id.renewalBt)
    Button renewalBt;

    private String orderId;
    private String hospitalId;
    /**
     * Starts empty so setTotalPrice has a list to read in onCreate before any data arrives. It is
     * replaced, not changed in place, when the package loads.
     */
    private List<List<MpackageDetailJsons>> groups = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_renewal);
        ButterKnife.bind(this);
        initTopBar("续费");
        // hospitalId may be absent from the intent; it is then taken from the order in
        // getOrderDetail.
        orderId = getIntent().getStringExtra("orderId");
        hospitalId = getIntent().getStringExtra("hospitalId");
        // Shows the total of the empty group list until the package loads.
        setTotalPrice();
        getOrderDetail();
    }

    @Override
    protected void onDestroy() {
        // Cancels OkGo requests tagged with this activity, so their callbacks do not reach views
        // of a destroyed screen.
        OkGo.getInstance().cancelTag(this);
        super.onDestroy();
    }

    private void getOrderDetail() {
        Map<String, String> map = new HashMap<>();
        map.put("orderId", orderId);
        OrderManager.getOrderDetail(this, map, new MyCallBack<MyResponse<MOrder>>(mContext) {
            @Override
            public void onSuccess(Response<MyResponse<MOrder>> response) {
                MOrder order = response.body().content;
                // With no order nothing is shown and the package is never requested.
                if (order == null) return;
                // An hospitalId from the intent takes precedence over the order's.
                if (StringUtil.isEmpty(hospitalId)) hospitalId = order.hospitalId;
                // Falls back to the order name when the order has no package name.
                packageNameTv.setText(StringUtil.isEmpty(order.packageName) ? order.orderName : order.packageName);
                String endTime = "";
                if (order.mshoppingCarts != null) {
                    for (MshoppingCart cart : order.mshoppingCarts) {
                        // The last rental-category cart that has an end time wins. For example,
                        // with two rented carts that both have end times, the second one's is
                        // shown. With none, the label ends empty.
                        if ("租赁类".equals(cart.categoryType) && StringUtil.isNotEmpty(cart.endTime)) endTime = cart.endTime;
                    }
                }
                endTimeTv.setText("到期时间：" + endTime);
                getPackageDetail(order.packageId);
            }
        });
    }

    /**
     * The items of the ordered package, offered at their renewal price.
     */
    private void getPackageDetail(String packageId) {
        Map<String, String> map = new HashMap<>();
        // Nulls are sent as empty strings, so the request always carries both keys.
        map.put("hospitalId", hospitalId == null ? "" : hospitalId);
        map.put("packageId", packageId == null ? "" : packageId);
        ProductManager.getPackageByHospitalIdAndInfo(this, map, new MyCallBack<MyResponse<MPackageDetailsAndPictureJson>>(mContext) {
            @Override
            public void onSuccess(Response<MyResponse<MPackageDetailsAndPictureJson>> response) {
                MPackageDetailsAndPictureJson content = response.body().content;
                if (content == null) return;
                // Rebuilds the groups from the package items; the new list must reach the adapter
                // and the fields together, or the total and the selection would read different
                // lists.
                groups = PackgeDetailActivity.groupDetails(content.mpackageDetailJsons);
                mList.setAdapter(new GroupParentAdapter(groups, R.layout.item_packge_group, RenewalActivity.this, 1));
                // Recomputes the total for the newly loaded groups.
                setTotalPrice();
            }
        });
    }

    /**
     * Called by GroupChildAdapter after every selection change.
     */
    public void setTotalPrice() {
        // Total of the groups from PackgeDetailActivity.totalPrice with its flag set to true,
        // shown after the ￥ sign.
        totalPriceTv.setText(String.format("￥%s", PackgeDetailActivity.totalPrice(groups, true)));
    }

    @OnClick(R.id.renewalBt)
    public void onViewClicked() {
        // Nothing is sent until checkSelected accepts the groups.
        if (!PackgeDetailActivity.checkSelected(groups)) {
            toastShort("请选择套餐内容");
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("orderId", orderId);
        // selectedIds turns the chosen items into the one detailIds string sent with the request.
        map.put("detailIds", PackgeDetailActivity.selectedIds(groups));
        OrderManager.saveOrderRenew(this, map, new DialogCallback<MyResponse<OrderCreat>>(this) {
            @Override
            public void onSuccess(Response<MyResponse<OrderCreat>> response) {
                OrderCreat creat = response.body().content;
                if (creat == null) return;
                // Posts IntEvent(1000), the same code SettlementActivity posts when it shows a
                // payment result, before leaving this screen.
                EventBus.getDefault().post(new IntEvent(1000));
                Bundle bundle = new Bundle();
                // Settlement continues with the id of the new renewal order, not the original one,
                // and with the hospitalId worked out here.
                bundle.putString("orderId", creat.orderId);
                bundle.putString("hospitalId", hospitalId);
                startActivity(SettlementActivity.class, bundle);
                // Finished so going back from settlement does not return to this selection screen.
                finish();
            }
        });
    }
}
