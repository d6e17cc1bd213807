/*
 * Binds MonitorActivity's annotated fields to views in its layout, and routes clicks on five of
 * them to one handler, onViewClicked. unbind reverses all of it. The one-argument constructor
 * searches the activity's decor view, and the two-argument form searches any given root. Every
 * lookup is required, so a missing view or one of the wrong type fails while the binding is built.
 */
package com.selbetor.luckymom.activity.monitor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selbetor.luckymom.R;
import com.selbetor.luckymom.widget.MonitorView;

public class MonitorActivity_ViewBinding implements Unbinder {
  private MonitorActivity target;

  /**
   * Each of these holds one clickable view, so that unbind can detach its listener.
   */
  private View view2131231554;

  private View view2131230997;

  private View view2131231486;

  private View view2131231394;

  private View view2131231416;

  @UiThread
  public MonitorActivity_ViewBinding(MonitorActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MonitorActivity_ViewBinding(final MonitorActivity target, View source) {
    this.target = target;

    View view;
    target.startTimeTv = Utils.findRequiredViewAsType(source, R.id.startTimeTv, "field 'startTimeTv'", TextView.class);
    target.toastTv = Utils.findRequiredViewAsType(source, R.id.toastTv, "field 'toastTv'", TextView.class);
    target.toast1Tv = Utils.findRequiredViewAsType(source, R.id.toast1Tv, "field 'toast1Tv'", TextView.class);
    target.tocTv = Utils.findRequiredViewAsType(source, R.id.tocTv, "field 'tocTv'", TextView.class);
    target.fhrTv = Utils.findRequiredViewAsType(source, R.id.fhrTv, "field 'fhrTv'", TextView.class);
    target.ll1 = Utils.findRequiredViewAsType(source, R.id.ll1, "field 'll1'", LinearLayout.class);
    target.fmTv = Utils.findRequiredViewAsType(source, R.id.fmTv, "field 'fmTv'", TextView.class);
    // One lookup serves both the typed field and the click listener, and castView checks that the
    // view really is a Button.
    view = Utils.findRequiredView(source, R.id.tocBt, "field 'tocBt' and method 'onViewClicked'");
    target.tocBt = Utils.castView(view, R.id.tocBt, "field 'tocBt'", Button.class);
    view2131231554 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed along, so the single onViewClicked can tell the buttons
        // apart.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fmBt, "field 'fmBt' and method 'onViewClicked'");
    target.fmBt = Utils.castView(view, R.id.fmBt, "field 'fmBt'", Button.class);
    view2131230997 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.timeTv, "field 'timeTv'", TextView.class);
    // The layout id here is fhrview, while the field it fills is named mMonitorView.
    target.mMonitorView = Utils.findRequiredViewAsType(source, R.id.fhrview, "field 'mMonitorView'", MonitorView.class);
    view = Utils.findRequiredView(source, R.id.startBt, "field 'startBt' and method 'onViewClicked'");
    target.startBt = Utils.castView(view, R.id.startBt, "field 'startBt'", Button.class);
    view2131231486 = view;
    // Debouncing drops a click that follows the previous one too closely. This matters for a start
    // button that should fire only once per tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.retestLl, "field 'retestLl' and method 'onViewClicked'");
    target.retestLl = Utils.castView(view, R.id.retestLl, "field 'retestLl'", LinearLayout.class);
    view2131231394 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.saveIv = Utils.findRequiredViewAsType(source, R.id.saveIv, "field 'saveIv'", ImageView.class);
    target.saveTv = Utils.findRequiredViewAsType(source, R.id.saveTv, "field 'saveTv'", TextView.class);
    // saveLl is both stored and made clickable, while saveIv and saveTv above are only stored.
    view = Utils.findRequiredView(source, R.id.saveLl, "field 'saveLl' and method 'onViewClicked'");
    target.saveLl = Utils.castView(view, R.id.saveLl, "field 'saveLl'", LinearLayout.class);
    view2131231416 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MonitorActivity target = this.target;
    // target is cleared first, so a second unbind call throws instead of nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.startTimeTv = null;
    target.toastTv = null;
    target.toast1Tv = null;
    target.tocTv = null;
    target.fhrTv = null;
    target.ll1 = null;
    target.fmTv = null;
    target.tocBt = null;
    target.fmBt = null;
    target.timeTv = null;
    target.mMonitorView = null;
    target.startBt = null;
    target.retestLl = null;
    target.saveIv = null;
    target.saveTv = null;
    target.saveLl = null;

    // Each listener is removed before its reference is dropped, so none of these views keeps the
    // activity reachable.
    view2131231554.setOnClickListener(null);
    view2131231554 = null;
    view2131230997.setOnClickListener(null);
    view2131230997 = null;
    view2131231486.setOnClickListener(null);
    view2131231486 = null;
    view2131231394.setOnClickListener(null);
    view2131231394 = null;
    view2131231416.setOnClickListener(null);
    view2131231416 = null;
  }
}
