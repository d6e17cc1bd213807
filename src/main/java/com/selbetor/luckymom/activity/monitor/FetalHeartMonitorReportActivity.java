/*
 * Fetches one monitoring record by id when the screen opens and fills the header, the
 * interpretation and the trace from the reply. fillData also works out how long each sample lasts
 * from the record's duration and sample count. It keeps the samples and that step in fields so the
 * enlarge button can pass them to ViewLagerImageActivity. TAG goes with the request and is
 * cancelled in onDestroy.
 */
package com.selbetor.luckymom.activity.monitor;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.selbetor.luckymom.R;
import com.selbetor.luckymom.base.BaseWhiteActivity;
import com.selbetor.luckymom.http.MyResponse;
import com.selbetor.luckymom.http.callback.MyCallBack;
import com.selbetor.luckymom.manager.MonitorManager;
import com.selbetor.luckymom.model.GProperty;
import com.selbetor.luckymom.model.MonitorDetail;
import com.selbetor.luckymom.utils.GsonUtil;
import com.selbetor.luckymom.utils.Listener.TimeData;
import com.selbetor.luckymom.utils.StringUtil;
import com.selbetor.luckymom.utils.TimeUtil;
import com.selbetor.luckymom.widget.MonitorSeeView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Report of one fetal-heart record ("id"): the header, the doctor's interpretation and the heart
 * trace, which is kept under the fetal-heart data property.
 */
public class FetalHeartMonitorReportActivity extends BaseWhiteActivity {

    private static final String TAG = "FetalHeartMonitorReportActivity";

    @BindView(R.id.userNameTv)
    TextView userNameTv;
    @BindView(R.id.ageTv)
    TextView ageTv;
    @BindView(R.id.weekTv)
    TextView weekTv;
    @BindView(R.id.costTimeTv)
    TextView costTimeTv;
    @BindView(R.id.beginTimeTv)
    TextView beginTimeTv;
    @BindView(R.id.consultTimeTv)
    TextView consultTimeTv;
    @BindView(R.id.mMonitorView)
    MonitorSeeView mMonitorView;
    @BindView(R.id.resultTv)
    TextView resultTv;
    @BindView(R.id.descriptionTv)
    TextView descriptionTv;

    private String id;
    /**
     * The samples and the time per sample in ms (250 or 500). Both stay at their defaults, null
     * and 0, until fillData gets a non-empty trace with a duration.
     */
    private TimeData[] datas;
    private int pre;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fetal_heart_monitor_report);
        ButterKnife.bind(this);
        id = getIntent().getStringExtra("id");
        initTopBar("胎心报告");
        getDatas();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels OkGo requests tagged TAG, the same string getDatas passes to MonitorManager.
        OkGo.getInstance().cancelTag(TAG);
    }

    private void getDatas() {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        MonitorManager.getMonitorDetails(TAG, params, new MyCallBack<MyResponse<MonitorDetail>>(mContext) {
            @Override
            public void onSuccess(Response<MyResponse<MonitorDetail>> response) {
                // content may be null; fillData then returns without touching the views.
                fillData(response.body().content);
            }
        });
    }

    private void fillData(MonitorDetail detail) {
        if (detail == null) return;
        userNameTv.setText(detail.userName);
        ageTv.setText(detail.age);
        // Shows gestational age as week+day; for example, 32 and 4 become "32+4".
        weekTv.setText(String.format("%s+%s", detail.week, detail.day));
        costTimeTv.setText(detail.costTime);
        if (StringUtil.isNotEmpty(detail.beginTime)) {
            // beginTime arrives as a string of digits, and Long.valueOf throws on anything else.
            beginTimeTv.setText(TimeUtil.convertToTime("yyyy-MM-dd HH:mm:ss", Long.valueOf(detail.beginTime)));
        }
        consultTimeTv.setText(detail.consultTime);
        resultTv.setText(detail.result);
        descriptionTv.setText(detail.description);

        String fetalHeartBeat = null;
        if (detail.dataMap != null) {
            for (GProperty category : detail.dataMap.getPropertys()) {
                for (GProperty property : category.getChildren()) {
                    // The loop does not stop at a match, so if several children carry this id, the
                    // last one's value is used.
                    if (property.getId().equals("316273792135737344")) {
                        fetalHeartBeat = property.getValue();
                    }
                }
            }
        }
        List<TimeData> ds = StringUtil.isNotEmpty(fetalHeartBeat) ? GsonUtil.GsonToList(fetalHeartBeat, TimeData.class) : null;
        // With no trace or no duration, the chart is left as it is and the fields keep their
        // earlier values.
        if (ds == null || ds.isEmpty() || StringUtil.isEmpty(detail.costTime)) return;
        datas = ds.toArray(new TimeData[0]);
        // costTime is "mm:ss"; the time per sample is snapped to 250 or 500 ms.
        String[] parts = detail.costTime.split(":");
        // For example, "20:00" gives 1200 s, and a value without a colon counts as minutes only.
        int dur = Integer.valueOf(parts[0]) * 60 + (parts.length > 1 ? Integer.valueOf(parts[1]) : 0);
        // The product is taken as a long before dividing, giving ms per sample; 1200 s over 2400
        // samples is 500 ms.
        int time = (int) (1000L * dur / datas.length);
        // Picks whichever of 250 and 500 is nearer: 300 ms gives 250, 450 gives 500, and the tie
        // at 375 goes to 250.
        pre = Math.abs(500 - time) >= Math.abs(250 - time) ? 250 : 500;
        mMonitorView.setDatas(datas, pre);
    }

    @OnClick(R.id.viewLargerImageTv)
    public void onViewClicked() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("datas", datas);
        bundle.putInt("pre", pre);
        // Passes the samples under "datas" and the step under "pre". Before fillData succeeds,
        // these are null and 0.
        startActivity(ViewLagerImageActivity.class, bundle);
    }
}
