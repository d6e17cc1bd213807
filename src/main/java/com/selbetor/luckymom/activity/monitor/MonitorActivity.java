/*
 * Runs one fetal monitoring session as a three-state machine (idle, recording, stopped), held in
 * state and shown on screen by refreshUi. The meter's listener passes each sample to onTimeData,
 * which moves to the UI thread and keeps the sample only while recording. It passes each audio
 * chunk to onAudioData, which appends it to a file that start opens and stop closes. start resets
 * the counters, chart and sample list and starts the elapsed-time ticker, stop freezes it, and
 * save turns the stopped session into a DBMonitor row and moves to the history screen. Retest and
 * a confirmed back press delete the discarded session's audio file.
 */
package com.selbetor.luckymom.activity.monitor;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selbetor.luckymom.R;
import com.selbetor.luckymom.base.BaseWhiteActivity;
import com.selbetor.luckymom.gen.DBMonitor;
import com.selbetor.luckymom.gen.daohelp.DBMonitorUtils;
import com.selbetor.luckymom.model.HospitalDefault;
import com.selbetor.luckymom.utils.AppUtils;
import com.selbetor.luckymom.utils.FilePathUtils;
import com.selbetor.luckymom.utils.GsonUtil;
import com.selbetor.luckymom.utils.Listener;
import com.selbetor.luckymom.utils.SPUtils;
import com.selbetor.luckymom.utils.StringUtil;
import com.selbetor.luckymom.utils.TimeUtil;
import com.selbetor.luckymom.utils.UserSp;
import com.selbetor.luckymom.widget.MonitorView;
import com.selbetor.luckymom.widget.ShowMissageDialog;
import com.sinocare.handler.SN_MainHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 胎心/胎监 live monitoring ("id" = monitor type, "type" containing "taixin" = fetal heart). While a
 * recording runs, the meter's samples (Listener.TimeData, one every half second) are drawn by
 * MonitorView and its audio is written to "beginTime.mp3"; the user marks fetal movements and toco
 * resets. A stopped recording is kept as a local record (status 1, uploaded automatically by
 * FetalCareHistoryActivity) with the samples as JSON.
 */
public class MonitorActivity extends BaseWhiteActivity {

    /**
     * The three values of state. state is read and written only on the UI thread: clicks, the
     * dialog and onTimeData's runOnUiThread block all run there.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_RECORDING = 1;
    private static final int STATE_STOPPED = 2;

    @BindView(R.id.startTimeTv)
    TextView startTimeTv;
    @BindView(R.id.toastTv)
    TextView toastTv;
    @BindView(R.id.toast1Tv)
    TextView toast1Tv;
    @BindView(R.id.tocTv)
    TextView tocTv;
    @BindView(R.id.fhrTv)
    TextView fhrTv;
    @BindView(R.id.ll1)
    LinearLayout ll1;
    @BindView(R.id.fmTv)
    TextView fmTv;
    @BindView(R.id.tocBt)
    Button tocBt;
    @BindView(R.id.fmBt)
    Button fmBt;
    @BindView(R.id.timeTv)
    TextView timeTv;
    @BindView(R.id.fhrview)
    MonitorView mMonitorView;
    @BindView(R.id.startBt)
    Button startBt;
    @BindView(R.id.retestLl)
    LinearLayout retestLl;
    @BindView(R.id.saveIv)
    ImageView saveIv;
    @BindView(R.id.saveTv)
    TextView saveTv;
    @BindView(R.id.saveLl)
    LinearLayout saveLl;

    /**
     * Monitor type id from the intent. save stores it as monitorTypeId and passes it on as "id" to
     * the history screen.
     */
    private String id;
    private String type;
    private int state = STATE_IDLE;
    /**
     * Start of the current recording in ms. It also names the audio file, and it stays 0 until the
     * first start, which lets deleteRecordFile skip deleting.
     */
    private long beginTime;
    private long endTime;
    /**
     * Fetal movements marked in this recording; start resets it to 0.
     */
    private int fmCount;
    /**
     * The screenful MonitorView draws; it drops the oldest samples itself.
     */
    private final LinkedList<Listener.TimeData> showDatas = new LinkedList<>();
    /**
     * Every sample of the recording, saved as the record's localData.
     */
    private final List<Listener.TimeData> allDatas = new ArrayList<>();
    /**
     * Open audio stream, non-null only between start and stop. It is touched only inside
     * synchronized methods because audio arrives on the meter's thread.
     */
    private FileOutputStream recordOut;
    /**
     * The meter handle is shared with MainActivity, which closes it.
     */
    private SN_MainHandler snMainHandler;

