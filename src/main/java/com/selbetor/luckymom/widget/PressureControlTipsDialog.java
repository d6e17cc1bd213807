/*
 * Shows fixed blood-pressure tips in the shared tips layout, with a title and a numbered body, and
 * closes on the close button or a tap outside.
 */
package com.selbetor.luckymom.widget;

import android.content.Context;
import android.widget.TextView;

import com.selbetor.luckymom.R;

/**
 * 血压小贴士: the full text behind the "查看完整小贴士>>" link of the pressure target screen.
 */
public class PressureControlTipsDialog extends CommonDialog {

    public PressureControlTipsDialog(Context context) {
        super(context);
        // The content view must be set before the findViewById calls below, which search it.
        setContentView(R.layout.dialog_control_tips);
        setCanceledOnTouchOutside(true);
        ((TextView) findViewById(R.id.tipsTitleTv)).setText("血压小贴士");
        ((TextView) findViewById(R.id.tipsContentTv)).setText(
                "1.定期监测血压，最好在家中每天固定时间测量，测量前安静休息5分钟。\n"
                        + "2.测量时取坐位，袖带与心脏保持同一水平，测量中不说话、不活动。\n"
                        + "3.饮食清淡，减少盐的摄入，保证充足睡眠，避免情绪激动。\n"
                        + "4.出现头痛、眼花、胸闷、水肿等不适，或血压持续高于目标范围时，请及时就医。");
        findViewById(R.id.tipsCloseBt).setOnClickListener(v -> dismiss());
    }
}
