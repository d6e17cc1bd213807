/*
 * Shows symptom history for either blood sugar or blood pressure, switched by a two-tab segment.
 * pos holds the selected tab: 1 picks xyId and any other value picks xtId, which is sent with
 * company as the monitorTypeId. Each returned parent record is a row whose nested ScrollListView
 * lists its child records. Tab clicks, an IntEvent of type 1009 on the main thread, and the
 * initial init call all reload through getRecordHistory. The add button opens SymptomsActivity for
 * the current tab.
 */
package com.selbetor.luckymom.activity.monitor;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.selbetor.luckymom.R;
import com.selbetor.luckymom.base.BaseRecyclerAdapter;
import com.selbetor.luckymom.base.BaseWhiteActivity;
import com.selbetor.luckymom.base.SmartViewHolder;
import com.selbetor.luckymom.event.IntEvent;
import com.selbetor.luckymom.http.MyResponse;
import com.selbetor.luckymom.http.callback.MyCallBack;
import com.selbetor.luckymom.manager.MonitorManager;
import com.selbetor.luckymom.model.GProjectsVo;
import com.selbetor.luckymom.model.RecordHistoryParentVO;
import com.selbetor.luckymom.model.RecordHistoryVO;
import com.selbetor.luckymom.utils.qmui.QMUIDisplayHelper;
import com.selbetor.luckymom.widget.ScrollListView;
import com.selbetor.luckymom.widget.qmui.tab.QMUITabBuilder;
import com.selbetor.luckymom.widget.qmui.tab.QMUITabIndicator;
import com.selbetor.luckymom.widget.qmui.tab.QMUITabSegment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SymptomHistoryActivity extends BaseWhiteActivity {


    @BindView(R.id.mList)
    ListView mList;
    @BindView(R.id.mTab)
    QMUITabSegment mTab;

    private String xtId;
    private String xyId;
    private String company;
    /**
     * Tab index: 0 for the first tab (血糖症状) and 1 for the second (血压症状). It starts from the "pos"
     * extra, which defaults to 0.
     */
    private int pos = 0;
    private BaseRecyclerAdapter<RecordHistoryParentVO> mAdapter;

    private static final String TAG = "SymptomHistoryActivity";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_symptom_history);
        ButterKnife.bind(this);
        xtId = getIntent().getStringExtra("xtId");
        xyId = getIntent().getStringExtra("xyId");
        company = getIntent().getStringExtra("company");
        pos = getIntent().getIntExtra("pos", 0);
        init();
        // Registered after init, so events can only arrive once the adapter exists. onDestroy
        // unregisters.
        EventBus.getDefault().register(this);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(IntEvent event) {
        // Other IntEvent types are ignored.
        if (event.getType() == 1009) {
            getRecordHistory();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        OkGo.getInstance().cancelTag(TAG);
        // Unregistering stops EventBus from delivering events to the destroyed activity.
        EventBus.getDefault().unregister(this);

    }

    private void init() {
        initTopBar("症状历史记录");
        initTab();
        initList();
        getRecordHistory();
    }

    private void initList() {
        mAdapter = new BaseRecyclerAdapter<RecordHistoryParentVO>(R.layout.item_symptom_history) {

            @Override
            protected void onBindViewHolder(SmartViewHolder holder, RecordHistoryParentVO model, int position) {
                // Week 20, day 3 renders as "(孕20周+3天)".
                holder.text(R.id.addTimes, model.addTimes)
                        .text(R.id.weekAndDayTv, "(孕" + model.week + "周+" + model.day + "天)");
                List<RecordHistoryVO> recordHistoryVOS = model.recordHistoryVOS;
                ScrollListView list = (ScrollListView) holder.getView(R.id.mList);
                // A fresh child adapter is built on every bind, so a recycled row never shows a
                // previous parent's records.
                list.setAdapter(new BaseRecyclerAdapter<RecordHistoryVO>(recordHistoryVOS, R.layout.item_symptom_history_child) {
                    @Override
                    protected void onBindViewHolder(SmartViewHolder holder, RecordHistoryVO model, int position) {
                        // description goes on a new line only when it is non-empty. The divider is
                        // hidden on the last child: with 3 children, positions 0 and 1 show it and
                        // position 2 does not.
                        holder.text(R.id.addTimes, model.addTimes)
                                .text(R.id.projectsValue, model.projectsValue + (
                                        TextUtils.isEmpty(model.description) ? "" : "\n" + model.description))
                                .setVisible(R.id.line, position < recordHistoryVOS.size() - 1);
                    }
                });
            }
        };
        mList.setAdapter(mAdapter);

    }

    private void getRecordHistory() {
        Map<String, String> map = new HashMap<>();
        // pos 1 sends xyId and any other value sends xtId, matching the tab order set in initTab.
        map.put("monitorTypeId", pos == 1 ? xyId : xtId);
        map.put("company", company);
        MonitorManager.getRecordHistory(TAG, map, new MyCallBack<MyResponse<List<RecordHistoryParentVO>>>(this) {
            @Override
            public void onSuccess(Response<MyResponse<List<RecordHistoryParentVO>>> response) {
                fillData(response.body().content);
            }
        });
    }

    private void fillData(List<RecordHistoryParentVO> content) {

        // content replaces all parent rows.
        mAdapter.refresh(content);
    }

    private void initTab() {

        QMUITabBuilder builder = mTab.tabBuilder();
        mTab.addTab(builder.setText("血糖症状").build());
        mTab.addTab(builder.setText("血压症状").build());

        int space = QMUIDisplayHelper.dp2px(mContext, 10);
        mTab.setPadding(space, 0, space, QMUIDisplayHelper.dp2px(mContext, 8));
        mTab.setIndicator(new QMUITabIndicator(QMUIDisplayHelper.dp2px(mContext, 2), false, true));
        mTab.setMode(QMUITabSegment.MODE_FIXED);
        // Called after the tabs and styling are set, so the segment redraws with them before
        // selectTab(pos) highlights the starting tab.
        mTab.notifyDataChanged();
        // A click only updates pos and reloads. The list is replaced when the new response
        // arrives.
        mTab.setOnTabClickListener(this::selectIndex);
        mTab.selectTab(pos);
    }

    private void selectIndex(int index) {
        pos = index;
        getRecordHistory();

    }

    @OnClick(R.id.addBt)
    public void onViewClicked() {
        Intent intent = new Intent();
        // The first GProjectsVo argument is a fixed string chosen by pos, and the second is the
        // matching monitor type id, as in getRecordHistory.
        intent.putExtra("data",
                new GProjectsVo(pos == 1 ?
                        "361212976709251072" : "361206765871968256",
                        pos == 1 ? xyId : xtId, "sp"));
        intent.setClass(this, SymptomsActivity.class);
        startActivity(intent);

    }
}
