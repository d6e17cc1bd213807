/*
 * Binds the tab segment and view pager of BloodPressureHistoryV1Activity's layout into its fields.
 * The constructor looks both up by id, and unbind nulls them once, throwing if called again.
 */
package com.selbetor.luckymom.activity.monitor.pressure;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selbetor.luckymom.R;
import com.selbetor.luckymom.widget.NoScrollViewPager;
import com.selbetor.luckymom.widget.qmui.tab.QMUITabSegment;

public class BloodPressureHistoryV1Activity_ViewBinding implements Unbinder {
  private BloodPressureHistoryV1Activity target;

  @UiThread
  public BloodPressureHistoryV1Activity_ViewBinding(BloodPressureHistoryV1Activity target) {
    // Looks up views from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BloodPressureHistoryV1Activity_ViewBinding(BloodPressureHistoryV1Activity target,
      View source) {
    this.target = target;

    target.mTab = Utils.findRequiredViewAsType(source, R.id.mTab, "field 'mTab'", QMUITabSegment.class);
    target.contentViewPager = Utils.findRequiredViewAsType(source, R.id.contentViewPager, "field 'contentViewPager'", NoScrollViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BloodPressureHistoryV1Activity target = this.target;
    // A null target shows the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTab = null;
    target.contentViewPager = null;
  }
}
