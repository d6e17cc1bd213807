package com.selbetor.luckymom.activity.monitor;

/**
 * Plays back one fetal-heart record ("gMonitor"); the same screen as the fetal-monitor playback.
 */
public class FetalHeartMonitoringDetailsActivity extends FetalMonitorDetailsActivity {

    @Override
    protected String getTitleText() {
        return "胎心详情";
    }
}
