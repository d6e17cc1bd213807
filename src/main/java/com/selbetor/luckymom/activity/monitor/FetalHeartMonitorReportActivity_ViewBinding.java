/*
 * Binds the report screen's views to the activity's fields and routes clicks on the enlarge label
 * to onViewClicked, as ButterKnife's generated bindings do. ButterKnife.bind in onCreate creates
 * it, and unbind undoes every assignment.
 */
package com.selbetor.luckymom.activity.monitor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selbetor.luckymom.R;
import com.selbetor.luckymom.widget.MonitorSeeView;

public class FetalHeartMonitorReportActivity_ViewBinding implements Unbinder {
  private FetalHeartMonitorReportActivity target;

  private View viewLargerImageView;

  @UiThread
  public FetalHeartMonitorReportActivity_ViewBinding(FetalHeartMonitorReportActivity target) {
    // An activity binds against its window's decor view, which holds the whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FetalHeartMonitorReportActivity_ViewBinding(final FetalHeartMonitorReportActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException if the id is missing or the view has another type.
    // A layout change therefore shows up at bind time instead of as a later null.
    target.userNameTv = Utils.findRequiredViewAsType(source, R.id.userNameTv, "field 'userNameTv'", TextView.class);
    target.ageTv = Utils.findRequiredViewAsType(source, R.id.ageTv, "field 'ageTv'", TextView.class);
    target.weekTv = Utils.findRequiredViewAsType(source, R.id.weekTv, "field 'weekTv'", TextView.class);
    target.costTimeTv = Utils.findRequiredViewAsType(source, R.id.costTimeTv, "field 'costTimeTv'", TextView.class);
    target.beginTimeTv = Utils.findRequiredViewAsType(source, R.id.beginTimeTv, "field 'beginTimeTv'", TextView.class);
    target.consultTimeTv = Utils.findRequiredViewAsType(source, R.id.consultTimeTv, "field 'consultTimeTv'", TextView.class);
    target.mMonitorView = Utils.findRequiredViewAsType(source, R.id.mMonitorView, "field 'mMonitorView'", MonitorSeeView.class);
    target.resultTv = Utils.findRequiredViewAsType(source, R.id.resultTv, "field 'resultTv'", TextView.class);
    target.descriptionTv = Utils.findRequiredViewAsType(source, R.id.descriptionTv, "field 'descriptionTv'", TextView.class);
    // The view is kept only so unbind can remove its listener; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.viewLargerImageTv, "method 'onViewClicked'");
    viewLargerImageView = view;
    // DebouncingOnClickListener drops repeated clicks until the main thread runs its next posted
    // task, so a quick double tap starts one screen.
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
    FetalHeartMonitorReportActivity target = this.target;
    // A second unbind throws instead of passing silently.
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

    // Dropping the listener means a later click cannot reach the unbound activity.
    viewLargerImageView.setOnClickListener(null);
    viewLargerImageView = null;
  }
}
