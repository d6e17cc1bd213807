/*
 * Shows the blood pressure history for one monitor type, following the same flow as the glucose
 * screen. onCreate reads the "id" intent extra, binds the layout and sets up an adapter that shows
 * systolic and diastolic values. It then fetches records through
 * MonitorManager.getSugarAndPressure and hands the resulting list to the adapter. The fetch
 * depends on mAdapter already being set. onDestroy cancels the pending request by tag.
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
import com.selbetor.luckymom.model.SugarAndPressure;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BloodPressureHistoryActivity extends BaseWhiteActivity {
    /**
     * The request in getDatas and cancelTag in onDestroy both use this value, which ties the
     * cancellation to this screen's request.
     */
    private static final String TAG = "BloodPressureHistoryActivity";

    @BindView(R.id.mList)
    ListView mList;

    private BaseRecyclerAdapter<SugarAndPressure> mAdapter;

    private String id;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blood_pressure_history);
        // Must come after setContentView so that the R.id.mList view exists to be bound.
        ButterKnife.bind(this);
        initTopBar(getString(R.string.the_historical_record));

        id = getIntent().getStringExtra("id");
        // The adapter is created first because the success callback below writes into mAdapter.
        initView();
        getDatas();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        OkGo.getInstance().cancelTag(TAG);
    }

    private void initView() {
        mList.setAdapter(mAdapter=new BaseRecyclerAdapter<SugarAndPressure>(R.layout.item_blood_pressure_history) {
            @Override
            protected void onBindViewHolder(SmartViewHolder holder, SugarAndPressure model, int position) {
                // Exactly 1 means manual entry with the add-data icon; any other collectionType is
                // shown as a device measurement with the meter icon.
                holder.text(R.id.collectionTypeTv, model.collectionType == 1 ? "手动录入" : "设备测量");
                holder.image(R.id.collectionTypeIv,model.collectionType == 1 ?R.drawable.icon_adddata:R.drawable.icon_xuetangyiadd);
                holder.text(R.id.periodTv,model.getPeriodStr());
                // Each record shows two pressure values in separate views, where the glucose row
                // shows a single sugar value.
                holder.text(R.id.systolicPressureTv,model.systolicPressure);
                holder.text(R.id.diastolicPressureTv,model.diastolicPressure);
                holder.text(R.id.beginTimeTv,model.beginTime);
            }
        });
    }

    private void getDatas() {
        Map<String, String> map = new HashMap<>();
        // The monitor type id from the intent is the only filter sent with the request.
        map.put("monitorTypeId", id);
        MonitorManager.getSugarAndPressure(TAG, map, new MyCallBack<MyResponse<List<SugarAndPressure>>>(mContext) {
            @Override
            public void onSuccess(Response<MyResponse<List<SugarAndPressure>>> response) {
                // The adapter receives the content list from the successful response; nothing else
                // in this screen changes its data.
                mAdapter.refresh(response.body().content);
            }
        });
    }
}
