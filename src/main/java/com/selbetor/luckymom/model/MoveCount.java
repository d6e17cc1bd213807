/*
 * Carries the morning, noon and night counts and results for one day, plus a total count and the
 * week and day.
 */
package com.selbetor.luckymom.model;

import com.selbetor.luckymom.utils.StringUtil;

public class MoveCount {
    public String morningTotcNum;
    public String noonTotcNum;
    public String nightTotcNum;
    public String morningResult;
    public String noonResult;
    public String nightResult;
    public String beginTime;
    public String totcNum;
    public int week;
    public int day;

    /**
     * Puts each space on a new line so the value shows on stacked lines; when StringUtil.isEmpty
     * reports the value empty it returns "" and never calls replace.
     */
    public String getBeginTime() {
        return StringUtil.isEmpty(beginTime) ? "" : beginTime.replace(" ", "\n");
    }
}
