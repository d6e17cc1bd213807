/*
 * Looks up the landscape trace view by id for ViewLagerImageActivity and clears the field again on
 * unbind.
 */
package com.selbetor.luckymom.activity.monitor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selbetor.luckymom.R;
import com.selbetor.luckymom.widget.MonitorSeeView;

public class ViewLagerImageActivity_ViewBinding implements Unbinder {
  private ViewLagerImageActivity target;

  @UiThread
  public ViewLagerImageActivity_ViewBinding(ViewLagerImageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ViewLagerImageActivity_ViewBinding(ViewLagerImageActivity target, View source) {
    this.target = target;

    // Throws if the layout lacks this id or the view found is not a MonitorSeeView.
    target.mMonitorView = Utils.findRequiredViewAsType(source, R.id.mMonitorView, "field 'mMonitorView'", MonitorSeeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewLagerImageActivity target = this.target;
    // Calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMonitorView = null;
  }
}
