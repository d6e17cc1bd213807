/*
 * Binds BloodPressureCurveFragment's views: the constructor finds the span label and the chart by
 * id, writes them into the fragment's fields and routes clicks on the label to onViewClicked
 * through a debouncing listener. unbind must run once; it clears both fields and the listener, and
 * a second call throws IllegalStateException.
 */
package com.selbetor.luckymom.fragment.pressure;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.XyBgLineChart;
import com.selbetor.luckymom.R;

public class BloodPressureCurveFragment_ViewBinding implements Unbinder {
  private BloodPressureCurveFragment target;

  private View fromTypeTvView;

  @UiThread
  public BloodPressureCurveFragment_ViewBinding(final BloodPressureCurveFragment target,
                                                View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing, so the layout must hold both ids.
    view = Utils.findRequiredView(source, R.id.fromTypeTv, "field 'fromTypeTv' and method 'onViewClicked'");
    target.fromTypeTv = Utils.castView(view, R.id.fromTypeTv, "field 'fromTypeTv'", TextView.class);
    fromTypeTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mChart = Utils.findRequiredViewAsType(source, R.id.mChart, "field 'mChart'", XyBgLineChart.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BloodPressureCurveFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fromTypeTv = null;
    target.mChart = null;

    fromTypeTvView.setOnClickListener(null);
    fromTypeTvView = null;
  }
}
