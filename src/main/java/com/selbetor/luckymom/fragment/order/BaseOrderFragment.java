/*
 * Shared order-list tab: each subclass only picks a status in getData, and this class pages orders
 * from the server into a ListView inside a pull-to-refresh layout. onCreateView binds the views,
 * registers for EventBus events, builds the adapter and listeners, then loads page one. A
 * pull-down resets to page one and a pull-up advances the page. fillData then either replaces or
 * appends rows, depending on the refresh layout's state. The last requested status is kept so that
 * an IntEvent of type 1000 can reload the same tab from page one.
 */
package com.selbetor.luckymom.fragment.order;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.selbetor.luckymom.Glide.GlideUtil;
import com.selbetor.luckymom.MainActivity;
import com.selbetor.luckymom.R;
import com.selbetor.luckymom.activity.product.OrderDetailActivity;
import com.selbetor.luckymom.activity.product.SettlementActivity;
import com.selbetor.luckymom.base.BaseFragment;
import com.selbetor.luckymom.base.BasePageModle;
import com.selbetor.luckymom.base.BaseRecyclerAdapter;
import com.selbetor.luckymom.base.SmartViewHolder;
import com.selbetor.luckymom.event.IntEvent;
import com.selbetor.luckymom.http.MyResponse;
import com.selbetor.luckymom.http.callback.MyCallBack;
import com.selbetor.luckymom.manager.OrderManager;
import com.selbetor.luckymom.model.MOrder;
import com.selbetor.luckymom.model.MshoppingCart;
import com.selbetor.luckymom.utils.StringUtil;
import com.selbetor.luckymom.utils.TimeUtil;
import com.selbetor.luckymom.widget.qmui.EmptyView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseOrderFragment extends BaseFragment {
    @BindView(R.id.mList)
    ListView mList;
    @BindView(R.id.mEmptyView)
    EmptyView mEmptyView;
    @BindView(R.id.mBodySRL)
    SmartRefreshLayout mBodySRL;
    Unbinder unbinder;
    private BaseRecyclerAdapter<MOrder> mAdapter;
    /**
     * pageNum is 1-based and is advanced by load-more; each request asks for six rows.
     */
    private int pageNum = 1,pageSize=6;
    /**
     * The status from the last getOrderList call, reused when an event triggers a reload.
     */
    private int status;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The empty view is shown before the first request and hidden by fillData.
        mEmptyView.show(true);
        // Registration here pairs with the unregister in onDestroyView, since every new view
        // registers again.
        EventBus.getDefault().register(this);
        initViews();
        // A re-attached tab starts again from the first page.
        pageNum = 1;
        getData();
        return view;
    }

    private void initViews() {
        mList.setAdapter(mAdapter = new BaseRecyclerAdapter<MOrder>(R.layout.item_order) {
            @Override
            protected void onBindViewHolder(SmartViewHolder helper, MOrder item, int position) {
                List<String> imgs = new ArrayList<>();
                MshoppingCart rental = null;
                // One pass collects the non-empty image URLs in cart order and picks the rental
                // line, which is the last cart with the rental category and a non-empty beginTime.
                for (MshoppingCart s : item.mshoppingCarts) {
                    if (StringUtil.isNotEmpty(s.commodityImageUrl))
                        imgs.add(s.commodityImageUrl);
                    if (s.categoryType.equals("租赁类") && StringUtil.isNotEmpty(s.beginTime)) {
                        rental = s;
                    }
                }
                helper.text(R.id.packageNameTv, item.orderName);
                helper.text(R.id.packageTypeTv, item.getPackageType());
                // packageType 1 or 4 gets red text and border; every other type gets orange.
                helper.textColorId(R.id.packageTypeTv, item.packageType == 1 || item.packageType == 4 ? R.color.red1 : R.color.orange);
                helper.backgroundResource(R.id.packageTypeTv, (item.packageType == 1 || item.packageType == 4) ? R.drawable.shape_stroke_red1 : R.drawable.shape_stroke_orange);
                // A day count appears only for a rental line on a status 7 or status 4 order;
                // every other order shows its creation time in black.
                if (rental != null && (item.status == 7 || item.status == 4)) {
                    int days = TimeUtil.intervalAfterTimeDay(TimeUtil.covertToLong("yyyy-MM-dd HH:mm:ss", rental.endTime));
                    if (item.status == 7) {
                        helper.textColorId(R.id.timeTv, R.color.red1);
                        // For status 7 the day count is negated before it is formatted; both
                        // branches use red.
                        helper.text(R.id.timeTv, String.format(getString(R.string.format_overdue_days), -days));
                    } else {
                        helper.textColorId(R.id.timeTv, R.color.red1);
                        helper.text(R.id.timeTv, String.format(getString(R.string.format_remaining_rental_time_days), days));
                    }
                } else {
                    helper.text(R.id.timeTv, item.createTime);
                    helper.textColorId(R.id.timeTv, R.color.black2);
                }
                helper.text(R.id.statusNameTv, item.statusName);
                // At most three thumbnails are shown. Example: with two URLs, img1 and img2 load
                // and img3 is hidden; with five URLs, img3 shows the image_more drawable instead
                // of a third picture.
                if (imgs.size() > 0) {
                    helper.visible(R.id.img1Iv);
                    GlideUtil.loadImageViewLoding(mContext, imgs.get(0), helper.getView(R.id.img1Iv));
                } else {
                    helper.visible(R.id.img1Iv, false);
                }
                if (imgs.size() > 1) {
                    helper.visible(R.id.img2Iv);
                    GlideUtil.loadImageViewLoding(mContext, imgs.get(1), helper.getView(R.id.img2Iv));
                } else {
                    helper.visible(R.id.img2Iv, false);
                }
                if (imgs.size() > 2) {
                    helper.visible(R.id.img3Iv);
                    if (imgs.size() > 3) {
                        helper.image(R.id.img3Iv, R.drawable.image_more);
                    } else {
                        GlideUtil.loadImageViewLoding(mContext, imgs.get(2), helper.getView(R.id.img3Iv));
                    }
                } else {
                    helper.visible(R.id.img3Iv, false);
                }
                helper.text(R.id.priceTv, String.format(getString(R.string.format_price), item.payable));
                // Only carts whose categoryType matches one of the two strings are counted; other
                // categories are left out of the count label.
                int count = 0;
                for (MshoppingCart m : item.mshoppingCarts) {
                    if (m.categoryType.equals("租赁类") || m.categoryType.equals("耗材类")) {
                        count++;
                    }
                }
                helper.text(R.id.countTv, String.format(getString(R.string.format_count), count));
                // The action button appears only for status 1 or 4, and its label is chosen from
                // the same status.
                helper.visible(R.id.toBt, item.status == 1 || item.status == 4);
                Button toBt = helper.getView(R.id.toBt);
                toBt.setText(item.status == 1 ? "去支付" : "去使用");
                // The order is stored as the button's tag, so the click reads the item this reused
                // row was last bound to.
                toBt.setTag(item);
                toBt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MOrder o = (MOrder) view.getTag();
                        Bundle bundle = new Bundle();
                        // Status 1 opens SettlementActivity with the order number and hospital id;
                        // the other visible case, status 4, restarts MainActivity cleanly with pos
                        // 2.
                        if (o.status == 1) {
                            bundle.putString("orderId", o.number);
                            bundle.putString("hospitalId", o.hospitalId);
                            startActivity(SettlementActivity.class, bundle);
                        } else {
                            bundle.putInt("pos", 2);
                            startActivityClean(MainActivity.class, bundle);
                        }
                    }
                });
            }
        }.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping the row itself opens the detail screen by order number.
                MOrder order = mAdapter.get(position);
                Bundle bundle = new Bundle();
                bundle.putString("orderId", order.number);
                startActivity(OrderDetailActivity.class, bundle);
            }
        }));

        mBodySRL.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced before fetching; for example, after page one, the first
                // pull-up requests pageNum=2.
                pageNum++;
                getData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageNum = 1;
                getData();
            }
        });
    }

    public abstract void getData();

    protected void getOrderList(int status) {
        this.status = status;
        Map map = new HashMap();
        // A status of zero or below sends no status key, which is how -1 lists all orders.
        if (status > 0) {
            map.put("status", status + "");
        }
        map.put("pageNum", String.valueOf(pageNum));
        map.put("pageSize", String.valueOf(pageSize));
        OrderManager.getOrderStatus(this, map, new MyCallBack<MyResponse<BasePageModle<MOrder>>>(mContext) {
            @Override
            public void onSuccess(Response<MyResponse<BasePageModle<MOrder>>> response) {
                fillData(response.body().content);
            }
        });
    }

    private void fillData(BasePageModle<MOrder> content) {
        // onDestroyView's unbind nulls the view fields, so a response that arrives after that is
        // dropped here.
        if (mEmptyView == null) {
            return;
        }
        mEmptyView.hide();
        List<MOrder> list = content.list;
        // None (first load or event reload) and Refreshing replace the list; any other state
        // counts as load-more and appends.
        if (mBodySRL.getState() == RefreshState.None || mBodySRL.getState() == RefreshState.Refreshing) {
            mAdapter.refresh(list);
            mBodySRL.finishRefresh();
            // An empty first page shows the no-orders placeholder; finishRefresh has already been
            // called.
            if (list == null || list.size() == 0) {
                mEmptyView.show(R.drawable.image_dingdan_queshengye);
                mEmptyView.setDetailText("你还没有订单");
                return;
            }
        } else {
            // Both branches append rows; when there is no next page, the footer is switched to
            // no-more-data so further pull-ups stop.
            if (!content.hasNextPage) {
                mAdapter.loadMore(list);
                mBodySRL.finishLoadMoreWithNoMoreData();
            } else {
                mAdapter.loadMore(list);
                mBodySRL.finishLoadMore();
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(IntEvent eve) {
        // Only type 1000 reloads; the page resets to one and the stored status is reused, so with
        // the layout idle fillData replaces the list.
        if (eve.getType() == 1000) {
            pageNum = 1;
            getOrderList(status);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields, which fillData checks.
        unbinder.unbind();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

}
