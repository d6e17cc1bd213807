/*
 * One day's record summary for a single monitoring item. Its unit string in company decides how
 * getStateStr phrases the summary. Counts of normal and not-normal readings, a recorded value,
 * energy and weight data feed that text.
 */
package com.selbetor.luckymom.model;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

public class RecordDetailsByDateVO {
    public String number;
    public String energy;
    public String id;
    public String monitorTypeId;
    public String monitorTypeIdTwo;
    public String projectsValue;//记录值 文字描述
    public String abbreviation;// 监测简称
    public String imageUrl;
    public String company;
    public String description;
    public int normal; // 合格数量
    public int notNormal; // 不合格数量
    public String week;//星期
    public String monitorData;//  监测数据
    public String proposalWeight;//  建议体重

    /**
     * Chooses the text by an exact match on company: blood-sugar and blood-pressure units show the
     * pass and fail counts, "sp" and "kg" show a value, "分钟" shows minutes and energy, and "粒" and
     * "U" show the dose totals. A unit outside these seven leaves spString null, so callers get
     * null back.
     */
    public SpannableString getStateStr() {
        SpannableString spString = null;
        //记录详情项目的标记 mmol/L sp(药物) mmHg kg(体重) 分钟(运动) 粒(口服药) U(胰岛素)
        if (this.company.equals("mmol/L")) { //血糖文字- 合格 次 / 不合格 次
            // With normal 3 and notNormal 2 this gives "合格 3次 / 不合格 2次".
            String contentStr = "合格 " + this.normal + "次 / 不合格 " + this.notNormal + "次";
            spString = new SpannableString(contentStr);
            if (this.notNormal != 0) {
                // Searches from the end because the fail count is the last number in the text;
                // with normal 2 and notNormal 2 a forward search would land on the pass count
                // instead.
                int endStart = contentStr.lastIndexOf((this.notNormal + ""));// 不合格次数在文本中的位置
                // The span covers every digit of the count: 12 spans two characters from endStart.
                int endEnd = endStart + String.valueOf(this.notNormal).length();
                // Colours only the fail count, and only when it is non-zero.
                // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside the colour.
                spString.setSpan(new ForegroundColorSpan(Color.parseColor("#FA4D93")), endStart, endEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } else if (this.company.equals("sp")) { //药物文字（）
            // Falls back to "暂无记录" when there is no recorded value.
            String contentStr = TextUtils.isEmpty(projectsValue) ? "暂无记录" : projectsValue + "";
            spString = new SpannableString(contentStr);
        } else if (this.company.equals("mmHg")) { //血压文字- 合格 次 / 不合格 次
            String contentStr = "合格 " + this.normal + "次 / 不合格 " + this.notNormal + "次";
            spString = new SpannableString(contentStr);
            if (this.notNormal != 0) {
                int endStart = contentStr.lastIndexOf((this.notNormal + ""));// 不合格次数在文本中的位置
                int endEnd = endStart + String.valueOf(this.notNormal).length();
                spString.setSpan(new ForegroundColorSpan(Color.parseColor("#FA4D93")), endStart, endEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } else if (this.company.equals("kg")) { //体重文字（）
            // An empty monitorData shows as "体重--kg" instead of a blank number.
            String contentStr = "体重" + (TextUtils.isEmpty(monitorData) ? "--" : (monitorData + "")) + "kg";
            spString = new SpannableString(contentStr);
        } else if (this.company.equals("分钟")) { //有氧运动文字
            // Missing minutes or energy show as 0, so an empty record reads "全天已运动 0分钟  消耗 0 千卡".
            String contentStr = "全天已运动 " + (TextUtils.isEmpty(projectsValue) ? "0" : projectsValue) + "分钟  " + ("消耗 " + (TextUtils.isEmpty(energy) ? "0" : energy) + " 千卡");
            spString = new SpannableString(contentStr);
        } else if (this.company.equals("粒")) { //口服药文字
            // An empty projectsValue shows only "暂无记录"; otherwise number gives the times taken and
            // projectsValue the dose in 粒.
            String contentStr = TextUtils.isEmpty(projectsValue) ? "暂无记录" : "总计：用药" + number + "次(剂量" + projectsValue + "粒)";
            spString = new SpannableString(contentStr);
        } else if (this.company.equals("U")) { //胰岛素文字
            // Same layout as the oral-medicine case, with the dose unit U.
            String contentStr = TextUtils.isEmpty(projectsValue) ? "暂无记录" : "总计：用药" + number + "次(剂量" + projectsValue + "U)";
            spString = new SpannableString(contentStr);
        }
        return spString;
    }
}
