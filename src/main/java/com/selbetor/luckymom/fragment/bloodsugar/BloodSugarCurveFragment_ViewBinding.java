/*
 * Binds the period label and the three charts to views found by id in the given source view. It
 * also wires a click on the label to the fragment's onViewClicked. The label's view is kept so
 * that unbind can remove the listener after nulling the fields. A second unbind throws because the
 * target has already been cleared.
 */
package com.selbetor.luckymom.fragment.bloodsugar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.XyLineChart;
import com.selbetor.luckymom.R;

public class BloodSugarCurveFragment_ViewBinding implements Unbinder {
  private BloodSugarCurveFragment target;

  /**
   * Holds the clicked view so that unbind can detach its listener.
   */
  private View view2131231008;

  @UiThread
  public BloodSugarCurveFragment_ViewBinding(final BloodSugarCurveFragment target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.fromTypeTv, "field 'fromTypeTv' and method 'onViewClicked'");
    target.fromTypeTv = Utils.castView(view, R.id.fromTypeTv, "field 'fromTypeTv'", TextView.class);
    view2131231008 = view;
    // Butter Knife's debouncing listener lets only the first of several clicks delivered together
    // reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mBeforeMealOrHighPressureChart = Utils.findRequiredViewAsType(source, R.id.mBeforeMealOrHighPressureChart, "field 'mBeforeMealOrHighPressureChart'", XyLineChart.class);
    target.mAfterMealOrLowPressureChart = Utils.findRequiredViewAsType(source, R.id.mAfterMealOrLowPressureChart, "field 'mAfterMealOrLowPressureChart'", XyLineChart.class);
    target.mBeforeDawnOrPulseRateChart = Utils.findRequiredViewAsType(source, R.id.mBeforeDawnOrPulseRateChart, "field 'mBeforeDawnOrPulseRateChart'", XyLineChart.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BloodSugarCurveFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fromTypeTv = null;
    target.mBeforeMealOrHighPressureChart = null;
    target.mAfterMealOrLowPressureChart = null;
    target.mBeforeDawnOrPulseRateChart = null;

    // Removing the listener stops a later click from calling into the fragment after it is
    // unbound.
    view2131231008.setOnClickListener(null);
    view2131231008 = null;
  }
}
