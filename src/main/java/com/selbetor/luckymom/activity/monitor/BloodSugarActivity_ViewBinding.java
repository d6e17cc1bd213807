/*
 * Connects a BloodSugarActivity's views to its fields and click handler, and later undoes that
 * wiring. The constructor looks up the tab segment, data text and time text views inside a source
 * view. It routes clicks on the time text, the data row and the save button to the activity's
 * onViewClicked. Those three clicked views are kept in fields so that unbind can detach their
 * listeners. unbind may be called only once after construction.
 */
package com.selbetor.luckymom.activity.monitor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selbetor.luckymom.R;
import com.selbetor.luckymom.widget.qmui.tab.QMUITabSegment;

public class BloodSugarActivity_ViewBinding implements Unbinder {
  private BloodSugarActivity target;

  private View view2131231386;

  private View view2131230901;

  private View view2131231281;

  @UiThread
  public BloodSugarActivity_ViewBinding(BloodSugarActivity target) {
    // This form searches the whole window's decor view, so the activity's content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BloodSugarActivity_ViewBinding(final BloodSugarActivity target, View source) {
    this.target = target;

    View view;
    target.mTabSegment = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabSegment'", QMUITabSegment.class);
    target.dataTv = Utils.findRequiredViewAsType(source, R.id.dataTv, "field 'dataTv'", TextView.class);
    // A single lookup serves both the timeTv field and its click listener, and castView then
    // checks the type.
    view = Utils.findRequiredView(source, R.id.timeTv, "field 'timeTv' and method 'onViewClicked'");
    target.timeTv = Utils.castView(view, R.id.timeTv, "field 'timeTv'", TextView.class);
    view2131231386 = view;
    // A debouncing listener ignores repeat clicks that arrive before the current click has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.dataLl, "method 'onViewClicked'");
    view2131230901 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.saveBt, "method 'onViewClicked'");
    view2131231281 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BloodSugarActivity target = this.target;
    // A second call fails here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabSegment = null;
    target.dataTv = null;
    target.timeTv = null;

    // Clearing each listener releases the activity reference that the anonymous listener captured.
    view2131231386.setOnClickListener(null);
    view2131231386 = null;
    view2131230901.setOnClickListener(null);
    view2131230901 = null;
    view2131231281.setOnClickListener(null);
    view2131231281 = null;
  }
}
