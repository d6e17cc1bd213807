/*
 * Links FetalMonitorReportActivity's annotated fields to views in its layout, and sends clicks on
 * viewLargerImageTv to onViewClicked. unbind reverses all of this. The one-argument constructor
 * searches the activity's decor view, and the two-argument form searches any given root. Every
 * lookup is required, so a missing or wrongly typed view fails while the binding is built, not
 * later on first use.
 */
package com.selbetor.luckymom.activity.monitor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selbetor.luckymom.R;
import com.selbetor.luckymom.widget.FlowLayout;
import com.selbetor.luckymom.widget.JustifyTextView;
import com.selbetor.luckymom.widget.MonitorSeeView;

public class FetalMonitorReportActivity_ViewBinding implements Unbinder {
  private FetalMonitorReportActivity target;

  /**
   * Holds the clickable view so that unbind can remove its listener.
   */
  private View view2131231638;

  @UiThread
  public FetalMonitorReportActivity_ViewBinding(FetalMonitorReportActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FetalMonitorReportActivity_ViewBinding(final FetalMonitorReportActivity target,
      View source) {
    this.target = target;

    View view;
    target.userNameTv = Utils.findRequiredViewAsType(source, R.id.userNameTv, "field 'userNameTv'", TextView.class);
    target.ageTv = Utils.findRequiredViewAsType(source, R.id.ageTv, "field 'ageTv'", TextView.class);
    target.weekTv = Utils.findRequiredViewAsType(source, R.id.weekTv, "field 'weekTv'", TextView.class);
    target.costTimeTv = Utils.findRequiredViewAsType(source, R.id.costTimeTv, "field 'costTimeTv'", TextView.class);
    target.beginTimeTv = Utils.findRequiredViewAsType(source, R.id.beginTimeTv, "field 'beginTimeTv'", TextView.class);
    target.consultTimeTv = Utils.findRequiredViewAsType(source, R.id.consultTimeTv, "field 'consultTimeTv'", TextView.class);
    target.mMonitorView = Utils.findRequiredViewAsType(source, R.id.mMonitorView, "field 'mMonitorView'", MonitorSeeView.class);
    target.resultTv = Utils.findRequiredViewAsType(source, R.id.resultTv, "field 'resultTv'", TextView.class);
    target.descriptionTv = Utils.findRequiredViewAsType(source, R.id.descriptionTv, "field 'descriptionTv'", JustifyTextView.class);
    target.riskFactorysGv = Utils.findRequiredViewAsType(source, R.id.riskFactorysGv, "field 'riskFactorysGv'", FlowLayout.class);
    target.riskFactorysLl = Utils.findRequiredViewAsType(source, R.id.riskFactorysLl, "field 'riskFactorysLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.viewLargerImageTv, "method 'onViewClicked'");
    view2131231638 = view;
    // Butterknife's debouncing listener ignores a second click that arrives right after the first,
    // so rapid taps open the next screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FetalMonitorReportActivity target = this.target;
    // target is cleared before the fields are nulled, so a second unbind call throws instead of
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userNameTv = null;
    target.ageTv = null;
    target.weekTv = null;
    target.costTimeTv = null;
    target.beginTimeTv = null;
    target.consultTimeTv = null;
    target.mMonitorView = null;
    target.resultTv = null;
    target.descriptionTv = null;
    target.riskFactorysGv = null;
    target.riskFactorysLl = null;

    // Removes the listener so the view no longer holds a reference back to the activity.
    view2131231638.setOnClickListener(null);
    view2131231638 = null;
  }
}
