/*
 * Binds BaseOrderFragment's list, empty view and refresh layout from its inflated view; unbind,
 * called from onDestroyView, nulls them and throws if called twice.
 */
package com.selbetor.luckymom.fragment.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.selbetor.luckymom.R;
import com.selbetor.luckymom.widget.qmui.EmptyView;

public class BaseOrderFragment_ViewBinding implements Unbinder {
  private BaseOrderFragment target;

  @UiThread
  public BaseOrderFragment_ViewBinding(BaseOrderFragment target, View source) {
    this.target = target;

    // Each lookup throws if fragment_order lacks the id or the view has another type.
    target.mList = Utils.findRequiredViewAsType(source, R.id.mList, "field 'mList'", ListView.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.mEmptyView, "field 'mEmptyView'", EmptyView.class);
    target.mBodySRL = Utils.findRequiredViewAsType(source, R.id.mBodySRL, "field 'mBodySRL'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseOrderFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mList = null;
    // The nulled mEmptyView is what fillData checks in order to ignore late responses.
    target.mEmptyView = null;
    target.mBodySRL = null;
  }
}
