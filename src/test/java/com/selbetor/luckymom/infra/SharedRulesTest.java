/*
 * Exercises shared helpers the way app code calls them. It covers UserSp storage and the
 * Authorization header MyCallBack adds, TimeUtil and WeekAndDayUtils conversions, and the Gson
 * leniency in MyCallBack's parser. It also covers BaseRecyclerAdapter serving a ListView and
 * DBMonitorUtils queries against the local database. The tests share no state except the signed-in
 * user the first one sets up.
 */
package com.selbetor.luckymom.infra;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.selbetor.luckymom.AppTestCase;
import com.selbetor.luckymom.R;
import com.selbetor.luckymom.base.BaseRecyclerAdapter;
import com.selbetor.luckymom.base.SmartViewHolder;
import com.selbetor.luckymom.common.Urls;
import com.selbetor.luckymom.gen.DBMonitor;
import com.selbetor.luckymom.gen.daohelp.DBMonitorUtils;
import com.selbetor.luckymom.http.MyResponse;
import com.selbetor.luckymom.http.callback.MyCallBack;
import com.selbetor.luckymom.model.GMonitor;
import com.selbetor.luckymom.model.UserInfo;
import com.selbetor.luckymom.utils.TimeUtil;
import com.selbetor.luckymom.utils.UserSp;
import com.selbetor.luckymom.utils.WeekAndDayUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.ResponseBody;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The rules of the shared classes, driven as the app's code calls them. */
public class SharedRulesTest extends AppTestCase {
    /**
     * The full timestamp pattern the server's time strings use.
     */
    private static final String SERVER = "yyyy-MM-dd HH:mm:ss";
    /**
     * 86,400,000 ms, used to move the current time whole days forward or back.
     */
    private static final long DAY = 24L * 3600 * 1000;

    @Test
    public void userIsKeptUnderTheAppsKeysAndItsTokenSentUntilLogout() {
        Context ctx = RuntimeEnvironment.getApplication();
        UserInfo user = signIn("13800000002", "abc123");
        assertEquals(user.token, UserSp.getToken(ctx));
        assertEquals(user.id, UserSp.getUserId(ctx));
        assertEquals("13800000002", UserSp.getMobile(ctx));

        // A later save without mobile or picture keeps the stored ones.
        user.mobile = "";
        user.imageUrl = null;
        UserSp.saveUser(ctx, user);
        assertEquals("13800000002", UserSp.getMobile(ctx));
        // The re-saved token is still the one sent on requests.
        assertEquals(user.token, authorization(ctx));

        // clear empties the token and user id but keeps the mobile number.
        UserSp.clear(ctx);
        assertEquals("", UserSp.getToken(ctx));
        assertEquals("", UserSp.getUserId(ctx));
        assertEquals("13800000002", UserSp.getMobile(ctx));
        // With an empty token no Authorization header is added at all.
        assertNull(authorization(ctx));
    }

    /** The Authorization header a MyCallBack puts on a request as it starts. */
    private static String authorization(Context ctx) {
        // The request is only built, never sent. onStart sets the header and generateRequest turns
        // it into an OkHttp request to read it from.
        GetRequest<MyResponse> request = OkGo.get(Urls.HOST + "mobile/v1/users/getUserInfo");
        new MyCallBack<MyResponse>(ctx) {
            @Override
            public void onSuccess(Response<MyResponse> response) {
            }
        }.onStart(request);
        return request.generateRequest().header("Authorization");
    }

