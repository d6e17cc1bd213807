/*
 * Connects HomeFragment's view fields to the views in an inflated layout and routes taps on five
 * image views to the fragment's single onViewClicked handler. The constructor finds each id in
 * source, casts it to the field's type and stores it on the fragment, and unbind undoes every
 * step. The five clickable views are also kept in this object's own fields, so their listeners can
 * still be removed after the fragment's fields are cleared. Build one instance per inflated layout
 * and call unbind once.
 */
package com.selbetor.luckymom.fragment.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selbetor.luckymom.R;
import com.selbetor.luckymom.widget.ExpandableTextView;
import com.youth.banner.Banner;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value afterwards marks the bindings as cleared.
   */
  private HomeFragment target;

  /**
   * Kept here so unbind can detach each listener even after the fragment's matching field has been
   * nulled.
   */
  private View yzqIvView;
  private View xtIvView;
  private View ywqIvView;
  private View xyIvView;
  private View tdIvView;

  /**
   * Must run on the UI thread; each lookup throws if the layout lacks the id or the view has
   * another type, and the quoted text names the field in that message.
   */
  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    target.statusbar = Utils.findRequiredView(source, R.id.statusbar, "field 'statusbar'");
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.mBanner, "field 'mBanner'", Banner.class);
    target.weightTv = Utils.findRequiredViewAsType(source, R.id.weightTv, "field 'weightTv'", TextView.class);
    target.weekTv = Utils.findRequiredViewAsType(source, R.id.weekTv, "field 'weekTv'", TextView.class);
    target.heightTv = Utils.findRequiredViewAsType(source, R.id.heightTv, "field 'heightTv'", TextView.class);
    // A clickable view is looked up once, cast for the field, remembered here and given a
    // listener, so one lookup serves both the field and the handler.
    view = Utils.findRequiredView(source, R.id.yzqIv, "field 'yzqIv' and method 'onViewClicked'");
    target.yzqIv = Utils.castView(view, R.id.yzqIv, "field 'yzqIv'", ImageView.class);
    yzqIvView = view;
    // DebouncingOnClickListener passes the click to doClick and ignores further clicks until a
    // re-enabling task posted to the main thread runs; all five views share onViewClicked, which
    // tells them apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.xtIv, "field 'xtIv' and method 'onViewClicked'");
    target.xtIv = Utils.castView(view, R.id.xtIv, "field 'xtIv'", ImageView.class);
    xtIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ywqIv, "field 'ywqIv' and method 'onViewClicked'");
    target.ywqIv = Utils.castView(view, R.id.ywqIv, "field 'ywqIv'", ImageView.class);
    ywqIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.xyIv, "field 'xyIv' and method 'onViewClicked'");
    target.xyIv = Utils.castView(view, R.id.xyIv, "field 'xyIv'", ImageView.class);
    xyIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tdIv, "field 'tdIv' and method 'onViewClicked'");
    target.tdIv = Utils.castView(view, R.id.tdIv, "field 'tdIv'", ImageView.class);
    tdIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound as a field only, with no listener.
    target.todayChangeTheBabyTv = Utils.findRequiredViewAsType(source, R.id.todayChangeTheBabyTv, "field 'todayChangeTheBabyTv'", ExpandableTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading target into a local lets the check and the clearing use one value; a second unbind
    // finds null and throws.
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references keeps the fragment from holding the old view tree after it is
    // destroyed.
    target.statusbar = null;
    target.mBanner = null;
    target.weightTv = null;
    target.weekTv = null;
    target.heightTv = null;
    target.yzqIv = null;
    target.xtIv = null;
    target.ywqIv = null;
    target.xyIv = null;
    target.tdIv = null;
    target.todayChangeTheBabyTv = null;

    // Each anonymous listener holds the fragment, so it is detached before the view reference is
    // dropped; left attached, the views would keep the fragment reachable.
    yzqIvView.setOnClickListener(null);
    yzqIvView = null;
    xtIvView.setOnClickListener(null);
    xtIvView = null;
    ywqIvView.setOnClickListener(null);
    ywqIvView = null;
    xyIvView.setOnClickListener(null);
    xyIvView = null;
    tdIvView.setOnClickListener(null);
    tdIvView = null;
  }
}
