/*
 * Shows a paged list of weight records and, above it, the weekly and total weight-gain advice
 * taken from the first record of the latest page. onCreate reads the monitor id from the intent,
 * sets up the list and refresh layout, then runs the first request. getData sends the current
 * pageNum and fixed pageSize. fillDatas then uses the refresh layout's state to decide whether the
 * page replaces the list or is appended to it. The right top-bar button opens the weight chart for
 * the same id.
 */
package com.selbetor.luckymom.activity.monitor.weight;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.selbetor.luckymom.R;
import com.selbetor.luckymom.base.BasePageModle;
import com.selbetor.luckymom.base.BaseRecyclerAdapter;
import com.selbetor.luckymom.base.BaseWhiteActivity;
import com.selbetor.luckymom.base.SmartViewHolder;
import com.selbetor.luckymom.http.MyResponse;
import com.selbetor.luckymom.http.callback.MyCallBack;
import com.selbetor.luckymom.manager.MonitorManager;
import com.selbetor.luckymom.model.WeightHistoryVO;
import com.selbetor.luckymom.utils.ClickUtil;
import com.selbetor.luckymom.utils.TimeUtil;
import com.selbetor.luckymom.widget.qmui.EmptyView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WeightHistoryActivity extends BaseWhiteActivity {

    private static final String TAG = "WeightHistoryActivity";

    @BindView(R.id.mList)
    ListView mList;
    @BindView(R.id.mBodySRL)
    SmartRefreshLayout mBodySRL;
    @BindView(R.id.mEmptyView)
    EmptyView mEmptyView;
    @BindView(R.id.msgTv)
    TextView msgTv;

    /**
     * Built in initViews before the first request, so fillDatas can always reach it; refresh()
     * replaces the rows and loadMore() appends them.
     */
    private BaseRecyclerAdapter<WeightHistoryVO> mAdapter;

    /**
     * pageNum is 1-based and is shared by the listener and the error callback; pageSize stays at
     * 6, so a pull-up asks for page 2, then page 3, and so on.
     */
    private int pageNum = 1, pageSize = 6;
    /**
     * Monitor type id from the "id" extra; it is sent as "monitorTypeId" both in each request and
     * to the chart screen.
     */
    private String id;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weight_history);
        ButterKnife.bind(this);
        initTopBar("体重历史记录", "管理曲线");
        id = getIntent().getStringExtra("id");
        initViews();
        mEmptyView.show(true);
        // The first request runs while the refresh layout is in None state, so fillDatas treats it
        // like a refresh.
        getData();
    }

    @Override
    protected void toRight() {
        // Debounces the top-bar button so a double tap does not open the chart twice.
        if (ClickUtil.isNotFastClick()) {
            Bundle bundle = new Bundle();
            // The key must be "monitorTypeId", because that is the extra
            // WeightManagementChartActivity reads.
            bundle.putString("monitorTypeId", id);
            startActivity(WeightManagementChartActivity.class, bundle);
        }
    }

    private void getData() {
        Map<String, String> map = new HashMap<>();
        map.put("pageNum", pageNum + "");
        map.put("pageSize", pageSize + "");
        map.put("monitorTypeId", id);
        MonitorManager.getWeightHistory(TAG, map, new MyCallBack<MyResponse<BasePageModle<WeightHistoryVO>>>(this) {
            @Override
            public void onSuccess(Response<MyResponse<BasePageModle<WeightHistoryVO>>> response) {
                // Success always goes through fillDatas, which is also where the refresh or
                // load-more animation is finished.
                fillDatas(response.body().content);
            }

            @Override
            public void onError(Response<MyResponse<BasePageModle<WeightHistoryVO>>> response) {
                super.onError(response);
                // A failed load-more takes its page back, so the next pull asks for it again.
                if (mBodySRL.getState() == RefreshState.Loading) {
                    pageNum--;
                }
                mBodySRL.finishRefresh();
                mBodySRL.finishLoadMore();
            }
        });
    }

    /**
     * Picks replace or append from mBodySRL's state. None (first load) and Refreshing replace the
     * list, and any other state, in practice Loading, appends. The empty-history view is only
     * shown on the replace path.
     */
    private void fillDatas(BasePageModle<WeightHistoryVO> content) {
        List<WeightHistoryVO> list = content.list;

        // Both advice numbers come from element 0 of this page's list. An empty or null page shows
        // "--" for each, so after a load-more the text follows the first row of the newest page.
        msgTv.setText(String.format("*孕期建议增重 %skg;每周建议增重 %skg。", list == null || list.size() == 0 ? "--" : list.get(0).weightGainRange, list == null || list.size() == 0 ? "--" : list.get(0).weeklyWeightGain));

        mEmptyView.hide();
        if (mBodySRL.getState() == RefreshState.None || mBodySRL.getState() == RefreshState.Refreshing) {
            mAdapter.refresh(list);
            mBodySRL.finishRefresh();
            // The adapter is refreshed before this check, so an empty result clears old rows and
            // then puts the empty view over them.
            if (list == null || list.size() == 0) {
                mEmptyView.show(R.drawable.image_dingdan_queshengye);
                mEmptyView.setDetailText("你还没有历史记录");
                return;
            }
        } else {
            // Without a next page the footer switches to its no-more-data state, so later pull-ups
            // do not fire onLoadMore.
            if (!content.hasNextPage) {
                mAdapter.loadMore(list);
                mBodySRL.finishLoadMoreWithNoMoreData();
            } else {
                mAdapter.loadMore(list);
                mBodySRL.finishLoadMore();
            }
        }

    }

    private void initViews() {
        mList.setAdapter(mAdapter = new BaseRecyclerAdapter<WeightHistoryVO>(R.layout.item_weight_history) {
            @Override
            protected void onBindViewHolder(SmartViewHolder holder, WeightHistoryVO model, int position) {
                // Label reads like "孕12周+3天". collectionType 1 means manual entry and any other
                // value means device measurement. A blank proposalWeight shows "--". bloodResult 2
                // keeps both the value and the result text black, and any other value turns them
                // red.
                holder.text(R.id.weekAndDayTv, "孕" + model.week + "周+" + model.day + "天")
                        .text(R.id.bloodResultTv, model.getBloodResultStr())
                        .text(R.id.monitorDataTv, model.monitorData)
                        .text(R.id.beginTimeTv, TimeUtil.conversionTimeFormat(model.beginTimes))
                        .text(R.id.weeklyWeightGainTv, TextUtils.isEmpty(model.proposalWeight) ? "--" : model.proposalWeight)
                        .text(R.id.collectionTypeTv, model.collectionType == 1 ? "手动录入" : "设备测量")
                        .textColorId(R.id.monitorDataTv, model.bloodResult == 2 ? R.color.black1 : R.color.red1)
                        .textColorId(R.id.bloodResultTv, model.bloodResult == 2 ? R.color.black1 : R.color.red1);
            }
        });
        mBodySRL.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced before the request; if the request fails, the error
                // callback steps it back.
                pageNum++;
                getData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh always starts again from page 1, and fillDatas then replaces the
                // whole list.
                pageNum = 1;
                getData();
            }
        });
    }
}