    @Test
    public void serverTimesConvertAndDayCountsFollowTheCalendar() {
        // A full timestamp loses its seconds. A shorter string comes back unchanged, and null
        // gives an empty string.
        assertEquals("2025-03-04 08:09", TimeUtil.conversionTimeFormat("2025-03-04 08:09:10"));
        assertEquals("03-04 08:09", TimeUtil.conversionTimeFormat("03-04 08:09"));
        assertEquals("", TimeUtil.conversionTimeFormat(null));

        long t = TimeUtil.covertToLong(SERVER, "2025-03-04 08:09:10");
        assertEquals("2025-03-04 08:09:10", TimeUtil.convertTime(SERVER, t));
        assertEquals("2025-03-04", TimeUtil.convertToTime("yyyy-MM-dd", t));
        // A date-only string does not parse with the full pattern, and the failure reads as 0.
        assertEquals(0, TimeUtil.covertToLong(SERVER, "2025-03-04"));

        // The order list's rental end: days left, negative once overdue, 0 on the last day.
        long now = System.currentTimeMillis();
        // Only calendar days count. A date three days ahead at 00:00:01 gives 3, a date two days
        // back at 23:59:59 gives -2, and today at 23:59:59 gives 0.
        assertEquals(3, TimeUtil.intervalAfterTimeDay(TimeUtil.covertToLong(SERVER, TimeUtil.convertTime("yyyy-MM-dd 00:00:01", now + 3 * DAY))));
        assertEquals(-2, TimeUtil.intervalAfterTimeDay(TimeUtil.covertToLong(SERVER, TimeUtil.convertTime("yyyy-MM-dd 23:59:59", now - 2 * DAY))));
        assertEquals(0, TimeUtil.intervalAfterTimeDay(TimeUtil.covertToLong(SERVER, TimeUtil.convertTime("yyyy-MM-dd 23:59:59", now))));

        // Curve labels: the last slot is today, each earlier one a day before.
        assertEquals(TimeUtil.convertTime("MM-dd", now), TimeUtil.beforeTheCurrentDateNumber(0));
        assertEquals(TimeUtil.convertTime("MM-dd", TimeUtil.headDate(24).getTime()), TimeUtil.beforeTheCurrentDateNumber(-1));

        // Week and day of pregnancy from the due date 280 days after the last period.
        assertEquals("30周2天", WeekAndDayUtils.weekdayFromExpectedDate(WeekAndDayUtils.expectedDateFromWeekAndDay(30, 2)));
    }

    @Test
    public void numbersTheServerLeavesEmptyOrMalformedReadAsZero() throws Throwable {
        // beginTime and source are empty strings, costTime is "abc", and status is the string "2",
        // so each lenient number rule is exercised.
        String json = "{\"status\":200,\"message\":\"成功\",\"content\":{\"beginTime\":\"\",\"endTime\":1700000000000,"
                + "\"costTime\":\"abc\",\"status\":\"2\",\"source\":\"\",\"collectionType\":3}}";
        okhttp3.Response reply = new okhttp3.Response.Builder()
                .request(new okhttp3.Request.Builder().url(Urls.HOST).build())
                .protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(ResponseBody.create(MediaType.parse("application/json"), json)).build();
        // convertResponse parses the OkHttp reply directly, so no request is made.
        MyResponse<GMonitor> parsed = new MyCallBack<MyResponse<GMonitor>>(RuntimeEnvironment.getApplication()) {
            @Override
            public void onSuccess(Response<MyResponse<GMonitor>> response) {
            }
        }.convertResponse(reply);
        GMonitor m = parsed.content;
        // An empty string reads as 0, "abc" reads as 0, and a numeric string like "2" reads as its
        // value.
        assertEquals(0, m.getBeginTime());
        assertEquals(1700000000000L, m.getEndTime());
        assertEquals(0, m.getCostTime());
        assertEquals(2, m.getStatus());
        assertEquals(0, m.getSource());
        assertEquals(3, m.getCollectionType());
        // The same rules hold inside arrays and for a blank string read as an Integer.
        assertArrayEquals(new double[]{0, 36.5, 0}, MyCallBack.buildGson().fromJson("[\"\",\"36.5\",\"x\"]", double[].class), 0);
        assertEquals(Integer.valueOf(0), MyCallBack.buildGson().fromJson("\" \"", Integer.class));
    }

