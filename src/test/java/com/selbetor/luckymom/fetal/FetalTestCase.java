package com.selbetor.luckymom.fetal;

import android.app.Activity;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.lzy.okgo.model.Response;
import com.selbetor.luckymom.AppTestCase;
import com.selbetor.luckymom.R;
import com.selbetor.luckymom.common.Urls;
import com.selbetor.luckymom.gen.DBMonitor;
import com.selbetor.luckymom.gen.daohelp.DBMonitorUtils;
import com.selbetor.luckymom.http.callback.MyCallBack;
import com.selbetor.luckymom.manager.MonitorManager;
import com.selbetor.luckymom.model.UserInfo;
import com.selbetor.luckymom.utils.FilePathUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import backend.BackendServer;


import static org.robolectric.Shadows.shadowOf;

/** Helpers of the monitoring tests. Each test gets its own backend stand-in, also as the Qiniu upload and file host. */
public abstract class FetalTestCase extends AppTestCase {
    static final String TAIXIN = "316270000000000001", TAIJIAN = "316270000000000002";
    static final String TAIXIN_DATA = "316273792135737344", TAIJIAN_DATA = "318128942139846656";
    BackendServer own;

    @Before
    public void ownBackend() {
        own = BackendServer.start();
        Urls.HOST = own.baseUrl();
        Urls.UPLOAD_HOST = own.baseUrl().replace("http://", "") + "qiniu/upload";
        Urls.FILE_HOST = own.baseUrl() + "files/";
    }

    @After
    public void stopBackend() {
        own.stop();
    }

    /** A tap; idling lets ButterKnife's click debouncing take the next one. */
    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void clickDialogButton(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static List<String> screen(Activity a) {
        return visibleTexts(a.getWindow().getDecorView());
    }

    /** The screen's list, laid out so its rows exist. */
    static ListView list(Activity a) {
        ListView list = a.findViewById(R.id.mList);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    static List<String> rowTexts(Activity a, int i) {
        return visibleTexts(list(a).getChildAt(i));
    }

    /** Waits for one reply of a manager call made as the app makes it. */
    static JSONObject reply(Consumer<MyCallBack<JSONObject>> call) {
        AtomicReference<JSONObject> out = new AtomicReference<>();
        call.accept(new MyCallBack<JSONObject>(RuntimeEnvironment.getApplication()) {
            @Override
            public void onSuccess(Response<JSONObject> response) {
                out.set(response.body());
            }
        });
        waitUntil("a reply", () -> out.get() != null);
        return out.get();
    }

    static String samples(long begin, int n) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < n; i++) b.append(",{\"fhr1\":").append(135 + i % 10).append(",\"toco\":20,\"time\":").append(begin + i * 500).append('}');
        return "[" + b.substring(Math.min(1, b.length())) + "]";
    }

    /** A stopped recording as MonitorActivity keeps it: a local row and its sound file; returns its beginTime. */
    static long keepRecording(UserInfo user, String typeId, byte[] sound, long costTime) throws Exception {
        long begin = System.currentTimeMillis() - costTime;
        DBMonitor row = new DBMonitor();
        row.setUserId(user.id);
        row.setMonitorTypeId(typeId);
        row.setBeginTime(begin);
        row.setEndTime(begin + costTime);
        row.setCostTime(costTime);
        row.setStatus(1);
        row.setLocalData(samples(begin, 4));
        row.setVersion("123456789012345");
        DBMonitorUtils.insertData(row);
        Files.write(recordFile(begin).toPath(), sound);
        return begin;
    }

    static File recordFile(long begin) {
        return new File(FilePathUtils.getIntance(RuntimeEnvironment.getApplication()).getRecordFilePath(), begin + ".mp3");
    }

    /** A record on the server with one property value, saved as the app saves one; returns its id. */
    static String serverRecording(String typeId, String propertyId, long begin, long costTime, String value) throws Exception {
        JSONObject child = new JSONObject().put("id", propertyId).put("value", value);
        JSONObject map = new JSONObject().put("propertys", new JSONArray().put(new JSONObject().put("children", new JSONArray().put(child))));
        JSONObject body = new JSONObject().put("monitorTypeId", typeId).put("source", 2).put("collectionType", 2).put("beginTime", begin)
                .put("endTime", begin + costTime).put("costTime", costTime).put("version", String.valueOf(begin)).put("monitorMap", map);
        return reply(cb -> MonitorManager.saveMonitor("test", body.toString(), cb)).getJSONObject("content").getString("monitorId");
    }

    /** Removes the user's local recordings of a type, which the device database keeps between tests. */
    static void clear(UserInfo user, String typeId) {
        for (DBMonitor m : DBMonitorUtils.query(user.id, typeId)) DBMonitorUtils.deleteDbTaixin(m);
    }
}
