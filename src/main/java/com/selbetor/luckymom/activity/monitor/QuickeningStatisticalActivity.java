/*
 * Lists fetal-movement counts for one monitor type. The "id" extra becomes the monitorTypeId
 * request parameter, and each returned MoveCount is shown as a row with its morning, noon, night
 * and total counts. onCreate builds the adapter in initView before getDatas sends the request,
 * because the success callback refreshes mAdapter. Requests carry TAG so onDestroy can cancel them
 * together.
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
import com.selbetor.luckymom.model.MoveCount;
import com.selbetor.luckymom.utils.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QuickeningStatisticalActivity extends BaseWhiteActivity {


    /**
     * Tags every request from this screen so they can be cancelled as a group.
     */
    private static final String TAG = "QuickeningStatisticalActivity";
    private String id;
    @BindView(R.id.mList)
    ListView mList;

    private BaseRecyclerAdapter<MoveCount> mAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quickening_statistical);
        ButterKnife.bind(this);
        id = getIntent().getStringExtra("id");
        initTopBar("胎动统计表", R.drawable.btn_labm);
        initView();
        getDatas();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels requests still pending under TAG once the screen is gone.
        OkGo.getInstance().cancelTag(TAG);
    }

    /**
     * Builds a single-parameter query. id is null here if the launching intent had no "id" extra.
     */
    private void getDatas() {
        Map<String, String> map = new HashMap<>();
        map.put("monitorTypeId", id);
        MonitorManager.getMoveCount(TAG, map, new MyCallBack<MyResponse<List<MoveCount>>>(mContext) {
            @Override
            public void onSuccess(Response<MyResponse<List<MoveCount>>> response) {
                // The server's content replaces the adapter's rows through refresh.
                mAdapter.refresh(response.body().content);
            }
        });
    }

    private void initView() {

        mAdapter = new BaseRecyclerAdapter<MoveCount>(R.layout.item_quickening_statistical) {
            @Override
            protected void onBindViewHolder(SmartViewHolder holder, MoveCount model, int position) {
                // Each count shows "/" when StringUtil.isEmpty reports it empty. Week 20, day 3
                // renders as "孕20周+3天".
                holder.text(R.id.beginTimeTv, model.getBeginTime())
                        .text(R.id.weekAndDayTv, "孕" + model.week + "周+" + model.day + "天")
                        .text(R.id.morningTotcNumTv, StringUtil.isEmpty(model.morningTotcNum) ? "/" : model.morningTotcNum)
                        .text(R.id.noonTotcNumTv, StringUtil.isEmpty(model.noonTotcNum) ? "/" : model.noonTotcNum)
                        .text(R.id.nightTotcNumTv, StringUtil.isEmpty(model.nightTotcNum) ? "/" : model.nightTotcNum)
                        .text(R.id.totcNumTv, StringUtil.isEmpty(model.totcNum) ? "/" : model.totcNum);

            }
        };

        mList.setAdapter(mAdapter);
    }

    @Override
    protected void toRight() {
        // Opens the knowledge page, which needs no extras.
        startActivity(QuickeningKnowledgeActivity.class);
    }
}
