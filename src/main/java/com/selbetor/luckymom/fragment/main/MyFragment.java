/*
 * Shows the signed-in user's profile and shortcuts to order lists and other screens, with a count
 * badge on four order-status icons. onCreateView binds the views, fills name, phone and avatar
 * from values in SPUtils, and registers for EventBus. onResume and event type 1012 request order
 * counts from OrderManager, and the reply goes through fillOrderCount into the badges kept in the
 * badges map. onDestroyView unbinds, empties that map and unregisters, so a recreated view gets
 * fresh badges. Taps arrive at onViewClicked, which opens the matching screen and, for order rows,
 * passes a tab index.
 */
package com.selbetor.luckymom.fragment.main;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.selbetor.luckymom.Glide.GlideApp;
import com.selbetor.luckymom.MainActivity;
import com.selbetor.luckymom.R;
import com.selbetor.luckymom.activity.found.MyCollectionActivity;
import com.selbetor.luckymom.activity.product.CartActivity;
import com.selbetor.luckymom.activity.product.OrderListActivity;
import com.selbetor.luckymom.activity.users.MessageActivity;
import com.selbetor.luckymom.activity.users.MyAddressListActivity;
import com.selbetor.luckymom.activity.users.PersonalInformationActivity;
import com.selbetor.luckymom.activity.users.SelfHelpDocumentActivity;
import com.selbetor.luckymom.base.BaseFragment;
import com.selbetor.luckymom.event.IntEvent;
import com.selbetor.luckymom.http.callback.MyCallBack;
import com.selbetor.luckymom.manager.OrderManager;
import com.selbetor.luckymom.model.OrderCont;
import com.selbetor.luckymom.utils.ClickUtil;
import com.selbetor.luckymom.utils.SPUtils;
import com.selbetor.luckymom.widget.qmui.QMUIRadiusImageView;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import q.rorbin.badgeview.QBadgeView;

