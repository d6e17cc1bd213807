/*
 * Builds the blood-sugar rows of the statistics table: averages, extremes, per-period averages and
 * the counts with their shares. The red marking follows either a flag sent by the server or
 * whether the low or high count is zero. The monitor type id is read from the hosting history
 * screen.
 */
package com.selbetor.luckymom.fragment.bloodsugar;

import com.selbetor.luckymom.activity.monitor.sugar.BloodSugarHistoryActivity;
import com.selbetor.luckymom.fragment.MonitorStatisticsFragment;
import com.selbetor.luckymom.model.StatisticsFromVO;
import com.selbetor.luckymom.utils.DecimalFormatUtils;

import java.util.List;

/**
 * 血糖统计: counts, averages and the qualified/low/high shares of the last 7 or 15 days.
 */
public class BloodSugarStatisticsFragment extends MonitorStatisticsFragment {

    @Override
    protected String monitorTypeId() {
        // The host must be BloodSugarHistoryActivity; under any other activity this cast throws
        // ClassCastException.
        return ((BloodSugarHistoryActivity) getActivity()).id;
    }

    @Override
    protected void addRows(List<Row> rows, StatisticsFromVO vo) {
        rows.add(new Row("平均血糖", text(vo.bloodSugarAvg) + " mmol/L", true));
        rows.add(new Row("最高血糖", DecimalFormatUtils.format(vo.maxImum) + " mmol/L", true));
        rows.add(new Row("最低血糖", DecimalFormatUtils.format(vo.minImum) + " mmol/L", true));
        rows.add(new Row("合格", text(vo.normal) + " 次 (" + text(vo.normalPercentage) + ")", true));
        // Red unless there were no lows. For example, low "2" makes isZero false, so "2 次 (...)"
        // is shown in red, while an empty count shows "-- 次" in black.
        rows.add(new Row("低血糖", text(vo.low) + " 次 (" + text(vo.lowPercentage) + ")", isZero(vo.low)));
        rows.add(new Row("高血糖", text(vo.high) + " 次 (" + text(vo.highPercentage) + ")", isZero(vo.high)));
        rows.add(new Row("凌晨平均", DecimalFormatUtils.format(vo.beforeDawn) + " mmol/L", vo.beforeDawnIsNormal));
        rows.add(new Row("餐前平均", DecimalFormatUtils.format(vo.beforeMeal) + " mmol/L", vo.beforeIsNormal));
        rows.add(new Row("餐后平均", DecimalFormatUtils.format(vo.afterMeal) + " mmol/L", vo.afterIsNormal));
        rows.add(new Row("睡前平均", DecimalFormatUtils.format(vo.beforeGoing) + " mmol/L", vo.beforeGoingIsNormal));
        rows.add(new Row("糖化血红蛋白", DecimalFormatUtils.format(vo.saccharification) + " %", true));
    }
}
