/*
 * Binds the record fragment's empty view, list and refresh layout from the inflated view by id and
 * clears all three on unbind. findRequiredViewAsType fails at bind time if any of them is missing
 * or not the expected type. The held target is set to null on unbind, so calling unbind twice
 * throws the state error instead of clearing again.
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
import com.selbetor.luckymom.widget.qmui.EmptyView;

public class BloodSugarRecordFragment_ViewBinding implements Unbinder {
  private BloodSugarRecordFragment target;

  @UiThread
  public BloodSugarRecordFragment_ViewBinding(BloodSugarRecordFragment target, View source) {
    this.target = target;

    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.mEmptyView, "field 'mEmptyView'", EmptyView.class);
    target.mList = Utils.findRequiredViewAsType(source, R.id.mList, "field 'mList'", ListView.class);
    target.mBodySRL = Utils.findRequiredViewAsType(source, R.id.mBodySRL, "field 'mBodySRL'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BloodSugarRecordFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so a repeated unbind is caught by the check above.
    this.target = null;

    // Nulling mEmptyView is what the record fragment's fillData checks to skip late replies.
    target.mEmptyView = null;
    target.mList = null;
    target.mBodySRL = null;
  }
}