    @Test
    public void adapterRowsFollowRefreshAndLoadMoreAndClicksCarryThePosition() {
        ListView list = new ListView(RuntimeEnvironment.getApplication());
        List<Object[]> clicks = new ArrayList<>();
        // The row layout's root is the TextView with R.id.nameTv, which is why the row is cast to
        // TextView below.
        BaseRecyclerAdapter<String> adapter = new BaseRecyclerAdapter<String>(Arrays.asList("a", "b"), R.layout.item_choose_area) {
            @Override
            protected void onBindViewHolder(SmartViewHolder holder, String model, int position) {
                holder.text(R.id.nameTv, model);
            }
        }.setOnItemClickListener((parent, view, position, id) -> clicks.add(new Object[]{parent, position}));
        list.setAdapter(adapter);
        assertEquals(2, list.getCount());

        // refresh replaces the data and loadMore appends it. Passing null empties on refresh and
        // changes nothing on loadMore, leaving c, d, e.
        adapter.refresh(null);
        assertEquals(0, list.getCount());
        adapter.refresh(Arrays.asList("c"));
        adapter.loadMore(Arrays.asList("d", "e"));
        adapter.loadMore(null);
        assertEquals(3, list.getCount());
        assertEquals(Arrays.asList("c", "d", "e"), adapter.getDatas());
        assertEquals("e", adapter.get(2));

        View row = adapter.getView(1, null, list);
        assertEquals("d", ((TextView) row).getText().toString());
        // performClick returns true only because the adapter attached a click listener to the row.
        assertTrue(row.performClick());
        // A recycled row shows and reports its new position.
        assertSame(row, adapter.getView(2, row, list));
        assertEquals("e", ((TextView) row).getText().toString());
        assertTrue(row.performClick());
        assertEquals(2, clicks.size());
        // The click reports the ListView given to getView as its parent.
        assertSame(list, clicks.get(0)[0]);
        assertEquals(1, clicks.get(0)[1]);
        assertEquals(2, clicks.get(1)[1]);
    }

    @Test
    public void localMonitorRowsAreFoundPerUserAndTypeNewestFirst() {
        // A unique user id per run keeps rows from other runs out of these queries.
        String user = "rules-" + System.nanoTime();
        // Rows are inserted as 100, 300, 200, so the query's newest-first order is not just
        // insertion order.
        for (long begin : new long[]{100, 300, 200}) DBMonitorUtils.insertData(row(user, "A", begin));
        DBMonitorUtils.insertData(row(user, "B", 400));
        // A user id with an extra suffix must not match, so the user match is exact.
        DBMonitorUtils.insertData(row(user + "x", "A", 500));

        List<Long> begins = new ArrayList<>();
        for (DBMonitor m : DBMonitorUtils.query(user, "A")) begins.add(m.getBeginTime());
        assertEquals(Arrays.asList(300L, 200L, 100L), begins);
        // A begin time that exists only under type B finds nothing for type A.
        assertNull(DBMonitorUtils.query(user, "A", 400));

        DBMonitorUtils.updata(user, "A", 200, 2);
        DBMonitorUtils.updata(user, "A", 200, "[1,2]");
        DBMonitor updated = DBMonitorUtils.query(user, "A", 200);
        assertEquals(2, updated.getStatus());
        // The row was inserted with automaticUpdateOrNot true, so the updates clear it.
        assertFalse(updated.getAutomaticUpdateOrNot());
        assertEquals("[1,2]", updated.getLocalData());
        // Updates touch only the row with the matching begin time.
        assertEquals(0, DBMonitorUtils.query(user, "A", 300).getStatus());

        DBMonitorUtils.delete(user, "A", 200);
        // Deleting a row that is already gone is a no-op.
        DBMonitorUtils.delete(user, "A", 200);
        assertNull(DBMonitorUtils.query(user, "A", 200));
        assertEquals(2, DBMonitorUtils.query(user, "A").size());
        assertEquals(1, DBMonitorUtils.query(user, "B").size());
    }

    private static DBMonitor row(String user, String type, long begin) {
        DBMonitor m = new DBMonitor();
        m.setUserId(user);
        m.setMonitorTypeId(type);
        m.setBeginTime(begin);
        m.setAutomaticUpdateOrNot(true);
        return m;
    }
}
