/*
 * Links the four views that WeightManagementChartActivity marks with @BindView to their layout ids
 * and clears them again on unbind. Each lookup is required, so a missing id or mismatched view
 * type throws with the field name in the message.
 */
package com.selbetor.luckymom.activity.monitor.weight;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.CombinedChart;
import com.selbetor.luckymom.R;

public class WeightManagementChartActivity_ViewBinding implements Unbinder {
  private WeightManagementChartActivity target;

  @UiThread
  public WeightManagementChartActivity_ViewBinding(WeightManagementChartActivity target) {
    // The decor view is the search root here, so binding must happen after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WeightManagementChartActivity_ViewBinding(WeightManagementChartActivity target,
      View source) {
    this.target = target;

    target.mChart = Utils.findRequiredViewAsType(source, R.id.mChart, "field 'mChart'", CombinedChart.class);
    target.sTv = Utils.findRequiredViewAsType(source, R.id.sTv, "field 'sTv'", TextView.class);
    target.xTv = Utils.findRequiredViewAsType(source, R.id.xTv, "field 'xTv'", TextView.class);
    target.msgTv = Utils.findRequiredViewAsType(source, R.id.msgTv, "field 'msgTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WeightManagementChartActivity target = this.target;
    // Unbinding twice throws instead of passing without notice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the views be released along with the window.
    target.mChart = null;
    target.sTv = null;
    target.xTv = null;
    target.msgTv = null;
  }
}
