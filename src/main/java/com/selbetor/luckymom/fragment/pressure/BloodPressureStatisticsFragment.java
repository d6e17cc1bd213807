/*
 * Builds the rows of the blood pressure statistics screen. The parent fragment supplies the id of
 * the monitor type to show and a StatisticsFromVO, and this class turns that object into labelled
 * rows in a fixed order, each with a flag taken from the data.
 */
package com.selbetor.luckymom.fragment.pressure;

import com.selbetor.luckymom.activity.monitor.pressure.BloodPressureHistoryV1Activity;
import com.selbetor.luckymom.fragment.MonitorStatisticsFragment;
import com.selbetor.luckymom.model.StatisticsFromVO;

import java.util.List;

/**
 * 血压统计: counts, highest/lowest/average systolic and diastolic pressure and the average pulse
 * rate of the last 7 or 15 days.
 */
public class BloodPressureStatisticsFragment extends MonitorStatisticsFragment {

    @Override
    protected String monitorTypeId() {
        // The host must be a BloodPressureHistoryV1Activity, or the cast fails; before the
        // fragment is attached, getActivity() returns null.
        return ((BloodPressureHistoryV1Activity) getActivity()).id;
    }

    @Override
    protected void addRows(List<Row> rows, StatisticsFromVO vo) {
        rows.add(new Row("合格", text(vo.normal) + " 次 (" + text(vo.normalPercentage) + ")", true));
        // The flag for this row and the next comes from isZero on the count, not from a stored
        // flag as in the pressure rows below.
        rows.add(new Row("偏低", text(vo.low) + " 次 (" + text(vo.lowPercentage) + ")", isZero(vo.low)));
        rows.add(new Row("偏高", text(vo.high) + " 次 (" + text(vo.highPercentage) + ")", isZero(vo.high)));
        rows.add(new Row("收缩压最高", mmHg(vo.maxSystolicPressure), vo.maxSystolicPressureIsNormal));
        rows.add(new Row("收缩压最低", mmHg(vo.minSystolicPressure), vo.minSystolicPressureIsNormal));
        rows.add(new Row("收缩压平均", mmHg(vo.systolicPressureAvg), vo.systolicPressureAvgIsNormal));
        rows.add(new Row("舒张压最高", mmHg(vo.maxDiastolicPressure), vo.maxDiastolicPressureIsNormal));
        rows.add(new Row("舒张压最低", mmHg(vo.minDiastolicPressure), vo.minDiastolicPressureIsNormal));
        rows.add(new Row("舒张压平均", mmHg(vo.diastolicPressureAvg), vo.diastolicPressureAvgIsNormal));
        rows.add(new Row("平均心率", Math.round(vo.pulsePateAvg) + " 次/分", vo.pulsePateAvgIsNormal));
    }

    /**
     * Math.round on a float rounds half up to an int, so 119.5 gives "120 mmHg" and 119.4 gives
     * "119 mmHg".
     */
    private static String mmHg(float value) {
        return Math.round(value) + " mmHg";
    }
}
