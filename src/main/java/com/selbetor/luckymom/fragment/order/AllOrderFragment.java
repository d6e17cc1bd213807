/*
 * Requests every order, with no status filter, because -1 is not above zero.
 */
package com.selbetor.luckymom.fragment.order;

/**
 * description: 订单  全部
 */
public class AllOrderFragment extends BaseOrderFragment {

    @Override
    public void getData() {
        getOrderList(-1);

    }

}
