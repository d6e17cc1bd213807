/*
 * Order tab listing status 4 orders, whose rows offer the use button.
 */
package com.selbetor.luckymom.fragment.order;

/**
 * description: 使用中
 */
public class UsingFragment extends BaseOrderFragment {
    @Override
    public void getData() {
        getOrderList(4);
    }

}
