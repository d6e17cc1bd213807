/*
 * Binds the single area ListView into a ChooseAHospitalActivity and nulls it again on unbind.
 * unbind throws if it is called a second time.
 */
package com.selbetor.luckymom.activity.users;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selbetor.luckymom.R;

/**
 * Binds the area list into the activity. The id must exist in the layout, or the constructor
 * throws.
 */
public class ChooseAHospitalActivity_ViewBinding implements Unbinder {
  private ChooseAHospitalActivity target;

  @UiThread
  public ChooseAHospitalActivity_ViewBinding(ChooseAHospitalActivity target) {
    // Looks in the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseAHospitalActivity_ViewBinding(ChooseAHospitalActivity target, View source) {
    this.target = target;

    target.mList = Utils.findRequiredViewAsType(source, R.id.mList, "field 'mList'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseAHospitalActivity target = this.target;
    // The target is cleared first, so any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mList = null;
  }
}
