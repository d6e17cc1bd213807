/*
 * Shows the start time and length of an uploaded record, fetches the user's remaining
 * interpretation count for its monitor type, and on submit spends one interpretation on the
 * record. count holds the fetched number and gates the submit button; a successful submit posts
 * event 1006 and closes the screen. Both requests carry TAG, so onDestroy cancels whichever one is
 * still pending.
 */
package com.selbetor.luckymom.activity.monitor;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.selbetor.luckymom.R;
import com.selbetor.luckymom.base.BaseWhiteActivity;
import com.selbetor.luckymom.event.IntEvent;
import com.selbetor.luckymom.http.MyResponse;
import com.selbetor.luckymom.http.callback.DialogCallback;
import com.selbetor.luckymom.http.callback.MyCallBack;
import com.selbetor.luckymom.manager.MonitorManager;
import com.selbetor.luckymom.model.GMonitor;
import com.selbetor.luckymom.utils.TimeUtil;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 提交解读 for an uploaded fetal record ("gMonitor"): shows how many interpretations the user has
 * left for its monitor type and spends one on the record, which then waits for the doctor.
 */
public class NumberOfReadsUsedActivity extends BaseWhiteActivity {

    private static final String TAG = "NumberOfReadsUsedActivity";

    @BindView(R.id.beginTimeTv)
    TextView beginTimeTv;
    @BindView(R.id.costTimeTv)
    TextView costTimeTv;
    @BindView(R.id.countTv)
    TextView countTv;
    @BindView(R.id.submitBt)
    Button submitBt;

    /**
     * Required extra: onCreate reads it at once, and its id and monitorTypeId feed both requests.
     */
    private GMonitor gMonitor;
    /**
     * Interpretations left; -1 until the count has arrived.
     */
    private int count = -1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_number_of_reads_used);
        ButterKnife.bind(this);
        initTopBar("提交解读");
        gMonitor = (GMonitor) getIntent().getSerializableExtra("gMonitor");
        beginTimeTv.setText(TimeUtil.convertTime("yyyy-MM-dd HH:mm:ss", gMonitor.getBeginTime()));
        costTimeTv.setText(TimeUtil.millisecondToSecond(gMonitor.getCostTime()));
        getLastQuantity();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels pending requests tagged TAG so their callbacks no longer reach this screen.
        OkGo.getInstance().cancelTag(TAG);
    }

    private void getLastQuantity() {
        Map<String, String> map = new HashMap<>();
        map.put("monitorTypeId", gMonitor.getMonitorTypeId());
        // content: {quantity (left), number (bought), usedQuantity}.
        MonitorManager.getLastQuantityPresentation(TAG, map, new MyCallBack<JSONObject>(mContext) {
            @Override
            public void onSuccess(Response<JSONObject> response) {
                JSONObject content = response.body().optJSONObject("content");
                // A response without content counts as 0 left, which blocks submitting. If the
                // fetch fails, onSuccess never runs and count stays -1.
                count = content == null ? 0 : content.optInt("quantity");
                countTv.setText(String.valueOf(count));
            }
        });
    }

    @OnClick(R.id.submitBt)
    public void onViewClicked() {
        // The count is still unknown, for example after the first fetch failed, so the fetch is
        // retried instead of submitting.
        if (count < 0) {
            toastShort("正在获取剩余解读次数，请稍后");
            getLastQuantity();
            return;
        }
        // Nothing left: the user is told to buy the service first, and no request is sent.
        if (count == 0) {
            toastShort("剩余解读次数不足，请先购买解读服务");
            return;
        }
        // monitorId ties the spent interpretation to this record.
        Map<String, String> map = new HashMap<>();
        map.put("monitorId", gMonitor.getId());
        map.put("monitorTypeId", gMonitor.getMonitorTypeId());
        MonitorManager.reducePresentation(TAG, map, new DialogCallback<MyResponse>(this) {
            @Override
            public void onSuccess(Response<MyResponse> response) {
                toastShort("提交成功，请耐心等待医生解读");
                // FetalCareHistoryActivity reloads and shows the record as 待解读.
                EventBus.getDefault().post(new IntEvent(1006));
                finish();
            }
        });
    }
}
