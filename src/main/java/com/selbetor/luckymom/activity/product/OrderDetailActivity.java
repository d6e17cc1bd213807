/*
 * Loads one order by the "orderId" intent extra and shows it in foldable sections: rental period,
 * items, devices, order facts and delivery. onCreate binds the views and starts the detail
 * request, and its success callback hands the content to fillData, which stores it in mOrder and
 * fills every section. The click handler folds sections or acts on mOrder to pay, use, renew or
 * look up logistics. mOrder stays null until a load succeeds, so each action path first checks it
 * and does nothing before then. onDestroy cancels OkGo requests tagged with this activity, the
 * object passed to each manager call.
 */
package com.selbetor.luckymom.activity.product;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.selbetor.luckymom.MainActivity;
import com.selbetor.luckymom.R;
import com.selbetor.luckymom.base.BaseActivity;
import com.selbetor.luckymom.base.BaseRecyclerAdapter;
import com.selbetor.luckymom.base.SmartViewHolder;
import com.selbetor.luckymom.http.MyResponse;
import com.selbetor.luckymom.http.callback.DialogCallback;
import com.selbetor.luckymom.http.callback.MyCallBack;
import com.selbetor.luckymom.manager.OrderManager;
import com.selbetor.luckymom.model.Logistics;
import com.selbetor.luckymom.model.LogisticsContextData;
import com.selbetor.luckymom.model.MOrder;
import com.selbetor.luckymom.model.MshoppingCart;
import com.selbetor.luckymom.utils.StringUtil;
import com.selbetor.luckymom.utils.TimeUtil;
import com.selbetor.luckymom.widget.ScrollListView;
import com.selbetor.luckymom.widget.ShowMissageDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 订单详情（传入 orderId）：租期、商品、设备、订单信息、收货信息，可折叠
 */
public class OrderDetailActivity extends BaseActivity {

