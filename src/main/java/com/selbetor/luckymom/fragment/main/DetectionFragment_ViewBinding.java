/*
 * Connects DetectionFragment's status bar view, its AutoLocateHorizontalView list (id ceterList)
 * and its pager to the inflated layout, and nulls those fields on unbind.
 */
package com.selbetor.luckymom.fragment.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selbetor.luckymom.R;
import com.selbetor.luckymom.widget.AutoLocateHorizontalView;

public class DetectionFragment_ViewBinding implements Unbinder {
  private DetectionFragment target;

  @UiThread
  public DetectionFragment_ViewBinding(DetectionFragment target, View source) {
    this.target = target;

    target.statisbar = Utils.findRequiredView(source, R.id.statusbar, "field 'statisbar'");
    // The field is mHorizontalList, while the layout id is ceterList. Both names must match what
    // the fragment and layout declare.
    target.mHorizontalList = Utils.findRequiredViewAsType(source, R.id.ceterList, "field 'mHorizontalList'", AutoLocateHorizontalView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetectionFragment target = this.target;
    // Guards against unbinding twice; the second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statisbar = null;
    target.mHorizontalList = null;
    target.mViewPager = null;
  }
}
