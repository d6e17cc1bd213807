/*
 * Shows the user's orders as five tabs, each backed by a fragment class and hosted in a
 * FragmentTabHost. onCreate inflates the layout, binds mTabHost, sets the title and reads the
 * starting tab from the intent. Only then does initView build the tabs, so the index is already
 * known when the first tab is selected.
 */
package com.selbetor.luckymom.activity.product;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTabHost;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selbetor.luckymom.R;
import com.selbetor.luckymom.base.BaseActivity;
import com.selbetor.luckymom.fragment.order.AllOrderFragment;
import com.selbetor.luckymom.fragment.order.OverDueFragment;
import com.selbetor.luckymom.fragment.order.PaymentFragment;
import com.selbetor.luckymom.fragment.order.RefundAfterSalesServiceFragment;
import com.selbetor.luckymom.fragment.order.UsingFragment;
import com.selbetor.luckymom.model.OrderTab;

import java.util.ArrayList;

public class OrderListActivity extends BaseActivity {
    /**
     * The starting tab position comes from the "index" extra and is 0 (all orders) when the extra
     * is absent. Positions follow the order in which initView adds the tabs, 0 through 4.
     */
    private int index;
    @BindView(android.R.id.tabhost)
    FragmentTabHost mTabHost;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list);
        // Binding must follow setContentView, because mTabHost is looked up in the inflated
        // layout.
        ButterKnife.bind(this);
        initTopBar("我的订单");
        index=getIntent().getIntExtra("index",0);
        initView();
    }

    private void initView() {
        ArrayList<OrderTab> tabList = new ArrayList<>();
        tabList.add(new OrderTab(AllOrderFragment.class, R.string.all_order));
        tabList.add(new OrderTab(PaymentFragment.class, R.string.for_the_payment));
        tabList.add(new OrderTab(UsingFragment.class, R.string.in_the_use));
        tabList.add(new OrderTab(OverDueFragment.class, R.string.overdue));
        tabList.add(new OrderTab(RefundAfterSalesServiceFragment.class, R.string.refund_after_sales_service));
        // setup gives the host the fragment manager and the id of the container that shows the
        // selected fragment. It must run before any addTab call.
        mTabHost.setup(this, getSupportFragmentManager(), android.R.id.tabcontent);
        mTabHost.getTabWidget().setDividerDrawable(null);
        for (OrderTab tab : tabList) {
            // The tag is the localized title text, and FragmentTabHost keys each tab's fragment by
            // its tag, so the titles must stay distinct.
            TabHost.TabSpec tabSpec = mTabHost.newTabSpec(getString(tab.getTitle()));
            tabSpec.setIndicator(buildIndicator(tab));
            // Only the fragment class is registered here. The host instantiates it with a null
            // arguments bundle when its tab is first shown.
            mTabHost.addTab(tabSpec, tab.getFragment(), null);
        }
        mTabHost.setCurrentTab(index);

    }

    private View buildIndicator(OrderTab tab) {
        // The view is inflated without a parent, so the root element's layout attributes are not
        // turned into layout params. The host assigns params when it adds the indicator.
        View indicator = LayoutInflater.from(this).inflate(R.layout.tab_item2, null);
        TextView title = (TextView) indicator.findViewById(R.id.tabTv);
        title.setText(tab.getTitle());
        return indicator;
    }
}
