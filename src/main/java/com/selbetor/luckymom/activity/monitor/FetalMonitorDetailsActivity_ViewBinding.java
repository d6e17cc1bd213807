/*
 * Assigns the playback screen's views to the activity's fields and wires the play image to
 * onViewClicked. unbind clears them all and removes the listener. It runs once, from
 * ButterKnife.bind in onCreate.
 */
package com.selbetor.luckymom.activity.monitor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selbetor.luckymom.R;
import com.selbetor.luckymom.widget.MonitorSeeView;

/**
 * Also serves FetalHeartMonitoringDetailsActivity, which has no binding of its own: ButterKnife
 * falls back to the superclass's binding.
 */
public class FetalMonitorDetailsActivity_ViewBinding implements Unbinder {
  private FetalMonitorDetailsActivity target;

  private View playIvView;

  @UiThread
  public FetalMonitorDetailsActivity_ViewBinding(FetalMonitorDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FetalMonitorDetailsActivity_ViewBinding(final FetalMonitorDetailsActivity target,
      View source) {
    this.target = target;

    View view;
    target.beginTimeTv = Utils.findRequiredViewAsType(source, R.id.beginTimeTv, "field 'beginTimeTv'", TextView.class);
    target.costTimeTv = Utils.findRequiredViewAsType(source, R.id.costTimeTv, "field 'costTimeTv'", TextView.class);
    target.mMonitorView = Utils.findRequiredViewAsType(source, R.id.mMonitorView, "field 'mMonitorView'", MonitorSeeView.class);
    // playIv is both a field and a click target, so the view is found once and then cast rather
    // than looked up twice.
    view = Utils.findRequiredView(source, R.id.playIv, "field 'playIv' and method 'onViewClicked'");
    // castView throws IllegalStateException if the view is not an ImageView.
    target.playIv = Utils.castView(view, R.id.playIv, "field 'playIv'", ImageView.class);
    playIvView = view;
    // The debouncing listener drops a repeat tap until the main thread runs its next posted task,
    // so one double tap cannot start and pause at once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.playTimeTv = Utils.findRequiredViewAsType(source, R.id.playTimeTv, "field 'playTimeTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FetalMonitorDetailsActivity target = this.target;
    // Unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.beginTimeTv = null;
    target.costTimeTv = null;
    target.mMonitorView = null;
    target.playIv = null;
    target.playTimeTv = null;

    // The listener goes too, so a click after unbind cannot call into the activity.
    playIvView.setOnClickListener(null);
    playIvView = null;
  }
}
