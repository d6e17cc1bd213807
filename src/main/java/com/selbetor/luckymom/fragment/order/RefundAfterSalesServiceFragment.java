/*
 * Order tab listing status 6 orders through the shared base fragment.
 */
package com.selbetor.luckymom.fragment.order;

/**
 * description: 退款售后中
 */
public class RefundAfterSalesServiceFragment extends BaseOrderFragment {
    @Override
    public void getData() {
        getOrderList(6);
    }

}
