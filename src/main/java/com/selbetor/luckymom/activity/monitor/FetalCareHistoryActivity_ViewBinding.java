/*
 * Binds the activity's list view. The one-argument constructor searches the window's decor view,
 * and the lookup of R.id.mList fails if the view is absent or not a ListView.
 */
package com.selbetor.luckymom.activity.monitor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selbetor.luckymom.R;

public class FetalCareHistoryActivity_ViewBinding implements Unbinder {
  private FetalCareHistoryActivity target;

  @UiThread
  public FetalCareHistoryActivity_ViewBinding(FetalCareHistoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FetalCareHistoryActivity_ViewBinding(FetalCareHistoryActivity target, View source) {
    this.target = target;

    target.mList = Utils.findRequiredViewAsType(source, R.id.mList, "field 'mList'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FetalCareHistoryActivity target = this.target;
    // A second unbind throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mList = null;
  }
}
