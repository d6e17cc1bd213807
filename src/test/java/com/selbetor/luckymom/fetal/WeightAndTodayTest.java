/*
 * Checks the weight history, its management chart and the today care list against recordings
 * seeded on the server. The first test reads the history rows and the chart's limits; the second
 * makes one load-more fail by pointing Urls.HOST away from the test server and then restores it;
 * the third follows a row of today's list into the main screen and on to the weight history.
 * currentPage finds the detection page inside the main pager by its layout position.
 */
package com.selbetor.luckymom.fetal;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.data.CombinedData;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.selbetor.luckymom.R;
import com.selbetor.luckymom.activity.monitor.HealthCareTodayActivity;
import com.selbetor.luckymom.activity.monitor.weight.WeightHistoryActivity;
import com.selbetor.luckymom.activity.monitor.weight.WeightManagementChartActivity;
import com.selbetor.luckymom.common.Urls;

import org.junit.Test;
import org.robolectric.Shadows;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Weight history and its management chart; today's care list, which leads to the detection card. */
public class WeightAndTodayTest extends FetalTestCase {
    static final String WEIGHT = "323220000000000005", WEIGHT_VALUE = "323226000000000005";

    @Test
    public void weightHistoryOpensTheManagementChart() throws Exception {
        signIn("13800000001", "123456");
        long now = System.currentTimeMillis();
        // One value a day before and one now, so both appear in the history and as two points of
        // the chart's scatter set.
        serverRecording(WEIGHT, WEIGHT_VALUE, now - 86400000L, 0, "54.5");
        serverRecording(WEIGHT, WEIGHT_VALUE, now, 0, "55");
        Activity history = launch(WeightHistoryActivity.class, new Intent().putExtra("id", WEIGHT));
        waitUntil("the weights", () -> list(history).getCount() == 2);
        assertTrue(screen(history).containsAll(asList("55", "54.5")));
        assertEquals("*孕期建议增重 11.5-16kg;每周建议增重 0.35-0.50kg。", text(history, R.id.msgTv));

        click(history, R.id.rightTv);
        Activity chart = followStarted(history);
        assertEquals(WeightManagementChartActivity.class, chart.getClass());
        // The limit texts are set once the curve is ready, so waiting for xTv keeps the next
        // checks from reading them early.
        waitUntil("the curve", () -> text(chart, R.id.xTv).startsWith("下限"));
        assertEquals("上限\n(16)", text(chart, R.id.sTv));
        assertEquals("下限\n(11.5)", text(chart, R.id.xTv));
        CombinedData data = (CombinedData) ((CombinedChart) chart.findViewById(R.id.mChart)).getData();
        // The scatter set holds the measured weights: one entry for each of the two recordings.
        assertEquals(2, data.getScatterData().getDataSets().get(0).getEntries().size());
    }

    @Test
    public void aFailedLoadMoreEndsAndAsksForTheSamePageAgain() throws Exception {
        signIn("13800000001", "123456");
        long now = System.currentTimeMillis();
        // Seven recordings one day apart with values "50" to "56"; the first page shows six,
        // leaving one for the load-more.
        for (int i = 0; i < 7; i++) serverRecording(WEIGHT, WEIGHT_VALUE, now - i * 86400000L, 0, "5" + i);
        Activity history = launch(WeightHistoryActivity.class, new Intent().putExtra("id", WEIGHT));
        waitUntil("the first page", () -> list(history).getCount() == 6);
        SmartRefreshLayout pull = history.findViewById(R.id.mBodySRL);
        // Pointing HOST at a local port with no server makes the next request fail; it is restored
        // before the second drag.
        Urls.HOST = "http://127.0.0.1:9/";
        // A negative drag pulls up, which starts a load-more.
        drag(pull, -600);
        waitUntil("the failed load-more ended", () -> pull.getState() == RefreshState.None);
        Urls.HOST = own.baseUrl();
        drag(pull, -600);
        // After the failed load the same page is asked for again, so the seventh row arrives
        // rather than a skipped page.
        waitUntil("the second page", () -> list(history).getCount() == 7);
    }

    @Test
    public void todaysCareShowsWhatWasMeasuredAndLeadsToItsCard() throws Exception {
        signIn("13800000001", "123456");
        serverRecording(WEIGHT, WEIGHT_VALUE, System.currentTimeMillis(), 0, "55");
        Activity today = launch(HealthCareTodayActivity.class, null);
        // Today's list has six rows; row 4 is the weight row with its status and action texts, and
        // row 5 has no measurement and shows "--".
        waitUntil("today's list", () -> list(today).getCount() == 6);
        assertTrue(rowTexts(today, 4).containsAll(asList("体重管理：", "已检测", "去检测")));
        assertTrue(rowTexts(today, 5).contains("--"));

        // The app opens on the detection tab at the weight card, whose tap opens the weight history.
        list(today).getChildAt(4).performClick();
        Activity main = followStarted(today);
        // The pager fills and lays out asynchronously, so the lookup is retried until the page
        // exists.
        waitUntil("the weight card", () -> currentPage(main) != null);
        currentPage(main).findViewById(R.id.mainRl).performClick();
        waitUntil("the weight history", () -> Shadows.shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(WeightHistoryActivity.class, followStarted(main).getClass());
    }

    /** The detection tab's page at the pager's current item, once it is there. */
    private static View currentPage(Activity main) {
        ViewPager pager = main.findViewById(R.id.mViewPager);
        // Returns null while the pager or its adapter is not ready, so waitUntil keeps trying.
        if (pager == null || pager.getAdapter() == null || pager.getAdapter().getCount() == 0) return null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            // Item 4 is the detection page; pages sit side by side one pager width apart, so its
            // left edge is 4 × width, for example 4 × 1080 = 4320.
            if (pager.getCurrentItem() == 4 && page.getLeft() == 4 * pager.getWidth()) return page;
        }
        return null;
    }
}
