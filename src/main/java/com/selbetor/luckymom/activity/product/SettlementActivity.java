/*
 * Confirms and pays an order. On start it loads the order, the user's addresses and the hospital's
 * payment setup without waiting for one another. Each callback fills its part of the screen, and
 * they share the receiver, mobile, address and paymentType fields, so whichever answer arrives
 * first can set the address. An address picked on another screen arrives as an AddressEvent and
 * replaces the current one. Paying either saves the order with its receiver and payment type
 * first, or goes straight to WeChat when no delivery is needed and WeChat pay applies. The outcome
 * is written onto the order, which is passed to the result screen.
 */
package com.selbetor.luckymom.activity.product;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.selbetor.luckymom.R;
import com.selbetor.luckymom.activity.users.MyAddressListActivity;
import com.selbetor.luckymom.activity.users.PayResultActivity;
import com.selbetor.luckymom.base.BaseActivity;
import com.selbetor.luckymom.base.BaseRecyclerAdapter;
import com.selbetor.luckymom.base.SmartViewHolder;
import com.selbetor.luckymom.event.AddressEvent;
import com.selbetor.luckymom.event.IntEvent;
import com.selbetor.luckymom.http.MyResponse;
import com.selbetor.luckymom.http.callback.DialogCallback;
import com.selbetor.luckymom.http.callback.MyCallBack;
import com.selbetor.luckymom.manager.OrderManager;
import com.selbetor.luckymom.manager.UserManager;
import com.selbetor.luckymom.model.Hospital;
import com.selbetor.luckymom.model.MOrder;
import com.selbetor.luckymom.model.MshoppingCart;
import com.selbetor.luckymom.model.MyAddress;
import com.selbetor.luckymom.model.PayInfo;
import com.selbetor.luckymom.utils.GsonUtil;
import com.selbetor.luckymom.utils.StringUtil;
import com.selbetor.luckymom.utils.WXPayUtil;
import com.selbetor.luckymom.widget.ScrollListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 结算（传入 orderId 和 hospitalId）：收货地址、订单商品、微信支付，结果交给 PayResultActivity
 */
public class SettlementActivity extends BaseActivity {

    @BindView(R.id.addressLl)
    LinearLayout addressLl;
    @BindView(R.id.noAddressTv)
    TextView noAddressTv;
    @BindView(R.id.receiverTv)
    TextView receiverTv;
    @BindView(R.id.addressTv)
    TextView addressTv;
    @BindView(R.id.orderNameTv)
    TextView orderNameTv;
    @BindView(R.id.hospitalNameTv)
    TextView hospitalNameTv;
    @BindView(R.id.mList)
    ScrollListView mList;
    @BindView(R.id.priceTv)
    TextView priceTv;
    @BindView(R.id.logisticsPriceTv)
    TextView logisticsPriceTv;
    @BindView(R.id.payableTv)
    TextView payableTv;
    @BindView(R.id.payBt)
    Button payBt;