    private final Handler mHandler = new Handler();
    /**
     * Redraws the elapsed time once a second by reposting itself. start posts it, and stop and
     * onDestroy remove it, so it ticks only while recording.
     */
    private final Runnable timeTask = new Runnable() {
        @Override
        public void run() {
            timeTv.setText(TimeUtil.millisecondToSecond(System.currentTimeMillis() - beginTime));
            mHandler.postDelayed(this, 1000);
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_monitor);
        ButterKnife.bind(this);
        id = getIntent().getStringExtra("id");
        type = getIntent().getStringExtra("type");
        // A null or empty type counts as 胎监 monitoring, which shows the contraction row.
        boolean isTaixin = StringUtil.isNotEmpty(type) && type.contains("taixin");
        initTopBar(isTaixin ? "胎心监护" : "胎监监护");
        // Only fetal monitoring measures contractions.
        ll1.setVisibility(isTaixin ? View.GONE : View.VISIBLE);
        mMonitorView.setDataList(showDatas);
        // If no hospital config is stored, no normal range is set on the chart.
        setFHRRange();
        refreshUi();
        // The listener may fire on the meter's thread. The sample is sent to the UI thread by
        // onTimeData, while the audio is written at once under the activity's lock.
        snMainHandler = SN_MainHandler.getBlueToothInstance(this);
        snMainHandler.setOnFetalDataListener((fhr, toco, sound) -> {
            Listener.TimeData data = new Listener.TimeData();
            data.fhr1 = fhr;
            data.toco = toco;
            onTimeData(data);
            onAudioData(sound);
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the ticker and detaches the listener so nothing arrives after destruction, then
        // closes the file. closeRecord returns at once if stop already closed it.
        mHandler.removeCallbacks(timeTask);
        snMainHandler.setOnFetalDataListener(null);
        closeRecord();
    }

    @Override
    protected void toLeft() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Outside a recording, back leaves at once. While recording the user must confirm, and
        // confirming discards the session.
        if (state != STATE_RECORDING) {
            super.onBackPressed();
            return;
        }
        new ShowMissageDialog.ShowMissageBuilder(this)
                .setTilte("温馨提示")
                .setMsg("正在监护中，退出后本次数据将不会保存，是否退出?")
                .setLeftBt("取消")
                .setRightBt("退出", v -> {
                    // stop closes the audio file before deleteRecordFile removes it, and nothing
                    // is written to the database.
                    stop();
                    deleteRecordFile();
                    finish();
                })
                .create()
                .show();
    }

    /**
     * Shades the hospital's normal fetal-heart range, when the config is stored.
     */
    private void setFHRRange() {
        String hospital = SPUtils.get(mContext, "HospitalDefault");
        // With a blank or missing config the chart gets no range.
        if (TextUtils.isEmpty(hospital)) return;
        HospitalDefault hospitalDefault = GsonUtil.GsonToBean(hospital, HospitalDefault.class);
        if (hospitalDefault != null) {
            mMonitorView.setFHRMinAndFHRMax(hospitalDefault.getFHRMin(), hospitalDefault.getFHRMax());
        }
    }

    /**
     * One sample from the meter; it may arrive on the meter's own thread. Samples outside a
     * running recording are dropped.
     */
    public void onTimeData(Listener.TimeData data) {
        runOnUiThread(() -> {
            // The check runs on the UI thread, so a sample queued just before stop is dropped
            // rather than added after the recording has ended.
            if (state != STATE_RECORDING) return;
            // A time of 0 means unset. It is replaced by the arrival time, so every saved sample
            // carries a timestamp.
            if (data.time == 0) data.time = System.currentTimeMillis();
            // allDatas keeps the whole recording for save, while the view gets the same object for
            // drawing.
            allDatas.add(data);
            mMonitorView.addBeat(data);
            fhrTv.setText(String.valueOf(data.fhr1));
            tocTv.setText(String.valueOf(data.toco));
        });
    }

    /**
     * Audio from the meter, appended to the recording's file.
     */
    public synchronized void onAudioData(byte[] data) {
        // Audio that arrives while no file is open is dropped: before start, after stop, or after
        // a failed open.
        if (recordOut == null) return;
        try {
            recordOut.write(data);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.tocBt, R.id.fmBt, R.id.startBt, R.id.retestLl, R.id.saveLl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // tocBt and fmBt are enabled only while recording (see refreshUi), so these marks only
            // land in a running recording.
            case R.id.tocBt:
                mMonitorView.addTocoReset();
                break;
            case R.id.fmBt:
                fmCount++;
                fmTv.setText(String.valueOf(fmCount));
                mMonitorView.addSelfBeat();
                break;
            case R.id.startBt:
                // startBt is hidden in the stopped state, so here it either starts from idle or
                // stops a running recording.
                if (state == STATE_RECORDING) {
                    stop();
                } else {
                    start();
                }
                break;
            case R.id.retestLl:
                // The old file must be deleted before start, because start overwrites beginTime
                // and recordFile names the file after it.
                deleteRecordFile();
                start();
                break;
            case R.id.saveLl:
                save();
                break;
        }
    }

    /**
     * Order matters here. beginTime is set before openRecord so the new file gets the new name,
     * and state becomes recording before the ticker and refreshUi run.
     */
    private void start() {
        state = STATE_RECORDING;
        beginTime = System.currentTimeMillis();
        fmCount = 0;
        allDatas.clear();
        mMonitorView.clear();
        fmTv.setText("0");
        fhrTv.setText(R.string.number_init1);
        tocTv.setText(R.string.number_init1);
        startTimeTv.setText(TimeUtil.convertTime("yyyy-MM-dd HH:mm:ss", beginTime));
        openRecord();
        mHandler.post(timeTask);
        refreshUi();
    }

    private void stop() {
        state = STATE_STOPPED;
        // endTime fixes both the shown duration and the record's costTime.
        endTime = System.currentTimeMillis();
        mHandler.removeCallbacks(timeTask);
        timeTv.setText(TimeUtil.millisecondToSecond(endTime - beginTime));
        closeRecord();
        refreshUi();
    }

    /**
     * Keeps the stopped recording as a local record and opens the history, which uploads it.
     */
    private void save() {
        // Saving needs a finished recording with at least one sample.
        if (state != STATE_STOPPED) {
            toastShort("请先结束监护");
            return;
        }
        if (allDatas.isEmpty()) {
            toastShort("未采集到监护数据，请重新监测");
            return;
        }
        // The row is built through Gson, whose field names DBMonitor shares with GMonitor.
        Map<String, Object> map = new HashMap<>();
        map.put("userId", UserSp.getUserId(mContext));
        map.put("monitorTypeId", id);
        map.put("beginTime", beginTime);
        map.put("endTime", endTime);
        // costTime is end minus begin in ms; for example, 1,000,000 to 1,600,000 gives 600,000,
        // which is ten minutes.
        map.put("costTime", endTime - beginTime);
        map.put("status", 1);
        map.put("automaticUpdateOrNot", true);
        map.put("localData", GsonUtil.GsonString(allDatas));
        map.put("version", AppUtils.getRandomLong(15));
        map.put("source", 2);
        map.put("collectionType", 2);
        // Map to JSON to DBMonitor: the keys must match DBMonitor's field names, and Gson ignores
        // a key with no matching field.
        DBMonitorUtils.insertData(GsonUtil.GsonToBean(GsonUtil.GsonString(map), DBMonitor.class));
        // Back to idle: a second tap on save now hits the not-stopped check instead of inserting
        // the row again.
        state = STATE_IDLE;

        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putString("type", type);
        startActivity(FetalCareHistoryActivity.class, bundle);
        finish();
    }

    /**
     * Idle shows 开始监护 with the mark buttons disabled. Recording shows 结束监护 with them enabled.
     * Stopped hides the start button and shows retest and save.
     */
    private void refreshUi() {
        boolean recording = state == STATE_RECORDING;
        boolean stopped = state == STATE_STOPPED;
        startBt.setText(recording ? "结束监护" : "开始监护");
        startBt.setVisibility(stopped ? View.GONE : View.VISIBLE);
        retestLl.setVisibility(stopped ? View.VISIBLE : View.GONE);
        saveLl.setVisibility(stopped ? View.VISIBLE : View.GONE);
        fmBt.setEnabled(recording);
        tocBt.setEnabled(recording);
        toastTv.setText(recording ? "监护中，感觉到胎动时请点击胎动按钮" : stopped ? "监护已结束，可保存或重新监测" : "请连接设备后点击开始监护");
    }

    /**
     * Depends on beginTime, so it names the current session's file only after start has set it.
     */
    private File recordFile() {
        return new File(FilePathUtils.getIntance(mContext).getRecordFilePath(), beginTime + ".mp3");
    }

    /**
     * If the file cannot be opened, recordOut stays null and the session records no audio, while
     * samples are still collected.
     */
    private synchronized void openRecord() {
        try {
            recordOut = new FileOutputStream(recordFile());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * recordOut is cleared even if close throws, so later audio is dropped and a second call
     * returns at once.
     */
    private synchronized void closeRecord() {
        if (recordOut == null) return;
        try {
            recordOut.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        recordOut = null;
    }

    private void deleteRecordFile() {
        // beginTime 0 means nothing was ever started, so there is no file to delete.
        if (beginTime > 0) recordFile().delete();
    }
}
