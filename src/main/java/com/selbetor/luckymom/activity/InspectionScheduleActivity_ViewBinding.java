/*
 * Binds the schedule activity's ListView field when ButterKnife.bind(this) runs, searching the
 * decor view by default. The field is cleared again in unbind, which throws if it is called a
 * second time.
 */
package com.selbetor.luckymom.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selbetor.luckymom.R;

public class InspectionScheduleActivity_ViewBinding implements Unbinder {
  private InspectionScheduleActivity target;

  @UiThread
  public InspectionScheduleActivity_ViewBinding(InspectionScheduleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InspectionScheduleActivity_ViewBinding(InspectionScheduleActivity target, View source) {
    this.target = target;

    // Fails at bind time if the layout lacks mList or it is not a ListView.
    target.mList = Utils.findRequiredViewAsType(source, R.id.mList, "field 'mList'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InspectionScheduleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mList = null;
  }
}
