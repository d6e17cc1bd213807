/*
 * Binds the fragment's list and refresh-layout fields to views found by id in the given source
 * view, and clears them again on unbind. The constructor fails if either view is missing or has
 * another type. unbind nulls its target before clearing the fields, so a second call throws
 * instead of clearing twice.
 */
package com.selbetor.luckymom.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.selbetor.luckymom.R;

public class TheSecodaryConsulTingFragment_ViewBinding implements Unbinder {
  private TheSecodaryConsulTingFragment target;

  @UiThread
  public TheSecodaryConsulTingFragment_ViewBinding(TheSecodaryConsulTingFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is not under source or the view is not of the
    // requested class.
    target.mList = Utils.findRequiredViewAsType(source, R.id.mList, "field 'mList'", ListView.class);
    target.mBodySRL = Utils.findRequiredViewAsType(source, R.id.mBodySRL, "field 'mBodySRL'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TheSecodaryConsulTingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mList = null;
    target.mBodySRL = null;
  }
}
