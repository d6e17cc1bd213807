/*
 * Shows one monitoring report. onCreate reads the report id from the launching intent, and
 * getDatas requests that report's details under TAG. The success callback stores the result and
 * passes it to fillData, which fills the text views, pulls a sample series from the nested
 * properties into datas, picks a per-sample interval pre, and adds one chip per risk factor. datas
 * and pre are kept in fields so the click handler can send the same series and interval to
 * ViewLagerImageActivity. onDestroy cancels pending requests tagged TAG.
 */
package com.selbetor.luckymom.activity.monitor;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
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
import com.selbetor.luckymom.widget.FlowLayout;
import com.selbetor.luckymom.widget.JustifyTextView;
import com.selbetor.luckymom.widget.MonitorSeeView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FetalMonitorReportActivity extends BaseWhiteActivity {

    /**
     * Used as the request tag in getDatas and as the cancel key in onDestroy, so both places must
     * use this same value.
     */
    private static final String TAG = "FetalMonitorReportActivity";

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
    JustifyTextView descriptionTv;

    @BindView(R.id.riskFactorysGv)
    FlowLayout riskFactorysGv;
    @BindView(R.id.riskFactorysLl)
    LinearLayout riskFactorysLl;

    /**
     * Comes from the intent extra "id" and is the only parameter sent with the detail request.
     */
    private String id;
    private MonitorDetail detail;
    /**
     * Stays null until fillData parses a non-empty series. Until then pre keeps its default of 0.
     */
    private TimeData[] datas;
    private int pre;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fetal_monitor_report);
        // Binding must come before getDatas, because the response callback writes into the bound
        // views.
        ButterKnife.bind(this);
        id = getIntent().getStringExtra("id");
        initTopBar(getString(R.string.fetal_monitor_report));
        getDatas();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        OkGo.getInstance().cancelTag(TAG);
    }

    private void getDatas() {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        MonitorManager.getMonitorDetails(TAG, params, new MyCallBack<MyResponse<MonitorDetail>>(mContext) {
            @Override
            public void onSuccess(Response<MyResponse<MonitorDetail>> response) {
                // Kept in a field as well as passed on, so the loaded report outlives the
                // callback.
                detail = response.body().content;
                fillData(detail);
            }
        });
    }

    private void fillData(MonitorDetail detail) {
        userNameTv.setText(detail.userName);
        ageTv.setText(detail.age);
        // Joins the two parts with a plus sign, so week 32 and day 4 show as "32+4".
        weekTv.setText(String.format("%s+%s", detail.week, detail.day));
        costTimeTv.setText(detail.costTime);
        // beginTime is held as a string and parsed to a long before it is formatted with the given
        // pattern.
        beginTimeTv.setText(TimeUtil.convertToTime("yyyy-MM-dd HH:mm:ss", Long.valueOf(detail.beginTime)));
        consultTimeTv.setText(detail.consultTime);
        resultTv.setText(detail.result);
        descriptionTv.setText(detail.description);

        String fetalHeartBeat = null;
        // There is no break, so if several children carry the id, the value of the last one wins.
        for (GProperty categroy : detail.dataMap.getPropertys()) {
            for (GProperty property : categroy.getChildren()) {
                if (property.getId().equals("318128942139846656")) {
                    fetalHeartBeat = property.getValue();
                }
            }
        }
        if (StringUtil.isNotEmpty(fetalHeartBeat)) {
            List<TimeData> ds = GsonUtil.GsonToList(fetalHeartBeat, TimeData.class);
            if (ds != null && !ds.isEmpty()) {
                // Copied into an array because setDatas and the Bundle in onViewClicked both take
                // TimeData[].
                datas = new TimeData[ds.size()];
                for (int i = 0; i < ds.size(); i++) {
                    datas[i] = ds.get(i);
                }
                // Splits costTime on ':' and scales the first field by 60, so "20:00" gives 1200.
                int dur = Integer.valueOf(detail.costTime.split(":")[0]) * 60 + Integer.valueOf(detail.costTime.split(":")[1]);
                // With dur 1200 and 4800 samples: 1000 * 1200 / 4800 = 250. The long literal keeps
                // 1000 * dur from overflowing int.
                int time = (int) (1000L * dur / datas.length);
                // Snaps time to whichever of 250 or 500 is nearer, and a tie picks 250. Examples:
                // 250 gives 250, 500 gives 500, 375 gives 250, 400 gives 500.
                pre = Math.abs(500 - time) >= Math.abs(250 - time) ? 250 : 500;
                mMonitorView.setDatas(datas, pre);
            }
        }

        if (detail.riskFactorys == null || detail.riskFactorys.size() == 0) {
            riskFactorysLl.setVisibility(View.GONE);
        } else {
            riskFactorysLl.setVisibility(View.VISIBLE);
            if (riskFactorysGv != null) {
                // Clears old chips first, so running fillData again does not duplicate them.
                riskFactorysGv.removeAllViews();
            }
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // These margins are raw pixel values, not dp.
            lp.setMargins(10, 5, 10, 5);
            for (String name : detail.riskFactorys) {
                // Inflated with no parent. The lp passed to addView supplies the layout params
                // instead.
                View v = LayoutInflater.from(mContext).inflate(R.layout.item_risk_factorys, null);
                TextView nameTv = (TextView) v.findViewById(R.id.nameTv);
                nameTv.setText(name);
                riskFactorysGv.addView(v, lp);
            }
        }

    }


    @OnClick(R.id.viewLargerImageTv)
    public void onViewClicked() {
        Bundle bundle = new Bundle();
        // datas is still null here if the report had no usable series, and pre is then 0.
        bundle.putSerializable("datas", datas);
        bundle.putInt("pre", pre);
        startActivity(ViewLagerImageActivity.class, bundle);
    }
}
