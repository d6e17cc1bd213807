/*
 * Shows a pregnant user's profile header and her blood-pressure targets, fetched from the server
 * and split into two groups that two tab-like text views switch between. onCreate reads the
 * monitor id and profile from the intent, builds the list adapter in initView, then requests
 * targets. The response callback fills both group lists and calls refreshData, which shows
 * whichever group targetType selects. A clickable link in the tips text opens a dialog. The
 * top-bar right action and the start button each post IntEvent(1007), open another pressure screen
 * with the same id and finish this one.
 */
package com.selbetor.luckymom.activity.monitor.pressure;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lzy.okgo.model.Response;
import com.selbetor.luckymom.R;
import com.selbetor.luckymom.base.BaseRecyclerAdapter;
import com.selbetor.luckymom.base.BaseWhiteActivity;
import com.selbetor.luckymom.base.SmartViewHolder;
import com.selbetor.luckymom.event.IntEvent;
import com.selbetor.luckymom.http.MyResponse;
import com.selbetor.luckymom.http.callback.MyCallBack;
import com.selbetor.luckymom.manager.MonitorManager;
import com.selbetor.luckymom.model.GMonitorTarget;
import com.selbetor.luckymom.model.GPregnantVO;
import com.selbetor.luckymom.widget.PressureControlTipsDialog;
import com.selbetor.luckymom.widget.ScrollListView;
import com.selbetor.luckymom.widget.qmui.span.QMUITouchableSpan;
import com.selbetor.luckymom.widget.qmui.textview.QMUISpanTouchFixTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class BloodPressureControlTargetActivity extends BaseWhiteActivity {

  private static final String TAG = "BloodPressureControlTargetActivity";
  @BindView(R.id.chineseNameTv) TextView chineseNameTv;
  @BindView(R.id.ageTv) TextView ageTv;
  @BindView(R.id.weekTv) TextView weekTv;
  @BindView(R.id.childbirthTimeTv) TextView childbirthTimeTv;
  @BindView(R.id.mList) ScrollListView mList;
  @BindView(R.id.tieshiTv) QMUISpanTouchFixTextView tieshiTv;
  @BindView(R.id.shuosouTv) TextView shuosouTv;
  @BindView(R.id.suzhangTv) TextView suzhangTv;

  /**
   * Monitor type id from the intent; sent as monitorTypeId in the request and forwarded to the
   * next screens.
   */
  private String id;
  private String code;
  private GPregnantVO gPregnantVO;
  private int pos = -1;
  private BaseRecyclerAdapter<GMonitorTarget> mAdapter;
  /**
   * Stay null until a response with non-null content arrives; each response replaces both lists.
   */
  private List<GMonitorTarget> shousuoDatas, shuzhangDatas;
  private boolean isMin = false;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_pressure_control_target);
    ButterKnife.bind(this);
    initTopBar("血压目标", "历史记录");
    id = getIntent().getStringExtra("id");
    code = "blood_pressure";
    // initView reads this object's fields with no null check, so the intent must carry
    // "pregnantVO".
    gPregnantVO = (GPregnantVO) getIntent().getSerializableExtra("pregnantVO");
    // initView must run first because the request callback calls refreshData, which uses the
    // adapter that initView creates.
    initView();
    getUserTarget();
  }

  @Override
  protected void toRight() {
    Bundle bundle = new Bundle();
    bundle.putString("id", id);
    startActivity(BloodPressureHistoryV1Activity.class, bundle);
    // Tells EventBus subscribers about code 1007, then finishes so the history screen replaces
    // this one instead of stacking on it.
    EventBus.getDefault().post(new IntEvent(1007));
    finish();
  }

  private void getUserTarget() {
    Map<String, String> map = new HashMap<>();
    map.put("monitorTypeId", id);
    map.put("code", code);
    MonitorManager.getUserTarget(TAG, map, new MyCallBack<MyResponse<List<GMonitorTarget>>>(this) {
      @Override
      public void onSuccess(Response<MyResponse<List<GMonitorTarget>>> response) {
        List<GMonitorTarget> content = response.body().content;
        // A null content leaves the lists and the displayed rows as they were.
        if (content != null) {
          shousuoDatas = new ArrayList<>();
          shuzhangDatas = new ArrayList<>();

          for (GMonitorTarget gMonitorTarget : content) {
            // Entries are grouped by targetType, and any type other than 1 or 2 is dropped; types
            // [1, 2, 1, 3] give two entries in the first group, one in the second, and the 3 is
            // ignored.
            if (gMonitorTarget.targetType == 1) {
              shousuoDatas.add(gMonitorTarget);
            }
            if (gMonitorTarget.targetType == 2) {
              shuzhangDatas.add(gMonitorTarget);
            }
          }
          refreshData();
        }
      }
    });
  }

  /**
   * Selects the group on screen, 1 or 2; starting at 1 means the first response shows the first
   * group.
   */
  private int targetType = 1;

  private void refreshData() {
    // Selected tab gets a solid red background with white text, and the other gets its white
    // rounded-corner shape with red text, so the pair reads as a toggle.
    if (targetType == 1) {
      suzhangTv.setTextColor(getResColor(R.color.red1));
      suzhangTv.setBackgroundResource(R.drawable.shape_white_rightradius4);
      shuosouTv.setTextColor(getResColor(R.color.white));
      shuosouTv.setBackgroundColor(getResColor(R.color.red1));
      mAdapter.refresh(shousuoDatas);
    } else {
      shuosouTv.setTextColor(getResColor(R.color.red1));
      shuosouTv.setBackgroundResource(R.drawable.shape_white_leftradius4);
      suzhangTv.setTextColor(getResColor(R.color.white));
      suzhangTv.setBackgroundColor(getResColor(R.color.red1));
      mAdapter.refresh(shuzhangDatas);
    }
  }

  private void initView() {
    // Gives the text view a movement method so the touchable span set below receives taps.
    tieshiTv.setMovementMethodDefault();
    tieshiTv
        .setText(generateSp("·定期监测血压，最好在家……查看完整小贴士>>", "查看完整小贴士>>"));
    chineseNameTv.setText(gPregnantVO.chineseName);
    ageTv.setText(gPregnantVO.age);
    weekTv.setText(String.format(getString(R.string.format_week_day), gPregnantVO.week,
        gPregnantVO.day));
    childbirthTimeTv.setText(
        TextUtils.isEmpty(gPregnantVO.childbirthTime) ? "--" : gPregnantVO.childbirthTime.split(" ")[0]);
    mList.setAdapter(mAdapter = new BaseRecyclerAdapter<GMonitorTarget>(R.layout.item_monitor_target) {
      @Override
      protected void onBindViewHolder(SmartViewHolder holder, GMonitorTarget model, int position) {
        // Numbers are appended to "" to turn them into text for the row.
        holder.text(R.id.configName, model.configName)
            .text(R.id.minValue, model.minValue + "")
            .text(R.id.maxValue, model.maxValue + "")
            .visible(R.id.group);
      }
    });
  }

  /**
   * Marks every occurrence of key in content as a touchable span that opens the tips dialog. Each
   * search resumes at the end of the last match, so matches never overlap; the loop stops when
   * indexOf returns -1. Example: a 9-char key found at 20 spans [20, 29), and the next search
   * starts at 29. key must be non-empty, or indexOf keeps matching at the same index and index
   * never advances.
   */
  private SpannableString generateSp(String content, String key) {
    SpannableString sp = new SpannableString(content);
    int index = 0;
    while (index > -1) {
      int start = content.indexOf(key, index);
      if (start > -1) {
        int end = start + key.length();
        sp.setSpan(new QMUITouchableSpan(getResColor(R.color.red1), getResColor(R.color.red1_80),
                getResColor(R.color.transparent), getResColor(R.color.transparent)) {
          @Override
          public void onSpanClick(View widget) {
            showTieshi();
          }
        }, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        index = end;
      } else {
        index = -1;
      }
    }
    return sp;
  }

  private void showTieshi() {
    new PressureControlTipsDialog(this).show();
  }

  @OnClick({R.id.startBt, R.id.shuosouTv, R.id.suzhangTv}) public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.shuosouTv:
        // Tapping the tab already shown returns early, skipping a redundant restyle and list
        // refresh.
        if (targetType == 1) {
          return;
        }
        targetType = 1;
        refreshData();
        break;
      case R.id.suzhangTv:
        if (targetType == 2) {
          return;
        }
        targetType = 2;
        refreshData();
        break;
      case R.id.startBt:
        // Same event and finish pattern as toRight, but opens the Bluetooth measuring screen.
        EventBus.getDefault().post(new IntEvent(1007));
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        startActivity(BloodPressureBluetoothActivity.class, bundle);
        finish();
        break;
    }
  }
}
