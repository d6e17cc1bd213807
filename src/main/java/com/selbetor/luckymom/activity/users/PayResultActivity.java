/*
 * Shows the outcome of paying for an order, taken from a serialized MOrder passed as the "order"
 * extra. initView picks the icon, status texts and button labels from paymentType and paySuccess,
 * then fills in the order details. onViewClicked decides where to go by comparing each button's
 * current text with string resources. This makes the labels set in initView the only record of
 * which action each button stands for.
 */
package com.selbetor.luckymom.activity.users;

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

import com.selbetor.luckymom.MainActivity;
import com.selbetor.luckymom.R;
import com.selbetor.luckymom.activity.product.OrderListActivity;
import com.selbetor.luckymom.activity.product.SettlementActivity;
import com.selbetor.luckymom.base.BaseActivity;
import com.selbetor.luckymom.model.MOrder;

public class PayResultActivity extends BaseActivity {

    @BindView(R.id.payStatusIv)
    ImageView payStatusIv;
    @BindView(R.id.payStatusTv)
    TextView payStatusTv;
    @BindView(R.id.orderIdTv)
    TextView orderIdTv;
    @BindView(R.id.createTimeTv)
    TextView createTimeTv;
    @BindView(R.id.paymentTypeTv)
    TextView paymentTypeTv;
    @BindView(R.id.statusTv)
    TextView statusTv;
    @BindView(R.id.userNameTv)
    TextView userNameTv;
    @BindView(R.id.orderLl)
    LinearLayout orderLl;
    @BindView(R.id.leftBt)
    Button leftBt;
    @BindView(R.id.rightBt)
    Button rightBt;
    /**
     * Must be present in the intent; initView reads its fields without a null check.
     */
    private MOrder mOrder;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_result);
        ButterKnife.bind(this);
        initTopBar("支付结果");
        mOrder = (MOrder) getIntent().getSerializableExtra("order");
        initView();
    }

    private void initView() {
        // Payment type 3 always shows the order-placed success texts, whatever paySuccess holds.
        if (mOrder.paymentType == 3) {
            payStatusIv.setImageResource(R.drawable.successful);
            payStatusTv.setText(R.string.place_an_order_successfully);
            statusTv.setText(R.string.for_the_payment);
            leftBt.setText(R.string.continue_to_browse);
            rightBt.setText(R.string.to_view_the_order);

        } else {
            // For other types paySuccess picks each text; for example, false gives the pay_failed
            // icon, pay_for_failure, for_the_payment, continue_to_pay and give_up_to_pay.
            payStatusIv.setImageResource(mOrder.paySuccess ? R.drawable.successful : R.drawable.pay_failed);
            payStatusTv.setText(getString(mOrder.paySuccess ? R.string.pay_to_complete : R.string.pay_for_failure));
            statusTv.setText(getString(mOrder.paySuccess ? R.string.to_send_the_goods : R.string.for_the_payment));
            // The condition is negated here, so the failure label comes first in these two
            // ternaries, unlike the three lines above.
            leftBt.setText(getString(!mOrder.paySuccess? R.string.continue_to_pay: R.string.continue_to_browse));
            rightBt.setText(getString(!mOrder.paySuccess? R.string.give_up_to_pay: R.string.to_view_the_order));

        }
        orderIdTv.setText(mOrder.id);
        createTimeTv.setText(mOrder.createTime);
        paymentTypeTv.setText(mOrder.getPaymentType());
        userNameTv.setText(mOrder.userName);
    }

    @OnClick({R.id.leftBt, R.id.rightBt})
    public void onViewClicked(View view) {
        // The branches test button text, so any label changed in initView has to match the
        // resources checked here or the click does nothing.
        switch (view.getId()) {
            case R.id.leftBt:
                // Browsing restarts at MainActivity through startActivityClean and closes this
                // screen.
                if (leftBt.getText().equals(getString(R.string.continue_to_browse))){
                    startActivityClean(MainActivity.class);
                    finish();
                }
                // Retrying payment reopens SettlementActivity with the order id and hospital id of
                // this order.
                if (leftBt.getText().equals(getString(R.string.continue_to_pay))){
                    Bundle bundle=new Bundle();
                    bundle.putString("orderId",mOrder.id);
                    bundle.putString("hospitalId",mOrder.hospitalId);
                    startActivity(SettlementActivity.class,bundle);
                    finish();
                }
                break;
            case R.id.rightBt:
                // Viewing the order and giving up on payment both lead to OrderListActivity.
                if (rightBt.getText().equals(getString(R.string.to_view_the_order))){
                    startActivityClean(OrderListActivity.class);
                    finish();
                }
                if (rightBt.getText().equals(getString(R.string.give_up_to_pay))){
                    startActivityClean(OrderListActivity.class);
                    finish();
                }
                break;
        }
    }
}
