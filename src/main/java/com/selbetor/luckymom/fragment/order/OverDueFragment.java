/*
 * Order tab listing status 7 orders through the shared base fragment.
 */
package com.selbetor.luckymom.fragment.order;

/**
 * description: 已逾期
 */
public class OverDueFragment extends BaseOrderFragment {
    @Override
    public void getData() {
        getOrderList(7);
    }

}
