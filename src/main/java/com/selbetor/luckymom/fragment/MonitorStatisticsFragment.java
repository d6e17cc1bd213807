/*
 * Loads statistics for one monitor type over a chosen window of days and shows them as a list of
 * label/value rows. When the page first becomes visible, initData builds the period picker and the
 * adapter and then calls getData. Picking a period changes fromType and calls getData again. Each
 * reply goes to fillData, which adds the measurement-count row, lets the subclass append its rows
 * through addRows, and refreshes the adapter. All requests carry one tag, so onDestroyView can
 * cancel the ones still running.
 */
package com.selbetor.luckymom.fragment;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.selbetor.luckymom.R;
import com.selbetor.luckymom.base.BaseLazyLoadFragment;
import com.selbetor.luckymom.base.BaseRecyclerAdapter;
import com.selbetor.luckymom.base.SmartViewHolder;
import com.selbetor.luckymom.http.MyResponse;
import com.selbetor.luckymom.http.callback.MyCallBack;
import com.selbetor.luckymom.manager.MonitorManager;
import com.selbetor.luckymom.model.StatisticsFromVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The statistics page of a monitor's history (blood sugar, blood pressure): the rows the
 * subclass makes from the statistics of the last 7 or 15 days. A value the server marks as not
 * normal is shown in red.
 */
public abstract class MonitorStatisticsFragment extends BaseLazyLoadFragment {
    /**
     * Request tag: the subclass's simple name, shared by every request this page sends, so a
     * single cancelTag in onDestroyView drops them all.
     */
    private final String tag = getClass().getSimpleName();

    Unbinder unbinder;
    @BindView(R.id.fromTypeTv)
    TextView fromTypeTv;
    @BindView(R.id.mList)
    ListView mList;

    /**
     * 7 = 最近7天, 15 = 最近15天.
     */
    private int fromType = 7;
    private OptionsPickerView dataOptions;
    private BaseRecyclerAdapter<Row> mAdapter;

    /**
     * The monitor type id of the history screen that holds this page.
     */
    protected abstract String monitorTypeId();

    /**
     * Adds the rows that follow the count of measurements.
     */
    protected abstract void addRows(List<Row> rows, StatisticsFromVO vo);

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_monitor_statistics, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initData() {
        initPickView();
        // The adapter is assigned in the same expression that installs it, before getData runs, so
        // fillData always finds an adapter.
        mList.setAdapter(mAdapter = new BaseRecyclerAdapter<Row>(R.layout.item_monitor_statistics) {
            @Override
            protected void onBindViewHolder(SmartViewHolder holder, Row model, int position) {
                holder.text(R.id.nameTv, model.name)
                        .text(R.id.valueTv, model.value)
                        .textColorId(R.id.valueTv, model.normal ? R.color.black1 : R.color.red1);
            }
        });
        getData();
    }

    private void initPickView() {
        List<String> dateList = new ArrayList<>();
        dateList.add("最近7天");
        dateList.add("最近15天");
        dataOptions = new OptionsPickerBuilder(getContext(), (options1, option2, options3, v) -> {
            // Index 0, the first entry (最近7天), maps to 7 and any other index maps to 15, so the
            // list order must match the two entries added above.
            fromType = options1 == 0 ? 7 : 15;
            fromTypeTv.setText(dateList.get(options1));
            getData();
        }).isRestoreItem(true)
                .setDividerColor(ContextCompat.getColor(mContext, R.color.gray2))
                .setSubmitColor(ContextCompat.getColor(mContext, R.color.black1))
                .setCancelColor(ContextCompat.getColor(mContext, R.color.black1))
                .setTextColorCenter(ContextCompat.getColor(mContext, R.color.black1))
                .setTextColorOut(ContextCompat.getColor(mContext, R.color.black2))
                .setContentTextSize(20)
                .setSubCalSize(14)
                .build();
        dataOptions.setPicker(dateList);
    }

    private void getData() {
        Map<String, String> params = new HashMap<>();
        params.put("fromType", String.valueOf(fromType));
        params.put("monitorTypeId", monitorTypeId());
        MonitorManager.getStatisticsFrom(tag, params, new MyCallBack<MyResponse<StatisticsFromVO>>(getActivity()) {
            @Override
            public void onSuccess(Response<MyResponse<StatisticsFromVO>> response) {
                // A null content still refreshes the table: fillData then adds no rows, so the
                // list is emptied.
                fillData(response.body().content);
            }
        });
    }

    private void fillData(StatisticsFromVO vo) {
        List<Row> rows = new ArrayList<>();
        if (vo != null) {
            // Always the first row and always black. An empty count is shown as "-- 次".
            rows.add(new Row("监测次数", text(vo.monitorCount) + " 次", true));
            addRows(rows, vo);
        }
        mAdapter.refresh(rows);
    }

    protected static String text(String value) {
        // Null or empty shows as "--": text("") gives "--", and text("5.2") gives "5.2".
        return TextUtils.isEmpty(value) ? "--" : value;
    }

    protected static boolean isZero(String count) {
        // Counts as zero only when the value is empty or exactly "0"; "00" or "0.0" do not count
        // as zero.
        return TextUtils.isEmpty(count) || "0".equals(count);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelled before unbinding so that no late reply runs fillData for a view that has
        // already been torn down.
        OkGo.getInstance().cancelTag(tag);
        unbinder.unbind();
    }

    @OnClick(R.id.fromTypeTv)
    public void onViewClicked() {
        dataOptions.show();
    }

    /**
     * One line of the table: label, shown value, and whether the value is in the normal range.
     */
    protected static class Row {
        String name;
        String value;
        boolean normal;

        public Row(String name, String value, boolean normal) {
            this.name = name;
            this.value = value;
            this.normal = normal;
        }
    }
}
