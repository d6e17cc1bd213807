/*
 * Shows the fetal-movement history for one monitor type. The "id" extra is sent as monitorTypeId,
 * and each returned MoveHistory becomes a row with start time, pregnancy week and day, period and
 * total count. initView runs before getDatas so the adapter exists when the response arrives, and
 * onDestroy cancels requests still pending under TAG. toRight forwards the same id to the
 * statistics screen.
 */
package com.selbetor.luckymom.activity.monitor;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.selbetor.luckymom.R;
import com.selbetor.luckymom.base.BaseRecyclerAdapter;
import com.selbetor.luckymom.base.BaseWhiteActivity;
import com.selbetor.luckymom.base.SmartViewHolder;
import com.selbetor.luckymom.http.MyResponse;
import com.selbetor.luckymom.http.callback.MyCallBack;
import com.selbetor.luckymom.manager.MonitorManager;
import com.selbetor.luckymom.model.MoveHistory;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QuickeningTheHistoryActivity extends BaseWhiteActivity {


    private String id;
    @BindView(R.id.mList)
    ListView mList;
    private BaseRecyclerAdapter<MoveHistory> mAdapter;

    private static final String TAG = "QuickeningTheHistoryActivity";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quickening_history);
        ButterKnife.bind(this);
        // id stays null if the launching intent lacked the extra. Both getDatas and toRight reuse
        // it.
        id = getIntent().getStringExtra("id");
        initTopBar("胎动历史记录", R.drawable.btn_tongjitu);
        initView();
        getDatas();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels this screen's pending requests.
        OkGo.getInstance().cancelTag(TAG);
    }

    @Override
    protected void toRight() {
        Bundle bundle = new Bundle();
        // Passed under the key "id", which QuickeningStatisticalActivity reads back in its
        // onCreate.
        bundle.putString("id", id);
        startActivity(QuickeningStatisticalActivity.class, bundle);
    }

    private void initView() {

        mAdapter = new BaseRecyclerAdapter<MoveHistory>(R.layout.item_quickening_the_history) {

            @Override
            protected void onBindViewHolder(SmartViewHolder holder, MoveHistory model, int position) {
                // Concatenating with "" turns totcNum into a String for the text call.
                holder.text(R.id.beginTimeTv, model.getBeginTime())
                        .text(R.id.weekAndDayTv, "孕" + model.week + "周+" + model.day + "天")
                        .text(R.id.periodTv, model.getPeriod())
                        .text(R.id.totcNumTv, "" + model.totcNum);
            }
        };
        mList.setAdapter(mAdapter);

    }

    private void getDatas() {
        Map<String, String> map = new HashMap<>();
        map.put("monitorTypeId", id);
        MonitorManager.getMoveHistory(TAG, map, new MyCallBack<MyResponse<List<MoveHistory>>>(mContext) {
            @Override
            public void onSuccess(Response<MyResponse<List<MoveHistory>>> response) {
                // refresh replaces the list rows with the server's content.
                mAdapter.refresh(response.body().content);
            }
        });
    }
}