    private String orderId;
    private String hospitalId;
    /**
     * Null until the order loads. The pay button does nothing before then, and needsAddress reads
     * its carts.
     */
    private MOrder mOrder;
    /**
     * Shared by three sources of an address: the user's pick, the default from the address list,
     * and the one stored on the order. A non-empty address is what counts as an address being
     * chosen.
     */
    private String receiver, mobile, address;
    /**
     * 1 微信支付 when the hospital has WeChat pay open, else 3 线下支付.
     */
    private int paymentType = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settlement);
        ButterKnife.bind(this);
        initTopBar("确认订单");
        // Registered before any request starts, so a later pick is received; onDestroy unregisters
        // it.
        EventBus.getDefault().register(this);
        orderId = getIntent().getStringExtra("orderId");
        hospitalId = getIntent().getStringExtra("hospitalId");
        // Shows the no-address state before anything has loaded.
        showAddress();
        // These three requests are independent and may answer in any order.
        getOrderDetail();
        getAddressList();
        getHospitalPay();
    }

    @Override
    protected void onDestroy() {
        OkGo.getInstance().cancelTag(this);
        // Checked so unregister is only called for a registered instance.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * The address picked in MyAddressListActivity (opened with from = 1).
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(AddressEvent event) {
        // A picked address replaces whatever is shown, including the default or the order's own
        // address.
        setAddress(event.getMyAddress());
    }

    private void getOrderDetail() {
        Map<String, String> map = new HashMap<>();
        map.put("orderId", orderId);
        OrderManager.getOrderDetail(this, map, new MyCallBack<MyResponse<MOrder>>(mContext) {
            @Override
            public void onSuccess(Response<MyResponse<MOrder>> response) {
                fillOrder(response.body().content);
            }
        });
    }

    /**
     * The default address (or the first one) until the user picks another.
     */
    private void getAddressList() {
        UserManager.getAddresssList(this, new MyCallBack<MyResponse<List<MyAddress>>>(mContext) {
            @Override
            public void onSuccess(Response<MyResponse<List<MyAddress>>> response) {
                List<MyAddress> list = response.body().content;
                // Returns when an address is already set, by a pick or by the order, so the
                // default does not override it. An empty list leaves the no-address text showing.
                if (StringUtil.isNotEmpty(address) || list == null || list.size() == 0) return;
                // The last entry with isDefault 1 wins, and with none the first entry is used. For
                // example, [A, B marked default] picks B, and [A, B] picks A.
                MyAddress choice = list.get(0);
                for (MyAddress a : list) {
                    if (a.isDefault == 1) choice = a;
                }
                setAddress(choice);
            }
        });
    }

    private void getHospitalPay() {
        UserManager.getHospitalPayByParam(this, new MyCallBack<MyResponse<Hospital>>(mContext) {
            @Override
            public void onSuccess(Response<MyResponse<Hospital>> response) {
                Hospital h = response.body().content;
                // WeChat pay (1) applies when the hospital or its WechatPay config is missing, or
                // when configStatus is 1. Any other configStatus gives offline payment (3); for
                // example, configStatus 0 gives 3.
                paymentType = h == null || h.WechatPay == null || h.WechatPay.configStatus == 1 ? 1 : 3;
                // The button text follows the payment type that was just chosen.
                payBt.setText(paymentType == 1 ? "微信支付" : "线下支付");
            }
        });
    }

    private void fillOrder(MOrder order) {
        // A null order leaves mOrder unset, so the pay button keeps doing nothing.
        if (order == null) return;
        mOrder = order;
        // An hospitalId from the intent takes precedence.
        if (StringUtil.isEmpty(hospitalId)) hospitalId = order.hospitalId;
        orderNameTv.setText(StringUtil.isEmpty(order.orderName) ? order.packageName : order.orderName);
        hospitalNameTv.setText(order.hospitalName);
        // A null cart list is shown as an empty list.
        List<MshoppingCart> carts = order.mshoppingCarts == null ? new ArrayList<MshoppingCart>() : order.mshoppingCarts;
        mList.setAdapter(new BaseRecyclerAdapter<MshoppingCart>(carts, R.layout.item_child_child_packge) {
            @Override
            protected void onBindViewHolder(SmartViewHolder holder, MshoppingCart model, int position) {
                holder.text(R.id.commodityNameTv, model.commodityName);
                // Quantity is joined directly to the billing type text; for example, 2 and text X
                // read "2X".
                holder.text(R.id.quantityAndbillingTypeTv, model.quantity + model.getBillingType());
                holder.text(R.id.priceTv, money(model.price));
            }
        });
        priceTv.setText(money(order.price));
        logisticsPriceTv.setText(money(order.logisticsPrice));
        payableTv.setText(money(order.payable));
        // Only rented devices and consumables are sent, so only they need an address.
        addressLl.setVisibility(needsAddress() ? View.VISIBLE : View.GONE);
        // The order's stored address is used only when none is set yet. Whichever of the order and
        // the address list answers first sets the address, and the other then leaves it alone.
        if (StringUtil.isEmpty(address) && StringUtil.isNotEmpty(order.address)) {
            receiver = order.receiver;
            mobile = order.mobile;
            address = order.address;
            showAddress();
        }
    }

    private String money(String price) {
        // Formats with the format_price string; an empty price prints as 0.00.
        return String.format(getString(R.string.format_price), StringUtil.isEmpty(price) ? "0.00" : price);
    }

    private boolean needsAddress() {
        // Before the order loads, or when it has no carts, no address is required.
        if (mOrder == null || mOrder.mshoppingCarts == null) return false;
        for (MshoppingCart cart : mOrder.mshoppingCarts) {
            // One rental or consumable cart is enough to require an address.
            if ("租赁类".equals(cart.categoryType) || "耗材类".equals(cart.categoryType)) return true;
        }
        return false;
    }

    private void setAddress(MyAddress a) {
        // A null address changes nothing.
        if (a == null) return;
        receiver = a.name;
        mobile = a.mobile;
        // Joins province, city, district and street with no separators, skipping empty parts. The
        // result decides whether an address counts as chosen.
        address = (StringUtil.isEmpty(a.province) ? "" : a.province)
                + (StringUtil.isEmpty(a.city) ? "" : a.city)
                + (StringUtil.isEmpty(a.area) ? "" : a.area)
                + (StringUtil.isEmpty(a.address) ? "" : a.address);
        showAddress();
    }

    private void showAddress() {
        // Switches between the placeholder and the receiver lines; the text is set even while
        // hidden.
        boolean has = StringUtil.isNotEmpty(address);
        noAddressTv.setVisibility(has ? View.GONE : View.VISIBLE);
        receiverTv.setVisibility(has ? View.VISIBLE : View.GONE);
        addressTv.setVisibility(has ? View.VISIBLE : View.GONE);
        // Receiver and mobile are separated by two spaces, and a missing part prints as empty.
        receiverTv.setText((receiver == null ? "" : receiver) + "  " + (mobile == null ? "" : mobile));
        addressTv.setText(address);
    }

    @OnClick({R.id.addressLl, R.id.payBt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.addressLl:
                Bundle bundle = new Bundle();
                bundle.putInt("from", 1);
                startActivity(MyAddressListActivity.class, bundle);
                break;
            case R.id.payBt:
                // Ignored until the order has loaded, since every step below reads mOrder.
                if (mOrder == null) return;
                // A required but missing address stops payment first. The order is then saved
                // whenever a delivery address or offline payment has to be recorded; only WeChat
                // pay without delivery skips the save. For example, consumables with WeChat save
                // and then pay, carts with neither rental nor consumables and WeChat go straight
                // to WeChat, and anything offline saves and then shows the result.
                if (needsAddress() && StringUtil.isEmpty(address)) {
                    toastShort("请选择收货地址");
                } else if (needsAddress() || paymentType != 1) {
                    saveOrder();
                } else {
                    wxAppPay();
                }
                break;
        }
    }

    /**
     * Writes the receiver and the way of payment into the order, then asks for the WeChat payment
     * (an order paid offline is placed as it is).
     * The order is named by both its id and its number.
     */
    private void saveOrder() {
        Map<String, Object> map = new HashMap<>();
        map.put("id", mOrder.id);
        map.put("number", mOrder.number);
        map.put("receiver", receiver);
        map.put("mobile", mobile);
        map.put("phone", mobile);
        map.put("address", address);
        map.put("paymentType", paymentType);
        // The map is sent as one JSON string, with paymentType as a number.
        OrderManager.saveOrder(this, GsonUtil.GsonString(map), new DialogCallback<MyResponse>(this) {
            @Override
            public void onSuccess(Response<MyResponse> response) {
                // paymentType is read when the answer arrives. A value of 1 goes on to WeChat;
                // anything else shows the result as unpaid.
                if (paymentType == 1) {
                    wxAppPay();
                } else {
                    showResult(false);
                }
            }
        });
    }

    private void wxAppPay() {
        Map<String, String> map = new HashMap<>();
        // Payment is requested with the orderId passed in, not with mOrder.id.
        map.put("orderId", orderId);
        OrderManager.wxAppPay(this, map, new DialogCallback<MyResponse<PayInfo>>(this) {
            @Override
            public void onSuccess(Response<MyResponse<PayInfo>> response) {
                PayInfo payInfo = response.body().content;
                // A missing PayInfo is passed on as null content.
                WXPayUtil.pay(SettlementActivity.this, payInfo == null ? null : payInfo.content, new WXPayUtil.WXListener() {
                    @Override
                    public void result(int code, String msg) {
                        payResult(code, msg);
                    }
                });
            }
        });
    }

    /**
     * Without WeChat the user is told so and stays here; any answer of WeChat goes to the result
     * screen, paid only when WeChat says so (code 0).
     */
    private void payResult(int code, String msg) {
        // Every code other than ERROR_CODE_THREE ends this screen; for example, code -2 shows the
        // result as unpaid.
        if (code == WXPayUtil.ERROR_CODE_THREE) {
            toastShort(msg);
            return;
        }
        showResult(code == 0);
    }

    private void showResult(boolean paid) {
        // The outcome travels on the order object that is passed on as "order".
        mOrder.paymentType = paymentType;
        mOrder.paySuccess = paid;
        // IntEvent(1000) is posted whether or not the payment succeeded.
        EventBus.getDefault().post(new IntEvent(1000));
        Bundle bundle = new Bundle();
        // mOrder is non-null here, because both ways to reach this point start only from the pay
        // button after the order has loaded.
        bundle.putSerializable("order", mOrder);
        startActivity(PayResultActivity.class, bundle);
        // Finished so going back from the result screen does not return to a spent confirmation.
        finish();
    }
}