    @BindView(R.id.backIv)
    ImageView backIv;
    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.bodyTop1Ll)
    LinearLayout bodyTop1Ll;
    @BindView(R.id.body1Iv)
    ImageView body1Iv;
    @BindView(R.id.body1Ll)
    LinearLayout body1Ll;
    @BindView(R.id.beginTimeTv)
    TextView beginTimeTv;
    @BindView(R.id.endTimeTv)
    TextView endTimeTv;
    @BindView(R.id.endDayTv)
    TextView endDayTv;
    @BindView(R.id.toPayBt)
    Button toPayBt;
    @BindView(R.id.bodyTop2Ll)
    LinearLayout bodyTop2Ll;
    @BindView(R.id.body2Iv)
    ImageView body2Iv;
    @BindView(R.id.mshoppingCartsList)
    ScrollListView mshoppingCartsList;
    @BindView(R.id.deviceTopLl)
    LinearLayout deviceTopLl;
    @BindView(R.id.deviceIv)
    ImageView deviceIv;
    @BindView(R.id.deviceLl)
    LinearLayout deviceLl;
    @BindView(R.id.mDeviceList)
    ScrollListView mDeviceList;
    @BindView(R.id.bodyTop3Ll)
    LinearLayout bodyTop3Ll;
    @BindView(R.id.body3Iv)
    ImageView body3Iv;
    @BindView(R.id.body3Ll)
    LinearLayout body3Ll;
    @BindView(R.id.numberTv)
    TextView numberTv;
    @BindView(R.id.createTimeTv)
    TextView createTimeTv;
    @BindView(R.id.paymentTypeTv)
    TextView paymentTypeTv;
    @BindView(R.id.statusNameTv)
    TextView statusNameTv;
    @BindView(R.id.userNameTv)
    TextView userNameTv;
    @BindView(R.id.mobileTv)
    TextView mobileTv;
    @BindView(R.id.hospitalNameTv)
    TextView hospitalNameTv;
    @BindView(R.id.payableTv)
    TextView payableTv;
    @BindView(R.id.logisticsPriceTv)
    TextView logisticsPriceTv;
    @BindView(R.id.totalPriceTv)
    TextView totalPriceTv;
    @BindView(R.id.bodyTop4Ll)
    LinearLayout bodyTop4Ll;
    @BindView(R.id.body4Iv)
    ImageView body4Iv;
    @BindView(R.id.body4Ll)
    LinearLayout body4Ll;
    @BindView(R.id.receiverAndrPhoneLl)
    LinearLayout receiverAndrPhoneLl;
    @BindView(R.id.receiverTv)
    TextView receiverTv;
    @BindView(R.id.phoneTv)
    TextView phoneTv;
    @BindView(R.id.descriptionTv)
    TextView descriptionTv;
    @BindView(R.id.addressTv)
    TextView addressTv;
    @BindView(R.id.logisticsBt)
    Button logisticsBt;
    @BindView(R.id.leftBt)
    Button leftBt;
    @BindView(R.id.centerBt)
    Button centerBt;
    @BindView(R.id.rightBt)
    Button rightBt;

    /**
     * Read once in onCreate and sent unchanged as the orderId parameter of both the detail request
     * and the logistics request.
     */
    private String orderId;
    /**
     * Null until fillData receives a non-null order, and replaced on each later load; the pay,
     * renew and logistics paths read it.
     */
    private MOrder mOrder;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        // Binding must follow setContentView, because the views are looked up in that layout;
        // until then every view field is null.
        ButterKnife.bind(this);
        initTopBar("订单详情");
        orderId = getIntent().getStringExtra("orderId");
        getOrderDetail();
    }

    @Override
    protected void onDestroy() {
        // Cancelled before super.onDestroy so a response that arrives late does not reach fillData
        // and touch the views of a destroyed screen.
        OkGo.getInstance().cancelTag(this);
        super.onDestroy();
    }

    private void getOrderDetail() {
        Map<String, String> map = new HashMap<>();
        map.put("orderId", orderId);
        OrderManager.getOrderDetail(this, map, new MyCallBack<MyResponse<MOrder>>(mContext) {
            @Override
            public void onSuccess(Response<MyResponse<MOrder>> response) {
                // Only success is handled here; fillData gets the content field of the wrapped
                // response and copes with it being null.
                fillData(response.body().content);
            }
        });
    }

    private void fillData(MOrder order) {
        // A null order leaves the layout as it was and mOrder untouched, so the action buttons
        // keep doing nothing.
        if (order == null) return;
        mOrder = order;
        // A null list becomes an empty one, so the loop and both adapters below need no null
        // checks and the lists just show no rows.
        List<MshoppingCart> carts = order.mshoppingCarts == null ? new ArrayList<MshoppingCart>() : order.mshoppingCarts;
        // The rental period is that of the last rented item that has begun, as in the order list.
        MshoppingCart rental = null;
        List<MshoppingCart> devices = new ArrayList<>();
        // Later matches overwrite rental, so with two begun rental items the second one's dates
        // are shown; devices gets every item with a deviceId, rented or not.
        for (MshoppingCart cart : carts) {
            if ("租赁类".equals(cart.categoryType) && StringUtil.isNotEmpty(cart.beginTime)) rental = cart;
            if (StringUtil.isNotEmpty(cart.deviceId)) devices.add(cart);
        }

        // The header and body fold away together when no rental item has a begin time, so the
        // section can't be opened empty.
        bodyTop1Ll.setVisibility(rental != null ? View.VISIBLE : View.GONE);
        body1Ll.setVisibility(rental != null ? View.VISIBLE : View.GONE);
        if (rental != null) {
            beginTimeTv.setText("开始时间：" + rental.beginTime);
            endTimeTv.setText("结束时间：" + (rental.endTime == null ? "" : rental.endTime));
            if (StringUtil.isNotEmpty(rental.endTime)) {
                // endTime is parsed with the pattern shown; a negative day count is taken as
                // overdue and shown as positive, so -3 fills the overdue format with 3, while 0
                // uses the remaining-days format.
                int days = TimeUtil.intervalAfterTimeDay(TimeUtil.covertToLong("yyyy-MM-dd HH:mm:ss", rental.endTime));
                endDayTv.setText(days < 0 ? String.format(getString(R.string.format_overdue_days), -days)
                        : String.format(getString(R.string.format_remaining_rental_time_days), days));
            } else {
                endDayTv.setText("");
            }
            // Renewal is for rentals in use or overdue.
            toPayBt.setVisibility(order.status == 4 || order.status == 7 ? View.VISIBLE : View.GONE);
        }

        // Every item is listed here, including those that also appear in the device list below.
        mshoppingCartsList.setAdapter(new BaseRecyclerAdapter<MshoppingCart>(carts, R.layout.item_child_child_packge) {
            @Override
            protected void onBindViewHolder(SmartViewHolder holder, MshoppingCart model, int position) {
                holder.text(R.id.commodityNameTv, model.commodityName);
                // Quantity and billing-type text are joined with no separator between them.
                holder.text(R.id.quantityAndbillingTypeTv, model.quantity + model.getBillingType());
                holder.text(R.id.priceTv, money(model.price));
            }
        });

        // With no device items the device header and body are hidden, though the list still gets
        // an adapter over the empty list.
        deviceTopLl.setVisibility(devices.size() > 0 ? View.VISIBLE : View.GONE);
        deviceLl.setVisibility(devices.size() > 0 ? View.VISIBLE : View.GONE);
        mDeviceList.setAdapter(new BaseRecyclerAdapter<MshoppingCart>(devices, R.layout.item_child_child_packge) {
            @Override
            protected void onBindViewHolder(SmartViewHolder holder, MshoppingCart model, int position) {
                holder.text(R.id.commodityNameTv, model.commodityName);
                holder.text(R.id.quantityAndbillingTypeTv, "设备编号：" + model.deviceId);
                // Device rows reuse the item row layout, so the price cell is blanked rather than
                // left showing its layout text.
                holder.text(R.id.priceTv, "");
            }
        });

        // text() turns null fields into "", so a missing value shows only the label and never the
        // word null.
        numberTv.setText("订单编号：" + text(order.number));
        createTimeTv.setText("下单时间：" + text(order.createTime));
        // The payment type comes from the model's own getter and is not passed through text().
        paymentTypeTv.setText("支付方式：" + order.getPaymentType());
        statusNameTv.setText("订单状态：" + text(order.statusName));
        userNameTv.setText("下单人：" + text(order.userName));
        mobileTv.setText("联系电话：" + text(order.mobile));
        hospitalNameTv.setText("医院：" + text(order.hospitalName));
        totalPriceTv.setText("商品总价：" + money(order.price));
        logisticsPriceTv.setText("运费：" + money(order.logisticsPrice));
        payableTv.setText("应付金额：" + money(order.payable));

        // The receiver row appears only when a receiver is set; the phone falls back to the
        // order's contact mobile when no delivery phone is given.
        receiverAndrPhoneLl.setVisibility(StringUtil.isNotEmpty(order.receiver) ? View.VISIBLE : View.GONE);
        receiverTv.setText(text(order.receiver));
        phoneTv.setText(StringUtil.isNotEmpty(order.phone) ? order.phone : text(order.mobile));
        addressTv.setText("收货地址：" + text(order.address));
        descriptionTv.setText("备注：" + text(order.description));
        // The logistics button is offered only when a tracking number exists, which getLogistics
        // then sends.
        logisticsBt.setVisibility(StringUtil.isNotEmpty(order.logisticsNumber) ? View.VISIBLE : View.GONE);

        // The left and center buttons are never shown by this screen.
        leftBt.setVisibility(View.GONE);
        centerBt.setVisibility(View.GONE);
        // Status 1 (待付款) pays, 4 (使用中) goes to the detection tab, 7 (已逾期) renews.
        rightBt.setVisibility(order.status == 1 || order.status == 4 || order.status == 7 ? View.VISIBLE : View.GONE);
        // The label follows the same status test as the visibility above; any other status gets
        // the renewal label but the button stays hidden.
        rightBt.setText(order.status == 1 ? "去支付" : order.status == 4 ? "去使用" : "去续费");
    }

    private String text(String s) {
        return s == null ? "" : s;
    }

    /**
     * An empty or null price is shown as "0.00" through the price format resource, so a missing
     * freight charge still reads as a formatted amount.
     */
    private String money(String price) {
        return String.format(getString(R.string.format_price), StringUtil.isEmpty(price) ? "0.00" : price);
    }

    /**
     * Shows or folds a section, with the arrow telling which.
     */
    private void toggle(View body, ImageView arrow) {
        // The new state comes from the body's current visibility, so a body that is GONE or
        // INVISIBLE is treated as folded and gets shown.
        boolean show = body.getVisibility() != View.VISIBLE;
        body.setVisibility(show ? View.VISIBLE : View.GONE);
        arrow.setImageResource(show ? R.drawable.dingdanxiangq_button_shouqi : R.drawable.dingdanxiangq_button_zhankai);
    }

    @OnClick({R.id.toPayBt, R.id.logisticsBt, R.id.leftBt, R.id.centerBt, R.id.rightBt, R.id.bodyTop1Ll, R.id.bodyTop2Ll, R.id.deviceTopLl, R.id.bodyTop3Ll, R.id.bodyTop4Ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bodyTop1Ll:
                toggle(body1Ll, body1Iv);
                break;
            case R.id.bodyTop2Ll:
                // The item section folds the list view itself, as it has no wrapping body layout.
                toggle(mshoppingCartsList, body2Iv);
                break;
            case R.id.deviceTopLl:
                toggle(deviceLl, deviceIv);
                break;
            case R.id.bodyTop3Ll:
                toggle(body3Ll, body3Iv);
                break;
            case R.id.bodyTop4Ll:
                toggle(body4Ll, body4Iv);
                break;
            case R.id.logisticsBt:
                getLogistics();
                break;
            case R.id.toPayBt:
                toRenewal();
                break;
            case R.id.rightBt:
                // Before a successful load the button does nothing.
                if (mOrder == null) return;
                if (mOrder.status == 1) {
                    Bundle bundle = new Bundle();
                    // The order number, not the id used to load this screen, is passed on as the
                    // "orderId" extra.
                    bundle.putString("orderId", mOrder.number);
                    bundle.putString("hospitalId", mOrder.hospitalId);
                    startActivity(SettlementActivity.class, bundle);
                } else if (mOrder.status == 4) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("pos", 2);
                    // Goes through BaseActivity's startActivityClean instead of the plain
                    // startActivity used elsewhere, carrying pos 2 to MainActivity.
                    startActivityClean(MainActivity.class, bundle);
                } else {
                    // Only status 7 reaches this branch, because the button is visible only for 1,
                    // 4 and 7.
                    toRenewal();
                }
                break;
        }
    }

    /**
     * Shared by the renewal button and the right button; it sends the same two extras as the
     * payment path.
     */
    private void toRenewal() {
        if (mOrder == null) return;
        Bundle bundle = new Bundle();
        bundle.putString("orderId", mOrder.number);
        bundle.putString("hospitalId", mOrder.hospitalId);
        startActivity(RenewalActivity.class, bundle);
    }

    /**
     * Sends the loaded order's id with the vendor and tracking number, null fields as "", and
     * shows the result through showLogistics.
     */
    private void getLogistics() {
        if (mOrder == null) return;
        Map<String, String> map = new HashMap<>();
        map.put("orderId", orderId);
        map.put("logisticsVendor", text(mOrder.logisticsVendor));
        map.put("logisticsNumber", text(mOrder.logisticsNumber));
        OrderManager.getLogistics(this, map, new DialogCallback<MyResponse<Logistics>>(this) {
            @Override
            public void onSuccess(Response<MyResponse<Logistics>> response) {
                showLogistics(response.body().content);
            }
        });
    }

    /**
     * Builds one entry per tracking record, separated by a blank line, each being its ftime (else
     * time), a newline, then its text; two records give "t1\nc1\n\nt2\nc2".
     */
    private void showLogistics(Logistics logistics) {
        StringBuilder msg = new StringBuilder();
        if (logistics != null && logistics.logisticsContext != null && logistics.logisticsContext.data != null) {
            for (LogisticsContextData d : logistics.logisticsContext.data) {
                if (msg.length() > 0) msg.append("\n\n");
                msg.append(StringUtil.isNotEmpty(d.ftime) ? d.ftime : text(d.time)).append("\n").append(text(d.context));
            }
        }
        // With no records the response's own context text is used, and failing that a fixed
        // no-information message.
        if (msg.length() == 0) {
            msg.append(logistics != null && StringUtil.isNotEmpty(logistics.context) ? logistics.context : "暂无物流信息");
        }
        // mOrder is non-null here, since this runs only from getLogistics after its check; the
        // vendor's Chinese name is preferred over its code for the title.
        String vendor = StringUtil.isNotEmpty(mOrder.logisticsChineseName) ? mOrder.logisticsChineseName : text(mOrder.logisticsVendor);
        // The dialog has only a close button, so it shows the trace and nothing else.
        new ShowMissageDialog.ShowMissageBuilder(this)
                .setTilte(vendor + " " + text(mOrder.logisticsNumber))
                .setMsg(msg.toString())
                .setLeftBt("关闭")
                .create().show();
    }
}
