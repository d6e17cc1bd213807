package com.selbetor.luckymom.activity.monitor;

import android.os.Bundle;
import android.support.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selbetor.luckymom.R;
import com.selbetor.luckymom.base.BaseWhiteActivity;
import com.selbetor.luckymom.utils.Listener.TimeData;
import com.selbetor.luckymom.widget.MonitorSeeView;

/**
 * The report's trace in landscape: "datas" (TimeData[], may be null for a record without trace)
 * drawn at "pre" ms per sample.
 */
public class ViewLagerImageActivity extends BaseWhiteActivity {

    @BindView(R.id.mMonitorView)
    MonitorSeeView mMonitorView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        isLandscape = true;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_lager_image);
        ButterKnife.bind(this);
        initTopBar("查看大图");
        TimeData[] datas = (TimeData[]) getIntent().getSerializableExtra("datas");
        int pre = getIntent().getIntExtra("pre", 0);
        // MonitorSeeView sizes its grid from pre, which is only 250 or 500.
        mMonitorView.setDatas(datas, pre == 250 ? 250 : 500);
    }
}
