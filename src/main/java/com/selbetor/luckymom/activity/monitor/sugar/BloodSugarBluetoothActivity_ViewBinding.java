/*
 * Wires the views of BloodSugarBluetoothActivity's layout into its fields through ButterKnife,
 * sends clicks on five of them to the activity's onViewClicked, and undoes all of it in unbind.
 * The one-argument constructor searches under the window's decor view, so it can only run after
 * setContentView. Apart from mTabSegment and sugarTv, the fields it assigns (statusBt, timeTv,
 * saveBt, buyTv, czIv) are not declared in BloodSugarBluetoothActivity itself, so they come from
 * MeterBluetoothActivity. unbind may run only once.
 */
package com.selbetor.luckymom.activity.monitor.sugar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selbetor.luckymom.R;
import com.selbetor.luckymom.widget.qmui.tab.QMUITabSegment;

public class BloodSugarBluetoothActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private BloodSugarBluetoothActivity target;

  /**
   * Each of these fields keeps a clicked view so unbind can still remove its listener after the
   * matching activity field has been nulled.
   */
  private View statusBtView;

  private View timeTvView;

  private View saveBtView;

  private View buyTvView;

  private View czIvView;

  @UiThread
  public BloodSugarBluetoothActivity_ViewBinding(BloodSugarBluetoothActivity target) {
    // Views are looked up under the decor view, so the content view must already be set or every
    // required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BloodSugarBluetoothActivity_ViewBinding(final BloodSugarBluetoothActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout has no view with this id, and its error message names
    // the field and method given here.
    view = Utils.findRequiredView(source, R.id.statusBt, "field 'statusBt' and method 'onViewClicked'");
    target.statusBt = Utils.castView(view, R.id.statusBt, "field 'statusBt'", TextView.class);
    statusBtView = view;
    // DebouncingOnClickListener ignores clicks that arrive before the re-enable it posts after a
    // click has run, so a fast double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are only looked up and cast to the field's type.
    target.mTabSegment = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabSegment'", QMUITabSegment.class);
    target.sugarTv = Utils.findRequiredViewAsType(source, R.id.sugarTv, "field 'sugarTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.timeTv, "field 'timeTv' and method 'onViewClicked'");
    target.timeTv = Utils.castView(view, R.id.timeTv, "field 'timeTv'", TextView.class);
    timeTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.saveBt, "field 'saveBt' and method 'onViewClicked'");
    target.saveBt = Utils.castView(view, R.id.saveBt, "field 'saveBt'", Button.class);
    saveBtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.buyTv, "field 'buyTv' and method 'onViewClicked'");
    target.buyTv = Utils.castView(view, R.id.buyTv, "field 'buyTv'", TextView.class);
    buyTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.czIv, "field 'czIv' and method 'onViewClicked'");
    target.czIv = Utils.castView(view, R.id.czIv, "field 'czIv'", ImageView.class);
    czIvView = view;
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
    BloodSugarBluetoothActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBt = null;
    target.mTabSegment = null;
    target.sugarTv = null;
    target.timeTv = null;
    target.saveBt = null;
    target.buyTv = null;
    target.czIv = null;

    // Removing the listeners drops the anonymous classes that still reference the activity.
    statusBtView.setOnClickListener(null);
    statusBtView = null;
    timeTvView.setOnClickListener(null);
    timeTvView = null;
    saveBtView.setOnClickListener(null);
    saveBtView = null;
    buyTvView.setOnClickListener(null);
    buyTvView = null;
    czIvView.setOnClickListener(null);
    czIvView = null;
  }
}
