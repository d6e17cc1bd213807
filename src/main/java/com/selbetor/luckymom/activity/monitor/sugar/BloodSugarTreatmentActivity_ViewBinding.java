/*
 * Binds the RecyclerView with id mRecyclerView from BloodSugarTreatmentActivity's layout into its
 * field through ButterKnife, and clears it in unbind. The one-argument constructor searches the
 * window's decor view, so setContentView must run first. A missing view throws during lookup, and
 * a second unbind throws IllegalStateException.
 */
package com.selbetor.luckymom.activity.monitor.sugar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selbetor.luckymom.R;

public class BloodSugarTreatmentActivity_ViewBinding implements Unbinder {
  private BloodSugarTreatmentActivity target;

  @UiThread
  public BloodSugarTreatmentActivity_ViewBinding(BloodSugarTreatmentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BloodSugarTreatmentActivity_ViewBinding(BloodSugarTreatmentActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BloodSugarTreatmentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
