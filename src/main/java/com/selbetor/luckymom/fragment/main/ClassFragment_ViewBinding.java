/*
 * Binds ClassFragment's view fields and routes the cart button's click to onViewClicked, then
 * clears them all on unbind. It is built on the UI thread from the inflated layout, and unbind may
 * be called only once.
 */
package com.selbetor.luckymom.fragment.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.selbetor.luckymom.R;

public class ClassFragment_ViewBinding implements Unbinder {
  private ClassFragment target;

  /**
   * Kept so that unbind can remove the click listener from the cart view.
   */
  private View view2131231547;

  @UiThread
  public ClassFragment_ViewBinding(final ClassFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from the layout; the typed lookups also
    // throw if the view has another type.
    target.statusbar = Utils.findRequiredView(source, R.id.statusbar, "field 'statusbar'");
    target.mClassLv = Utils.findRequiredViewAsType(source, R.id.mClassLv, "field 'mClassLv'", ListView.class);
    target.bodyLv = Utils.findRequiredViewAsType(source, R.id.bodyLv, "field 'bodyLv'", ListView.class);
    target.mBodySRL = Utils.findRequiredViewAsType(source, R.id.mBodySRL, "field 'mBodySRL'", SmartRefreshLayout.class);
    target.hospitalNameTv = Utils.findRequiredViewAsType(source, R.id.hospitalNameTv, "field 'hospitalNameTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.toCartIv, "method 'onViewClicked'");
    view2131231547 = view;
    // Debounced, so taps that come in quick succession are dropped rather than each opening the
    // cart.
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
    ClassFragment target = this.target;
    // Clearing target first makes a second unbind throw instead of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusbar = null;
    target.mClassLv = null;
    target.bodyLv = null;
    target.mBodySRL = null;
    target.hospitalNameTv = null;

    view2131231547.setOnClickListener(null);
    view2131231547 = null;
  }
}
