/*
 * Reads the record from the intent, draws its trace and opens the matching mp3 if one exists. The
 * play button then starts and pauses the player, while playTask polls its position every 200 ms
 * and moves the trace and the time label along. mediaPlayer stays null when the file is missing,
 * empty or fails to prepare, and callers check for that. Polling stops on pause, on completion and
 * in onDestroy, which also releases the player.
 */
package com.selbetor.luckymom.activity.monitor;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selbetor.luckymom.R;
import com.selbetor.luckymom.base.BaseWhiteActivity;
import com.selbetor.luckymom.model.GMonitor;
import com.selbetor.luckymom.utils.FilePathUtils;
import com.selbetor.luckymom.utils.GsonUtil;
import com.selbetor.luckymom.utils.Listener.TimeData;
import com.selbetor.luckymom.utils.StringUtil;
import com.selbetor.luckymom.utils.TimeUtil;
import com.selbetor.luckymom.widget.MonitorSeeView;

import java.io.File;
import java.util.List;

/**
 * Plays back one fetal-monitor record ("gMonitor"): the trace from its localData, scrolled along
 * with the recording "beginTime.mp3" from the record folder (FetalCareHistoryActivity downloads a
 * missing one first). Dragging the trace seeks the recording.
 */
public class FetalMonitorDetailsActivity extends BaseWhiteActivity {

    @BindView(R.id.beginTimeTv)
    TextView beginTimeTv;
    @BindView(R.id.costTimeTv)
    TextView costTimeTv;
    @BindView(R.id.mMonitorView)
    MonitorSeeView mMonitorView;
    @BindView(R.id.playIv)
    ImageView playIv;
    @BindView(R.id.playTimeTv)
    TextView playTimeTv;

    private GMonitor gMonitor;
    private MediaPlayer mediaPlayer;
    private final Handler mHandler = new Handler();
    private final Runnable playTask = new Runnable() {
        @Override
        public void run() {
            // Ends the loop without rescheduling once the player has been released.
            if (mediaPlayer == null) return;
            int position = mediaPlayer.getCurrentPosition();
            mMonitorView.setTime(position);
            playTimeTv.setText(TimeUtil.millisecondToSecond(position));
            // Reschedules itself. Each start posts it once and each stop removes it, so only one
            // chain runs at a time.
            mHandler.postDelayed(this, 200);
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fetal_monitor_details);
        ButterKnife.bind(this);
        initTopBar(getTitleText());
        // The extra must be present, because every later step reads gMonitor without a null check.
        gMonitor = (GMonitor) getIntent().getSerializableExtra("gMonitor");
        beginTimeTv.setText(TimeUtil.convertTime("yyyy-MM-dd HH:mm:ss", gMonitor.getBeginTime()));
        costTimeTv.setText(TimeUtil.millisecondToSecond(gMonitor.getCostTime()));
        playTimeTv.setText(TimeUtil.millisecondToSecond(0));
        showTrace();
        initPlayer();
        // Scrolling past the recording (or without one) only moves the time label.
        mMonitorView.setNotifycrolledListener(time -> playTimeTv.setText(TimeUtil.millisecondToSecond(time)));
    }

    protected String getTitleText() {
        return "胎监详情";
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing when the screen is left stops the sound and the polling. Playback does not
        // resume by itself.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the callback first, and nulling the field after release, keeps any pending
        // playTask from reaching the released player.
        mHandler.removeCallbacks(playTask);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Draws the samples. The time per sample is snapped to 250 or 500 ms as on the report screen.
     */
    private void showTrace() {
        List<TimeData> ds = StringUtil.isNotEmpty(gMonitor.getLocalData())
                ? GsonUtil.GsonToList(gMonitor.getLocalData(), TimeData.class) : null;
        if (ds == null || ds.isEmpty()) {
            // With no samples, the chart is still given a null set and the default 500 ms step.
            mMonitorView.setDatas(null, 500);
            return;
        }
        TimeData[] datas = ds.toArray(new TimeData[0]);
        // costTime is in ms here, unlike the "mm:ss" string on the report screen; for example,
        // 600000 ms over 1200 samples gives 500.
        int time = (int) (gMonitor.getCostTime() / datas.length);
        int pre = Math.abs(500 - time) >= Math.abs(250 - time) ? 250 : 500;
        mMonitorView.setDatas(datas, pre);
    }

    private void initPlayer() {
        // The recording is named after the record's beginTime inside the record folder.
        File file = new File(FilePathUtils.getIntance(mContext).getRecordFilePath(), gMonitor.getBeginTime() + ".mp3");
        // A missing or empty file leaves mediaPlayer null, so the play button only shows the
        // not-found toast.
        if (!file.exists() || file.length() == 0) return;
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(file.getAbsolutePath());
            mediaPlayer.prepare();
        } catch (Exception e) {
            e.printStackTrace();
            // A player that failed to prepare is released and dropped, the same state as having no
            // file.
            mediaPlayer.release();
            mediaPlayer = null;
            return;
        }
        // On completion, polling stops and the icon goes back to play. The next start plays again
        // from the beginning.
        mediaPlayer.setOnCompletionListener(mp -> {
            mHandler.removeCallbacks(playTask);
            playIv.setSelected(false);
        });
        mMonitorView.setMediaPlay(mediaPlayer);
    }

    private void pause() {
        mediaPlayer.pause();
        mHandler.removeCallbacks(playTask);
        playIv.setSelected(false);
    }

    @OnClick(R.id.playIv)
    public void onViewClicked() {
        if (mediaPlayer == null) {
            toastShort("没有找到音频文件");
            return;
        }
        // The icon's selected state mirrors whether the player is playing.
        if (mediaPlayer.isPlaying()) {
            pause();
        } else {
            mediaPlayer.start();
            playIv.setSelected(true);
            mHandler.post(playTask);
        }
    }
}
