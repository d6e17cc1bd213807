package com.selbetor.luckymom.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.hjq.toast.ToastUtils;
import com.selbetor.luckymom.activity.monitor.BloodPressureActivity;
import com.selbetor.luckymom.activity.monitor.BloodSugarActivity;
import com.selbetor.luckymom.activity.monitor.FetalCareHistoryActivity;
import com.selbetor.luckymom.activity.monitor.MonitorActivity;
import com.selbetor.luckymom.activity.monitor.QuickeningTheHistoryActivity;
import com.selbetor.luckymom.activity.monitor.pressure.BloodPressureBluetoothActivity;
import com.selbetor.luckymom.activity.monitor.pressure.BloodPressureHistoryV1Activity;
import com.selbetor.luckymom.activity.monitor.sugar.BloodSugarBluetoothActivity;
import com.selbetor.luckymom.activity.monitor.sugar.BloodsugarManagerActivity;
import com.selbetor.luckymom.activity.monitor.weight.WeightHistoryActivity;
import com.selbetor.luckymom.activity.users.EstablishArchivesActivity;
import com.selbetor.luckymom.model.GMonitorType;
import com.selbetor.luckymom.model.MonitorJudgeVO;

/**
 * Opens the monitoring screens of a Detection-tab card.
 */
public class MonitorUtils {

    /**
     * pos 1 is the card itself and opens the type's records; pos 2 is its left button and starts
     * a measurement. Service types: 1 fetal heart, 2 fetal monitoring, 3 blood sugar, 4 blood
     * pressure; 5 weight and 6 fetal movement have only their records. Every screen gets the
     * monitor type id as "id"; the fetal screens also get "type" ("taixin" for fetal heart).
     * Measuring needs a pregnancy record; it uses the meter when the user has one, and otherwise
     * sugar and pressure are entered by hand while the fetal measurements can't be made.
     */
    public static void toMonitorActivity(int pos, GMonitorType type, Context context) {
        MonitorJudgeVO judge = type.getMonitorJudgeVO();
        if (judge != null && !judge.isArchivesEstablish) {
            ToastUtils.show("\u4fe1\u606f\u4e0d\u5b8c\u6574\uff0c\u8bf7\u5148\u586b\u5199\u4e2a\u4eba\u4fe1\u606f\u3002");
            start(context, new Intent(context, EstablishArchivesActivity.class));
            return;
        }
        boolean hasEquipment = judge != null && judge.isEquipmentHave;
        Class<?> target;
        String fetalType = null;
        switch (type.getServiceType()) {
            case 1:
            case 2:
                fetalType = type.getServiceType() == 1 ? "taixin" : "taijian";
                if (pos == 2) {
                    if (!hasEquipment) {
                        ToastUtils.show("您还没有可用的监测设备，请先购买服务");
                        return;
                    }
                    target = MonitorActivity.class;
                } else {
                    target = FetalCareHistoryActivity.class;
                }
                break;
            case 3:
                if (pos == 2) {
                    target = hasEquipment ? BloodSugarBluetoothActivity.class : BloodSugarActivity.class;
                } else {
                    target = BloodsugarManagerActivity.class;
                }
                break;
            case 4:
                if (pos == 2) {
                    target = hasEquipment ? BloodPressureBluetoothActivity.class : BloodPressureActivity.class;
                } else {
                    target = BloodPressureHistoryV1Activity.class;
                }
                break;
            case 5:
                target = WeightHistoryActivity.class;
                break;
            case 6:
                target = QuickeningTheHistoryActivity.class;
                break;
            default:
                return;
        }
        Intent intent = new Intent(context, target);
        intent.putExtra("id", type.getId());
        if (fetalType != null) intent.putExtra("type", fetalType);
        start(context, intent);
    }

    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
