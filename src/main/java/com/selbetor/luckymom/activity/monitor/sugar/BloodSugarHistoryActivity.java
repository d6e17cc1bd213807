/*
 * Hosts the blood sugar history as four tabs, each backed by a fragment in a NoScrollViewPager
 * with setNoScroll(true). onCreate binds the views, reads the monitor type id into a public field
 * and builds the pager and tabs. The top bar's right button opens BloodSugarAccusedOfSugarActivity
 * with that id. On destroy, any OkGo request tagged with this class's TAG is cancelled.
 */
package com.selbetor.luckymom.activity.monitor.sugar;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lzy.okgo.OkGo;
import com.selbetor.luckymom.R;
import com.selbetor.luckymom.base.BaseWhiteActivity;
import com.selbetor.luckymom.fragment.bloodsugar.BloodSugarCurveFragment;
import com.selbetor.luckymom.fragment.bloodsugar.BloodSugarFormFragment;
import com.selbetor.luckymom.fragment.bloodsugar.BloodSugarRecordFragment;
import com.selbetor.luckymom.fragment.bloodsugar.BloodSugarStatisticsFragment;
import com.selbetor.luckymom.utils.qmui.QMUIDisplayHelper;
import com.selbetor.luckymom.widget.NoScrollViewPager;
import com.selbetor.luckymom.widget.qmui.tab.QMUITabBuilder;
import com.selbetor.luckymom.widget.qmui.tab.QMUITabIndicator;
import com.selbetor.luckymom.widget.qmui.tab.QMUITabSegment;

import java.util.ArrayList;
import java.util.List;

public class BloodSugarHistoryActivity extends BaseWhiteActivity {
    private static final String TAG = "BloodSugarHistoryActivity";

    @BindView(R.id.mTab)
    QMUITabSegment mTab;
    @BindView(R.id.contentViewPager)
    NoScrollViewPager contentViewPager;

    private List<Fragment> fragments;

    /**
     * Public; set from the id intent extra in onCreate and forwarded by toRight.
     */
    public String id;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_blood_sugar_history);
        ButterKnife.bind(this);
        id = getIntent().getStringExtra("id");
        initTopBar("血糖历史记录", "控糖目标");
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        OkGo.getInstance().cancelTag(TAG);
    }

    @Override
    protected void toRight() {
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        startActivity(BloodSugarAccusedOfSugarActivity.class, bundle);
    }

    private void initView() {
        initTab();
    }

    private void initTab() {
        // The list must be filled before setAdapter, because the adapter reads its size and items
        // from it.
        fragments = new ArrayList<>();
        fragments.add(new BloodSugarRecordFragment());
        fragments.add(new BloodSugarCurveFragment());
        fragments.add(new BloodSugarFormFragment());
        fragments.add(new BloodSugarStatisticsFragment());

        contentViewPager.setNoScroll(true);
        contentViewPager.setAdapter(mPagerAdapter);
        // With four pages, a limit of 3 keeps every fragment alive whichever tab is shown.
        contentViewPager.setOffscreenPageLimit(3);
        QMUITabBuilder builder = mTab.tabBuilder();
        // Once linked, tab i selects page i, so these labels must stay in the same order as the
        // fragments above.
        mTab.addTab(builder.setText("记录").build());
        mTab.addTab(builder.setText("曲线").build());
        mTab.addTab(builder.setText("表格").build());
        mTab.addTab(builder.setText("统计").build());
        int margin = QMUIDisplayHelper.dp2px(mContext, 10);
        mTab.setPadding(margin, 0, margin, QMUIDisplayHelper.dp2px(mContext, 8));
        mTab.setIndicator(new QMUITabIndicator(QMUIDisplayHelper.dp2px(mContext, 2), false, true));
        mTab.setMode(QMUITabSegment.MODE_FIXED);
        mTab.notifyDataChanged();
        // Links the tabs and the pager after both are set up; selectTab(0) then starts on the
        // record fragment.
        mTab.setupWithViewPager(contentViewPager, false);
        mTab.selectTab(0);
    }

    /**
     * A field initializer, so it runs at construction. getItem and getCount only run once the
     * pager holds the adapter, which happens after fragments is filled.
     */
    private PagerAdapter mPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {

        @Override
        public Fragment getItem(int pos) {
            return fragments.get(pos);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

    };
}
