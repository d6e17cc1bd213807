package com.selbetor.luckymom.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.selbetor.luckymom.activity.DetailsOfTheInspectionReminderActivity;
import com.selbetor.luckymom.activity.monitor.FetalHeartMonitorReportActivity;
import com.selbetor.luckymom.activity.monitor.FetalMonitorReportActivity;
import com.selbetor.luckymom.activity.product.OrderDetailActivity;
import com.selbetor.luckymom.model.PushParam;

/**
 * Opens the screen a push message is about.
 */
public class MessageUtils {

    /**
     * pushParam is the message's PushParam JSON. The id it carries names the screen: a monitoring
     * result opens its report (the fetal-heart one when code names "taixin"), a check-up reminder
     * its detail, an order its detail. A payload naming none of these opens nothing.
     */
    public static void toDetail(Context context, String pushParam) {
        if (StringUtil.isEmpty(pushParam)) return;
        PushParam param = GsonUtil.GsonToBean(pushParam, PushParam.class);
        if (param == null) return;
        Intent intent;
        if (StringUtil.isNotEmpty(param.monitorId)) {
            boolean taixin = StringUtil.isNotEmpty(param.code) && param.code.contains("taixin");
            intent = new Intent(context, taixin ? FetalHeartMonitorReportActivity.class : FetalMonitorReportActivity.class);
            intent.putExtra("id", param.monitorId);
        } else if (StringUtil.isNotEmpty(param.remindId)) {
            intent = new Intent(context, DetailsOfTheInspectionReminderActivity.class);
            intent.putExtra("remindResultId", param.remindId);
        } else if (StringUtil.isNotEmpty(param.orderId)) {
            intent = new Intent(context, OrderDetailActivity.class);
            intent.putExtra("orderId", param.orderId);
        } else {
            return;
        }
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
