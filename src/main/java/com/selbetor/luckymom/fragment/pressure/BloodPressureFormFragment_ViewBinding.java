/*
 * Binds BloodPressureFormFragment's list and refresh layout by id into its fields; unbind clears
 * both, and calling it twice throws IllegalStateException.
 */
package com.selbetor.luckymom.fragment.pressure;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.selbetor.luckymom.R;

public class BloodPressureFormFragment_ViewBinding implements Unbinder {
  private BloodPressureFormFragment target;

  @UiThread
  public BloodPressureFormFragment_ViewBinding(BloodPressureFormFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or its view has another type, so the
    // layout must hold both with these types.
    target.mList = Utils.findRequiredViewAsType(source, R.id.mList, "field 'mList'", ListView.class);
    target.mBodySRL = Utils.findRequiredViewAsType(source, R.id.mBodySRL, "field 'mBodySRL'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BloodPressureFormFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mList = null;
    target.mBodySRL = null;
  }
}
