/*
 * Connects DetectionFragmentV2's status bar view, pager and snap list to the views with matching
 * ids in the inflated layout, and sets those fields back to null on unbind.
 */
package com.selbetor.luckymom.fragment.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selbetor.luckymom.R;
import com.selbetor.luckymom.widget.gravitysnaphelper.GravitySnapRecyclerView;

public class DetectionFragmentV2_ViewBinding implements Unbinder {

  private DetectionFragmentV2 target;

  @UiThread
  public DetectionFragmentV2_ViewBinding(DetectionFragmentV2 target, View source) {
    this.target = target;

    // ButterKnife's findRequired calls throw if the id is absent from the layout, or if the view
    // is not of the requested type.
    target.statisbar = Utils.findRequiredView(source, R.id.statusbar, "field 'statisbar'");
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", GravitySnapRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetectionFragmentV2 target = this.target;
    // A second unbind throws, because target is cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statisbar = null;
    target.mViewPager = null;
    target.mRecyclerView = null;
  }
}
