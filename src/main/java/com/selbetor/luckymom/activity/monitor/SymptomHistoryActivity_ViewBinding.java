/*
 * Binds the tab segment and the list of a SymptomHistoryActivity by id, and routes clicks on
 * R.id.addBt to onViewClicked. unbind clears the fields and detaches that listener.
 */
package com.selbetor.luckymom.activity.monitor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selbetor.luckymom.R;
import com.selbetor.luckymom.widget.qmui.tab.QMUITabSegment;

public class SymptomHistoryActivity_ViewBinding implements Unbinder {
  private SymptomHistoryActivity target;

  /**
   * Kept so unbind can remove the click listener from the add button.
   */
  private View view2131230761;

  @UiThread
  public SymptomHistoryActivity_ViewBinding(SymptomHistoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SymptomHistoryActivity_ViewBinding(final SymptomHistoryActivity target, View source) {
    this.target = target;

    View view;
    target.mTab = Utils.findRequiredViewAsType(source, R.id.mTab, "field 'mTab'", QMUITabSegment.class);
    target.mList = Utils.findRequiredViewAsType(source, R.id.mList, "field 'mList'", ListView.class);
    // findRequiredView checks only that the view is present, not its type, because the view is
    // used only for its click listener.
    view = Utils.findRequiredView(source, R.id.addBt, "method 'onViewClicked'");
    view2131230761 = view;
    // DebouncingOnClickListener drops clicks that arrive before a previous click has been reset,
    // which avoids duplicate launches.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SymptomHistoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTab = null;
    target.mList = null;

    // Detaching the listener releases its reference to target.
    view2131230761.setOnClickListener(null);
    view2131230761 = null;
  }
}
