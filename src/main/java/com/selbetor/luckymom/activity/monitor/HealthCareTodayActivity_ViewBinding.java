/*
 * Binds HealthCareTodayActivity's list field to its layout and clears it again in unbind. The
 * one-argument constructor searches the activity's decor view.
 */
package com.selbetor.luckymom.activity.monitor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selbetor.luckymom.R;

public class HealthCareTodayActivity_ViewBinding implements Unbinder {
  private HealthCareTodayActivity target;

  @UiThread
  public HealthCareTodayActivity_ViewBinding(HealthCareTodayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HealthCareTodayActivity_ViewBinding(HealthCareTodayActivity target, View source) {
    this.target = target;

    // This lookup is required, so a missing view or one that is not a ListView fails here.
    target.mList = Utils.findRequiredViewAsType(source, R.id.mList, "field 'mList'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HealthCareTodayActivity target = this.target;
    // A second unbind call throws, because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mList = null;
  }
}
