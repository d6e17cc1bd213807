/*
 * Shows a static fetal-movement guide. Four TextViews bound by ButterKnife each get a fixed
 * Chinese note whose leading label is recolored. onCreate must set the layout and call
 * ButterKnife.bind before setText runs, because the fields stay null until bind fills them.
 */
package com.selbetor.luckymom.activity.monitor;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Spanned;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selbetor.luckymom.R;
import com.selbetor.luckymom.base.BaseWhiteActivity;

public class QuickeningKnowledgeActivity extends BaseWhiteActivity {


    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.tv2)
    TextView tv2;
    @BindView(R.id.tv3)
    TextView tv3;
    @BindView(R.id.tv4)
    TextView tv4;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quickening_knowledge);
        ButterKnife.bind(this);
        initTopBar("胎动小知识");

        // Each length counts the label together with its colon: "正常:" is 3 characters and
        // "胎儿缺氧可能:" is 7.
        setText(tv1, 3, "正常: 12小时胎动总数≥30次、胎动计数≥3次/小时、胎动计数≥6次/2小时。 ");
        setText(tv2, 3, "异常: 12小时胎动总数<20次。 ");
        setText(tv3, 7, "胎儿缺氧可能: \n  *12小时胎动总数< 10次、胎动计数<3次/小时、胎动计数< 6次/2小时; \n  *胎动数比平时减少50%、胎动幅度明显减弱、胎动频繁之后忽然减少。 ");
        setText(tv4, 5, "温馨提示: 一旦出现胎儿缺氧可能，应尽快就医检查咨询。");
    }

    // Colors the leading label (its length given) of the text
    private void setText(TextView tv, int length, String s) {
        SpannableString spannableString = new SpannableString(s);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResColor(R.color.black1));
        // EXCLUSIVE_INCLUSIVE makes text inserted at the span's end take the color too. length
        // must not exceed s.length(), or setSpan throws.
        spannableString.setSpan(colorSpan, 0, length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        tv.setText(spannableString);
    }
}
