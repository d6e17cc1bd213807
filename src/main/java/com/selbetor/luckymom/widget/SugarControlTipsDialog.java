/*
 * Shows fixed blood-sugar tips in the shared tips layout, the same way as the pressure tips
 * dialog: a title, a numbered body, and closing on the close button or a tap outside.
 */
package com.selbetor.luckymom.widget;

import android.content.Context;
import android.widget.TextView;

import com.selbetor.luckymom.R;

/**
 * 控糖小贴士: the full text behind the "查看完整小贴士>>" link of the sugar target screen.
 */
public class SugarControlTipsDialog extends CommonDialog {

    public SugarControlTipsDialog(Context context) {
        super(context);
        // The content view is set first, since the lookups below search the inflated layout.
        setContentView(R.layout.dialog_control_tips);
        setCanceledOnTouchOutside(true);
        ((TextView) findViewById(R.id.tipsTitleTv)).setText("控糖小贴士");
        ((TextView) findViewById(R.id.tipsContentTv)).setText(
                "1.改变食物的种类、进食时间和摄入量可有助于保持血糖水平在目标范围内。\n"
                        + "2.在诊断为妊娠糖尿病后，需制订健康饮食计划：少食多餐，每日3次正餐和2~3次加餐，主食粗细搭配，多吃新鲜蔬菜，少吃含糖高的水果和甜食。\n"
                        + "3.每餐后适当散步或做轻度运动30分钟左右，有助于降低餐后血糖。\n"
                        + "4.按医生要求按时监测空腹、餐前、餐后及睡前血糖，并如实记录。\n"
                        + "5.血糖持续高于或低于控糖目标时，请及时咨询医生。");
        findViewById(R.id.tipsCloseBt).setOnClickListener(v -> dismiss());
    }
}
