/*
 * Binds the form fragment's list and refresh layout from the inflated view by id and clears them
 * on unbind. findRequiredViewAsType fails at bind time if a view is missing or of the wrong type.
 * The held target is set to null on unbind, so a second unbind throws instead of silently passing.
 */
package com.selbetor.luckymom.fragment.bloodsugar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.selbetor.luckymom.R;

public class BloodSugarFormFragment_ViewBinding implements Unbinder {
  private BloodSugarFormFragment target;

  @UiThread
  public BloodSugarFormFragment_ViewBinding(BloodSugarFormFragment target, View source) {
    this.target = target;

    target.mList = Utils.findRequiredViewAsType(source, R.id.mList, "field 'mList'", ListView.class);
    target.mBodySRL = Utils.findRequiredViewAsType(source, R.id.mBodySRL, "field 'mBodySRL'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BloodSugarFormFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target first makes any later unbind hit the check above.
    this.target = null;

    target.mList = null;
    target.mBodySRL = null;
  }
}
