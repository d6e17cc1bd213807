/*
 * Lists the user's saved addresses and lets each one be picked, edited or deleted. onCreate binds
 * views, registers with EventBus, reads the "from" extra and starts the first load. Every
 * successful load replaces datas and rebuilds the adapter through fillData. An IntEvent of type
 * 1001 reloads the list. Tapping a row either hands the address back through an AddressEvent or
 * opens AddAddressActivity. Deleting calls the server first and then removes the row locally.
 * Registration in onCreate is paired with unregistration in onDestroy.
 */
package com.selbetor.luckymom.activity.users;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lzy.okgo.model.Response;
import com.selbetor.luckymom.R;
import com.selbetor.luckymom.base.BaseActivity;
import com.selbetor.luckymom.base.BaseRecyclerAdapter;
import com.selbetor.luckymom.base.SmartViewHolder;
import com.selbetor.luckymom.event.AddressEvent;
import com.selbetor.luckymom.event.IntEvent;
import com.selbetor.luckymom.http.MyResponse;
import com.selbetor.luckymom.http.callback.DialogCallback;
import com.selbetor.luckymom.http.callback.MyCallBack;
import com.selbetor.luckymom.manager.UserManager;
import com.selbetor.luckymom.model.MyAddress;
import com.selbetor.luckymom.utils.StringUtil;
import com.selbetor.luckymom.widget.SwipeMenuLayout;
import com.selbetor.luckymom.widget.qmui.EmptyView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyAddressListActivity extends BaseActivity {

    @BindView(R.id.mList)
    ListView mList;
    @BindView(R.id.addAddressTv)
    Button addAddressTv;
    @BindView(R.id.mEmptyView)
    EmptyView mEmptyView;
    /**
     * Holds the latest list from the server; deleteListForId removes entries from this same list
     * in place.
     */
    private List<MyAddress> datas;
    private BaseRecyclerAdapter<MyAddress> myAddressBaseRecyclerAdapter;
    /**
     * Stays -1 when the extra is absent; only the value 1 puts the screen in pick mode, where a
     * tap returns the address and closes.
     */
    private int from;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_address_list);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        from = getIntent().getIntExtra("from", -1);
        initTopBar("我的地址");
        // The empty view is shown before the request returns; fillData later hides it or turns it
        // into the no-address message.
        mEmptyView.show(true);
        getAddressList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guarded so unregister is called only if registration actually happened.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(IntEvent mEvent) {
        // Other IntEvent types are ignored here.
        if (mEvent.getType() == 1001) {
            getAddressList();
        }
    }

    private void getAddressList() {
        UserManager.getAddresssList(this, new MyCallBack<MyResponse<List<MyAddress>>>(mContext) {
            @Override
            public void onSuccess(Response<MyResponse<List<MyAddress>>> response) {
                // The whole list is replaced; a null content falls into the empty branch of
                // fillData.
                datas = response.body().content;
                fillData();
            }
        });
    }


    private void fillData() {
        // A null or empty list shows the empty state and returns before an adapter is built.
        if (datas==null||datas.size() == 0) {
            mEmptyView.show(false);
            mEmptyView.setImageview(R.drawable.queshengye);
            mEmptyView.setDetailText("您还没有收货地址");
            return;
        } else {
            if (mEmptyView.isShowing()) {
                mEmptyView.hide();
            }
        }
        // A new adapter is created on each fill, wrapping the same datas list that later deletions
        // modify.
        myAddressBaseRecyclerAdapter = new BaseRecyclerAdapter<MyAddress>(datas, R.layout.item_address) {
            @Override
            protected void onBindViewHolder(SmartViewHolder holder, MyAddress model, int position) {

                final SwipeMenuLayout slideLayout = (SwipeMenuLayout) holder.getView(R.id.slide_layout);
                LinearLayout contentLl = (LinearLayout) holder.getView(R.id.content);
                TextView slideIdTv = (TextView) holder.getView(R.id.slide_id);
                holder.text(R.id.nameTv, StringUtil.isEmpty(model.name) ? "" : model.name);
                holder.text(R.id.mobileTv, StringUtil.isEmpty(model.mobile) ? "" : model.mobile);
                holder.visible(R.id.isDefaultTv, model.isDefault == 1);
                // Missing province, city or area become empty strings and the rest are joined with
                // no separator; for example, province "A", no city, area "C" and address "D" give
                // "ACD".
                holder.text(R.id.addressTv, (StringUtil.isEmpty(model.province) ? "" : model.province)
                        + (StringUtil.isEmpty(model.city) ? "" : model.city)
                        + (StringUtil.isEmpty(model.area) ? "" : model.area)
                        + model.address);
                contentLl.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        // The swipe menu is closed first so the row is not left open when this
                        // screen is shown again.
                        slideLayout.quickClose();

                        // In pick mode the chosen address goes to subscribers and this screen
                        // finishes; otherwise the address is passed under "data" for editing.
                        if (from == 1) {
                            EventBus.getDefault().post(new AddressEvent(model));
                            finish();
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("data", model);
                            startActivity(AddAddressActivity.class, bundle);
                        }
                    }
                });
                slideIdTv.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        slideLayout.quickClose();
                        // The delete label inside the swipe menu removes this row's address by id.
                        deleteAddress(model.id);
                    }
                });
            }
        };
        mList.setAdapter(myAddressBaseRecyclerAdapter);
    }

    /**
     * The local list changes only in the success callback, so a failed request leaves the row in
     * place.
     */
    private void deleteAddress(String id) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        UserManager.deleteAddress(this, params, new DialogCallback<MyResponse>(this) {
            @Override
            public void onSuccess(Response<MyResponse> response) {
                deleteListForId(id);
            }
        });
    }

    private void deleteListForId(String id) {
        // Finds the first entry whose id matches; if none matches, index stays -1 and nothing is
        // removed or announced.
        int index = -1;
        for (int i = 0; i < datas.size(); i++) {
            if (datas.get(i).id.equals(id)) {
                index = i;
                break;
            }
        }
        if (index >= 0) {
            datas.remove(index);
            // The adapter is refreshed with the same list after the removal.
            myAddressBaseRecyclerAdapter.refresh(datas);
            // The last address gone, the empty state shows instead of a blank list.
            if (datas.isEmpty()) fillData();
            toastShort("删除成功");
        }
    }

    @OnClick(R.id.addAddressTv)
    public void onViewClicked() {
        // Opened without a bundle, so AddAddressActivity gets no existing address to edit.
        startActivity(AddAddressActivity.class);
    }


}
