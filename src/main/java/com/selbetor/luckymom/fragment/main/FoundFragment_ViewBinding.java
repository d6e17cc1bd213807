/*
 * Looks up ten views in a FoundFragment's inflated layout by resource id and stores them in the
 * fragment's package-visible fields, then clears those same fields on unbind. The constructor runs
 * on the UI thread with the fragment's root view. unbind may be called once, after which the
 * fragment's view fields are null again.
 */
package com.selbetor.luckymom.fragment.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selbetor.luckymom.R;
import com.selbetor.luckymom.widget.ScrollGridView;
import com.selbetor.luckymom.widget.ScrollListView;
import com.youth.banner.Banner;

/**
 * Holds the fragment only between construction and unbind. No click listeners are attached, so
 * unbinding only nulls fields.
 */
public class FoundFragment_ViewBinding implements Unbinder {
  private FoundFragment target;

  /**
   * Each lookup throws, naming the quoted field, if the id is absent from source. The typed
   * lookups also fail if the view is not of the given class. statusbar is kept as a plain View
   * with no type check.
   */
  @UiThread
  public FoundFragment_ViewBinding(FoundFragment target, View source) {
    this.target = target;

    target.statusbar = Utils.findRequiredView(source, R.id.statusbar, "field 'statusbar'");
    target.backIv = Utils.findRequiredViewAsType(source, R.id.backIv, "field 'backIv'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.rightTv = Utils.findRequiredViewAsType(source, R.id.rightTv, "field 'rightTv'", TextView.class);
    target.rightIv = Utils.findRequiredViewAsType(source, R.id.rightIv, "field 'rightIv'", ImageView.class);
    target.topRl = Utils.findRequiredViewAsType(source, R.id.topRl, "field 'topRl'", RelativeLayout.class);
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.mBanner, "field 'mBanner'", Banner.class);
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.mGridView, "field 'mGridView'", ScrollGridView.class);
    target.mList1 = Utils.findRequiredViewAsType(source, R.id.mList1, "field 'mList1'", ScrollListView.class);
    target.mList2 = Utils.findRequiredViewAsType(source, R.id.mList2, "field 'mList2'", ScrollListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FoundFragment target = this.target;
    // The local copy is taken and this.target is nulled before anything else, so a second unbind
    // throws instead of repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these references lets the views be collected while the fragment instance itself
    // stays alive.
    target.statusbar = null;
    target.backIv = null;
    target.titleTv = null;
    target.rightTv = null;
    target.rightIv = null;
    target.topRl = null;
    target.mBanner = null;
    target.mGridView = null;
    target.mList1 = null;
    target.mList2 = null;
  }
}