public class MyFragment extends BaseFragment {


    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView; the bound fields
     * below are usable only between those two calls.
     */
    Unbinder unbinder;
    @BindView(R.id.vipcard)
    ImageView vipcard;
    @BindView(R.id.photoCiv)
    QMUIRadiusImageView photoCiv;
    @BindView(R.id.header)
    View header;
    @BindView(R.id.nameTv)
    TextView nameTv;
    @BindView(R.id.phoneTv)
    TextView phoneTv;
    @BindView(R.id.moreIv)
    ImageView moreIv;
    @BindView(R.id.allOrderLl)
    LinearLayout allOrderLl;
    @BindView(R.id.forThePaymentLl)
    LinearLayout forThePaymentLl;
    @BindView(R.id.inTheUseLl)
    LinearLayout inTheUseLl;
    @BindView(R.id.overdueLl)
    LinearLayout overdueLl;
    @BindView(R.id.afterSalesLl)
    LinearLayout afterSalesLl;
    @BindView(R.id.forThePaymentIv)
    ImageView forThePaymentIv;
    @BindView(R.id.inTheUseIv)
    ImageView inTheUseIv;
    @BindView(R.id.overdueIv)
    ImageView overdueIv;
    @BindView(R.id.afterSalesIv)
    ImageView afterSalesIv;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    /**
     * Refers to the host activity without keeping it alive; the cast in onCreateView throws if the
     * host is not a MainActivity.
     */
    private WeakReference<MainActivity> weak;
    /**
     * One badge per order-status icon, reused by every count reload.
     */
    private final Map<View, QBadgeView> badges = new HashMap<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_my, container, false);
        // Binding must come before setView, which reads refreshLayout, photoCiv, nameTv and
        // phoneTv.
        unbinder = ButterKnife.bind(this, view);
        weak = new WeakReference<>((MainActivity) getActivity());
        setView();
        // The isRegistered check stops a repeat onCreateView from registering twice, which
        // EventBus would reject with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Counts reload on every resume, so coming back from an order screen shows current badges.
        getOrderCount();
    }

    private void getOrderCount() {
        // Only onSuccess is overridden here; the reply list is handed straight to fillOrderCount.
        OrderManager.getOrderCount(this, new MyCallBack<List<OrderCont>>(mContext) {
            @Override
            public void onSuccess(Response<List<OrderCont>> response) {
                fillOrderCount(response.body());

            }
        });
    }

    /**
     * Example: an earlier reply gave the in-use badge 5, and the new reply holds only the payment
     * status with count 2; the first loop sets both existing badges to 0, then the payment badge
     * is set to 2, so the in-use badge shows nothing.
     */
    private void fillOrderCount(List<OrderCont> body) {
        // Names are compared exactly against the four status labels; any other name gets no badge.
        // A status missing from this reply shows no number.
        for (QBadgeView badge : badges.values()) {
            badge.setBadgeNumber(0);
        }
        // The checks are separate ifs, not else-ifs; a name matching none leaves view null and is
        // skipped, and each name must be non-null since equals is called on it.
        for (OrderCont orderCount : body) {
            ImageView view = null;
            if (orderCount.name.equals("待付款"))
                view = forThePaymentIv;
            if (orderCount.name.equals("使用中"))
                view = inTheUseIv;
            if (orderCount.name.equals("已逾期"))
                view = overdueIv;
            if (orderCount.name.equals("退款/售后"))
                view = afterSalesIv;
            if (view != null) {
                addQBadgeView(orderCount.count, view);
            }
        }
    }

    /**
     * 在目标视图上显示数量角标
     */
    private void addQBadgeView(int count, View view) {
        // The map makes each target view get its badge once, then only be renumbered on later
        // reloads.
        QBadgeView badge = badges.get(view);
        if (badge == null) {
            badge = new QBadgeView(getActivity());
            badge.setShowShadow(false);
            // The true argument gives the text size 7 in dp rather than pixels.
            badge.bindTarget(view)
                    .setBadgeTextSize(7, true);
            badges.put(view, badge);
        }
        // A count of 0 hides the badge, which is how fillOrderCount clears statuses missing from a
        // reply.
        badge.setBadgeNumber(count);
    }

    /**
     * Delivered on the main thread because both branches touch views. Type 1005 only rereads the
     * stored profile; 1012 rereads it and also reloads order counts; all other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(IntEvent intEvent) {
        if (intEvent.getType() == 1005 || intEvent.getType() == 1012) {
            setUserInfo();
            if (intEvent.getType() == 1012) {
                getOrderCount();
            }
        }
    }

    private void setView() {
        setUserInfo();
        refreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Nothing is fetched on pull; the header simply closes after 3000 ms.
                refreshLayout.finishRefresh(3000);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more likewise fetches nothing and ends after 2000 ms.
                refreshLayout.finishLoadMore(2000);
            }

            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight) {
            }
        });
    }

    private void setUserInfo() {
        // The screen shows whatever was last saved under the imageUrl, nickName and mobile keys,
        // so other screens change it by saving there and posting an event.
        String imageUrl = SPUtils.get(mContext, "imageUrl");
        // If the URL is null or the load fails, the image_photo drawable shows instead.
        GlideApp.with(mContext)
                .load(imageUrl)
                .error(R.drawable.image_photo) // 如果请求失败则加载占位图
                .placeholder(R.drawable.image_photo)  //占位图
                .into(photoCiv);
        nameTv.setText(SPUtils.get(mContext, "nickName"));
        phoneTv.setText(SPUtils.get(mContext, "mobile"));
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // The badges point at views of the destroyed layout; clearing the map makes the next view
        // get new ones.
        badges.clear();
        // Unregistering stops events from reaching setUserInfo after unbind has nulled nameTv and
        // the other fields.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * All twelve ids share this handler through the binding class; every case except
     * myCollectionLl checks ClickUtil.isNotFastClick before opening a screen.
     */
    @OnClick({R.id.myLl, R.id.allOrderLl, R.id.forThePaymentLl, R.id.inTheUseLl, R.id.overdueLl, R.id.afterSalesLl, R.id.messageLl, R.id.myCollectionLl, R.id.addressLl, R.id.selfHelpDocumentLl, R.id.shopCartLl, R.id.settingIv})
    public void onViewClicked(View view) {
        // A new bundle is made per click; only the order cases put anything in it.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.addressLl:
                if (ClickUtil.isNotFastClick()) {
                    startActivity(MyAddressListActivity.class);
                }
                break;
            case R.id.allOrderLl:
                if (ClickUtil.isNotFastClick()) {
                    // The value under key index is 0 for all orders and 1 to 4 for the payment,
                    // in-use, overdue and after-sales rows, in the same order as the badges.
                    bundle.putInt("index", 0);
                    startActivity(OrderListActivity.class, bundle);
                }
                break;
            case R.id.forThePaymentLl:
                if (ClickUtil.isNotFastClick()) {
                    bundle.putInt("index", 1);
                    startActivity(OrderListActivity.class, bundle);
                }
                break;
            case R.id.inTheUseLl:
                if (ClickUtil.isNotFastClick()) {
                    bundle.putInt("index", 2);
                    startActivity(OrderListActivity.class, bundle);
                }
                break;
            case R.id.overdueLl://逾期
                if (ClickUtil.isNotFastClick()) {
                    bundle.putInt("index", 3);
                    startActivity(OrderListActivity.class, bundle);
                }
                break;
            case R.id.afterSalesLl://退款售后
                if (ClickUtil.isNotFastClick()) {
                    bundle.putInt("index", 4);
                    startActivity(OrderListActivity.class, bundle);
                }
                break;
            case R.id.messageLl:
                if (ClickUtil.isNotFastClick()) {
                    startActivity(MessageActivity.class);
                }
                break;
            case R.id.myLl:
                if (ClickUtil.isNotFastClick()) {
                    startActivity(PersonalInformationActivity.class);
                }
                break;
            case R.id.selfHelpDocumentLl://自助单据
                if (ClickUtil.isNotFastClick()) {
                    // weak.get() must still return the activity here; MainActivity decides whether
                    // the self-help screen opens or its dialog is shown instead.
                    if (weak.get().isTrueGPregnant()) {
                        startActivity(SelfHelpDocumentActivity.class);
                    } else {
                        weak.get().showGregnantDialog();
                    }

                }
                break;
            case R.id.shopCartLl://购物车
                if (ClickUtil.isNotFastClick()) {
                    startActivity(CartActivity.class);
                }
                break;
            case R.id.settingIv://设置中心
                if (ClickUtil.isNotFastClick()) {
                    startActivity(SetTheCenterActivity.class);
                }
                break;
            case R.id.myCollectionLl://我的收藏
                // Opens with no ClickUtil check, so only the listener's own debounce limits
                // repeated taps.
                startActivity(MyCollectionActivity.class);
                break;
        }
    }
}
