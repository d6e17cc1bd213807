/*
 * Shows the user's push-message history and marks messages read when opened. onCreate sets up an
 * adapter and requests the list. fillDatas either shows an empty notice or refreshes the adapter.
 * A message with skipType 0 ignores taps. Otherwise a tap opens its target through MessageUtils
 * and, if the message is unread, reports it read and updates the row. Every request is tagged with
 * TAG and cancelled in onDestroy.
 */
package com.selbetor.luckymom.activity.users;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.selbetor.luckymom.R;
import com.selbetor.luckymom.base.BaseActivity;
import com.selbetor.luckymom.base.BaseRecyclerAdapter;
import com.selbetor.luckymom.base.SmartViewHolder;
import com.selbetor.luckymom.http.MyResponse;
import com.selbetor.luckymom.http.callback.MyCallBack;
import com.selbetor.luckymom.manager.UserManager;
import com.selbetor.luckymom.model.SPushRecord;
import com.selbetor.luckymom.utils.MessageUtils;
import com.selbetor.luckymom.widget.qmui.EmptyView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageActivity extends BaseActivity {

    /**
     * Serves as the OkGo request tag, so onDestroy can cancel every request this screen started.
     */
    private static final String TAG = "MessageActivity";

    @BindView(R.id.mEmptyView)
    EmptyView mEmptyView;
    @BindView(R.id.mList)
    ListView mList;

    /**
     * Set only by the history response, and the list the adapter is refreshed with. The read-flag
     * update writes into it by position.
     */
    private List<SPushRecord> datas;

    private BaseRecyclerAdapter<SPushRecord> mAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        ButterKnife.bind(this);
        initTopBar("我的消息");
        initViews();
        // The empty view is shown before the request. fillDatas later either turns it into the "no
        // messages" notice or hides it.
        mEmptyView.show(true);
        getDatas();
    }

    private void initViews() {
        mAdapter = new BaseRecyclerAdapter<SPushRecord>(R.layout.item_message) {
            @Override
            protected void onBindViewHolder(SmartViewHolder holder, SPushRecord model, final int position) {
                holder.setGone(R.id.toDetailRl, model.skipType != 0);
                holder.setGone(R.id.readFlagV, !model.readFlag);
                holder.text(R.id.sendTimeTv, model.sendTime);
                holder.text(R.id.typeTv, model.businessType);
                holder.text(R.id.sendContentTv, model.sendContent);

                // The listener is set again on every bind, so it always captures the model and
                // position of the row now shown.
                holder.getView(R.id.bodyCl).setOnClickListener(v -> {
                    if (model.skipType == 0) {
                        //无需跳转
                        return;
                    }
                    toDetail(model, position);
                });
            }
        };
        mList.setAdapter(mAdapter);
    }

    /**
     * The detail screen opens before the read check, so already-read messages still navigate but
     * skip the network call.
     */
    private void toDetail(SPushRecord model,final int position) {
        MessageUtils.toDetail(this, model.pushParam);
        if (model.readFlag) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("id", model.id);
        UserManager.setAlreadyRead(TAG, map, new MyCallBack<MyResponse>(mContext) {
            @Override
            public void onSuccess(Response<MyResponse> response) {
                // Updating the entry in datas and notifying makes the row rebind with readFlag
                // true, which changes the readFlagV visibility without refetching.
                datas.get(position).readFlag = true;
                mAdapter.notifyListDataSetChanged();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling by tag stops pending history or read-flag callbacks after the activity is
        // gone.
        OkGo.getInstance().cancelTag(TAG);
    }

    private void getDatas() {
        UserManager.getPushHistoryOfJG(TAG, new MyCallBack<MyResponse<List<SPushRecord>>>(mContext) {
            @Override
            public void onSuccess(Response<MyResponse<List<SPushRecord>>> response) {
                datas = response.body().content;
                fillDatas();
            }
        });
    }

    private void fillDatas() {
        // A null or empty content list shows the empty view with show(false), then sets its image
        // and "no messages" text. The adapter is left untouched.
        if (datas == null || datas.size() == 0) {
            mEmptyView.show(false);
            mEmptyView.setImageview(R.drawable.queshengye);
            mEmptyView.setDetailText("您还没有消息");
            return;
        }
        // hide is guarded by isShowing, so a refresh with the view already hidden does not call it
        // again.
        if (mEmptyView.isShowing()) {
            mEmptyView.hide();
        }
        mAdapter.refresh(datas);
    }
}
