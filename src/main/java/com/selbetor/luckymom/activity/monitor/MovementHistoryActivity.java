/*
 * Displays the movement history fetched from the server for the monitor type and company passed in
 * the launch intent, as a list of parent entries that each hold their own nested list of child
 * records. onCreate reads the extras, binds the views, builds the adapter, sends the first request
 * and then registers with EventBus. The top bar's right button opens MovementListActivity. When
 * that screen saves, it posts an IntEvent of type 1009, which this activity receives on the main
 * thread and answers by requesting the history again. Pending requests tagged TAG are cancelled
 * and the EventBus registration is dropped in onDestroy.
 */
package com.selbetor.luckymom.activity.monitor;

import android.content.Intent;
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
import com.selbetor.luckymom.event.IntEvent;
import com.selbetor.luckymom.http.MyResponse;
import com.selbetor.luckymom.http.callback.MyCallBack;
import com.selbetor.luckymom.manager.MonitorManager;
import com.selbetor.luckymom.model.GProjectsVo;
import com.selbetor.luckymom.model.RecordHistoryParentVO;
import com.selbetor.luckymom.model.RecordHistoryVO;
import com.selbetor.luckymom.widget.ScrollListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MovementHistoryActivity extends BaseWhiteActivity {

    /**
     * Used as the OkGo request tag and again to cancel those requests in onDestroy, so every
     * request sent here must carry it.
     */
    private static final String TAG = "MovementHistoryActivity";
    @BindView(R.id.mList)
    ListView mList;
    private BaseRecyclerAdapter<RecordHistoryParentVO> mAdapter;

    /**
     * Intent extras read once in onCreate. xtId is sent as monitorTypeId and company as company in
     * getRecordHistory, and id and xtId are also forwarded to MovementListActivity. Each is null
     * if the launching intent lacked that extra.
     */
    private String xtId;
    private String id ;
    private String company ;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movement_history);
        ButterKnife.bind(this);
        xtId = getIntent().getStringExtra("xtId");
        id = getIntent().getStringExtra("id");
        company = getIntent().getStringExtra("company");

        // init must run after ButterKnife.bind, because initList sets an adapter on the bound
        // mList.
        initTopBar("运动历史记录","添加");
        init();
        // Registered after the first request is sent. The matching unregister is in onDestroy, and
        // both are needed for Event to receive reload signals.
        EventBus.getDefault().register(this);
    }


    private void init() {
        initList();
        getRecordHistory();
    }

    @Override
    protected void toRight() {
        //新增运动
        Intent intent = new Intent();
        // MovementListActivity reads this object back from the "data" extra to build its parentId
        // and monitorTypeId request parameters.
        intent.putExtra("data",new GProjectsVo(id,xtId,"分钟"));
        intent.setClass(this,MovementListActivity.class);
        startActivity(intent);
    }


    private void initList() {
        // The adapter is kept in mAdapter so fillData can hand it new rows after each request.
        mList.setAdapter(mAdapter = new BaseRecyclerAdapter<RecordHistoryParentVO>(R.layout.item_movement_history){
            @Override
            protected void onBindViewHolder(SmartViewHolder holder, RecordHistoryParentVO model, int position) {
                holder
                    .text(R.id.addTimes, model.addTimes)
                        .text(R.id.weekAndDayTv,"(孕"+model.week+"周+"+model.day+"天)")
                    .text(R.id.energyTv,"已运动 "+model.motionTime+"分钟  消耗 "+model.energys+" 千卡 ");
                // Captured as final so the inner adapter's binder can compare each child position
                // against the size of this list.
                final List<RecordHistoryVO> recordHistoryVOS = model.recordHistoryVOS;
                ScrollListView scrollListView = (ScrollListView) holder.getView(R.id.mList);
                // A new child adapter is created on every bind, so the nested list always shows
                // the children of the row being bound.
                scrollListView.setAdapter(new BaseRecyclerAdapter<RecordHistoryVO>(recordHistoryVOS,R.layout.item_movement_history_child) {
                    @Override
                    protected void onBindViewHolder(SmartViewHolder holder, RecordHistoryVO model, int position) {
                        holder
                                .text(R.id.addTimes,model.addTimes)
                                .text(R.id.nameTv,model.name)
                                .text(R.id.projectsValue,model.projectsValue+" 分钟"+model.energy+"千卡");
                        // Shows the divider under every child except the last. With three
                        // children, positions 0 and 1 show it and position 2 hides it.
                        holder.setVisible(R.id.line,position<recordHistoryVOS.size()-1);

                    }
                });
            }
        });

    }

    /**
     * Runs from init and again on each type-1009 event, rebuilding the parameters from the current
     * fields each time.
     */
    private void getRecordHistory() {
        Map<String,String> map = new HashMap<>();
        map.put("monitorTypeId",xtId);
        map.put("company",company);
        MonitorManager.getRecordHistory(TAG, map, new MyCallBack<MyResponse<List<RecordHistoryParentVO>>>(this) {
            @Override
            public void onSuccess(Response<MyResponse<List<RecordHistoryParentVO>>> response) {
                // content is the list payload inside the wrapped response body, and it goes
                // straight to the adapter.
                fillData(response.body().content);
            }
        });
    }

    private void fillData(List<RecordHistoryParentVO> data){
        mAdapter.refresh(data);
    }


    /**
     * MAIN thread mode lets the reload touch views. Events of any other type are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(IntEvent e) {
        if (e.getType() == 1009)
        getRecordHistory();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any history request still running so its callback does not fire into a destroyed
        // activity.
        OkGo.getInstance().cancelTag(TAG);
        EventBus.getDefault().unregister(this);

    }

}
