/*
 * Binds the fragment's fromTypeTv and mList fields to views of its layout and routes taps on
 * fromTypeTv to onViewClicked. unbind undoes both and clears the target, so it can run only once
 * per binding; a second call throws IllegalStateException.
 */
package com.selbetor.luckymom.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selbetor.luckymom.R;

public class MonitorStatisticsFragment_ViewBinding implements Unbinder {
  private MonitorStatisticsFragment target;

  private View fromTypeView;

  @UiThread
  public MonitorStatisticsFragment_ViewBinding(final MonitorStatisticsFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws, quoting the given description, when the id is missing, so the
    // layout must contain both fromTypeTv and mList.
    view = Utils.findRequiredView(source, R.id.fromTypeTv, "field 'fromTypeTv' and method 'onViewClicked'");
    target.fromTypeTv = Utils.castView(view, R.id.fromTypeTv, "field 'fromTypeTv'", TextView.class);
    fromTypeView = view;
    // The debouncing listener ignores further taps until the current one has been handled, so a
    // quick double tap opens the picker once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mList = Utils.findRequiredViewAsType(source, R.id.mList, "field 'mList'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MonitorStatisticsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fromTypeTv = null;
    target.mList = null;

    fromTypeView.setOnClickListener(null);
    fromTypeView = null;
  }
}
