/*
 * Shows blood-pressure history as four pages (record, curve, table, statistics) in a view pager
 * driven by a fixed tab segment. onCreate stores the monitor id from the intent in a public field,
 * then initTab builds the fragments, attaches the pager adapter and wires the tabs to the pager.
 * The top-bar right action opens the shared target screen with isSugar false. onDestroy cancels
 * OkGo requests tagged with this class's TAG.
 */
package com.selbetor.luckymom.activity.monitor.pressure;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lzy.okgo.OkGo;
import com.selbetor.luckymom.R;
import com.selbetor.luckymom.activity.monitor.sugar.BloodSugarAccusedOfSugarActivity;
import com.selbetor.luckymom.base.BaseWhiteActivity;
import com.selbetor.luckymom.fragment.pressure.BloodPressureCurveFragment;
import com.selbetor.luckymom.fragment.pressure.BloodPressureFormFragment;
import com.selbetor.luckymom.fragment.pressure.BloodPressureRecordFragment;
import com.selbetor.luckymom.fragment.pressure.BloodPressureStatisticsFragment;
import com.selbetor.luckymom.utils.qmui.QMUIDisplayHelper;
import com.selbetor.luckymom.widget.NoScrollViewPager;
import com.selbetor.luckymom.widget.qmui.tab.QMUITabBuilder;
import com.selbetor.luckymom.widget.qmui.tab.QMUITabIndicator;
import com.selbetor.luckymom.widget.qmui.tab.QMUITabSegment;

import java.util.ArrayList;
import java.util.List;

/**
 * 血压记录
 */
public class BloodPressureHistoryV1Activity extends BaseWhiteActivity {

  private static final String TAG = "BloodPressureHistoryV1Activity";
  @BindView(R.id.mTab) QMUITabSegment mTab;
  @BindView(R.id.contentViewPager) NoScrollViewPager contentViewPager;

  private List<Fragment> fragments;
  /**
   * Created during field setup but reads fragments only when called, so initTab must fill the list
   * before setAdapter.
   */
  private PagerAdapter mPagerAdapter =
      new FragmentPagerAdapter(getSupportFragmentManager()) {
        @Override
        public Fragment getItem(int position) {
          return fragments.get(position);
        }

        @Override
        public int getCount() {
          return fragments.size();
        }
      };

  /**
   * Public so other code can read the monitor type id passed in through the intent.
   */
  public String id;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Uses the layout of the blood-sugar history screen.
    setContentView(R.layout.activity_blood_sugar_history);
    ButterKnife.bind(this);
    id = getIntent().getStringExtra("id");
    initTopBar("血压历史记录", "血压目标");
    initView();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Cancels pending network requests tagged with TAG so their callbacks do not run against a
    // destroyed screen.
    OkGo.getInstance().cancelTag(TAG);
  }

  @Override
  protected void toRight() {
    Bundle bundle = new Bundle();
    bundle.putString("id", id);
    // isSugar false tells the target screen to work in blood-pressure mode.
    bundle.putBoolean("isSugar", false);
    startActivity(BloodSugarAccusedOfSugarActivity.class, bundle);
  }

  private void initView(){
    initTab();
  }

  private void initTab() {
    fragments = new ArrayList<>();
    fragments.add(new BloodPressureRecordFragment());
    fragments.add(new BloodPressureCurveFragment());
    fragments.add(new BloodPressureFormFragment());
    fragments.add(new BloodPressureStatisticsFragment());

    contentViewPager.setNoScroll(true);
    contentViewPager.setAdapter(mPagerAdapter);
    // With four pages, a limit of 3 keeps every fragment alive, so switching tabs never rebuilds a
    // page.
    contentViewPager.setOffscreenPageLimit(3);
    QMUITabBuilder builder = mTab.tabBuilder();
    // Tab order must match the fragment order, because tab index and pager position are linked one
    // to one.
    mTab.addTab(builder.setText("记录").build());
    mTab.addTab(builder.setText("曲线").build());
    mTab.addTab(builder.setText("表格").build());
    mTab.addTab(builder.setText("统计").build());

    // 10dp horizontal and 8dp bottom padding, converted to pixels for this device's density.
    int dp = QMUIDisplayHelper.dp2px(mContext, 10);
    mTab.setPadding(dp, 0, dp, QMUIDisplayHelper.dp2px(mContext, 8));
    QMUITabIndicator indicator =
        new QMUITabIndicator(QMUIDisplayHelper.dp2px(mContext, 2), false, true);
    mTab.setIndicator(indicator);
    mTab.setMode(QMUITabSegment.MODE_FIXED);
    // Refreshes the segment after the tabs, padding, indicator and mode are set, before linking it
    // to the pager.
    mTab.notifyDataChanged();

    mTab.setupWithViewPager(contentViewPager, false);

    // Opens on the record page.
    mTab.selectTab(0);
  }
}
