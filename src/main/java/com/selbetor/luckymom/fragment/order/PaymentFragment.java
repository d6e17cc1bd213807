/*
 * Order tab listing status 1 orders, whose rows offer the pay button.
 */
package com.selbetor.luckymom.fragment.order;

/**
 * description: 待支付
 */
public class PaymentFragment extends BaseOrderFragment {
    @Override
    public void getData() {
        getOrderList(1);
    }

}
