/*
 * Binds the views of a BloodPressureBluetoothActivity layout into that activity's fields and sends
 * clicks from five of them to its single onViewClicked handler. The constructor looks up each view
 * by id, casts it to the field's type and stores it on the target. For the clickable views it also
 * keeps its own reference, so unbind can detach their listeners later. unbind works once: it
 * clears the target reference, nulls every bound field, removes the listeners, and a second call
 * throws IllegalStateException.
 */
package com.selbetor.luckymom.activity.monitor.pressure;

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

public class BloodPressureBluetoothActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null value is how unbind detects that the
   * bindings were already released.
   */
  private BloodPressureBluetoothActivity target;

  private View statusBtView;

  private View timeTvView;

  private View saveBtView;

  private View buyTvView;

  private View czIvView;

  @UiThread
  public BloodPressureBluetoothActivity_ViewBinding(BloodPressureBluetoothActivity target) {
    // Uses the window's decor view as the lookup root, so ids are searched across the whole
    // activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BloodPressureBluetoothActivity_ViewBinding(final BloodPressureBluetoothActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout; the description string only
    // feeds that error message.
    view = Utils.findRequiredView(source, R.id.statusBt, "field 'statusBt' and method 'onViewClicked'");
    target.statusBt = Utils.castView(view, R.id.statusBt, "field 'statusBt'", TextView.class);
    statusBtView = view;
    // The debouncing listener drops rapid repeat clicks before doClick, so one tap reaches
    // onViewClicked once, with the tapped view passed through for the id switch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These three views are only displayed, not clicked, so they get no listener and no saved
    // reference.
    target.ssTv = Utils.findRequiredViewAsType(source, R.id.ssTv, "field 'ssTv'", TextView.class);
    target.szTv = Utils.findRequiredViewAsType(source, R.id.szTv, "field 'szTv'", TextView.class);
    target.xlTv = Utils.findRequiredViewAsType(source, R.id.xlTv, "field 'xlTv'", TextView.class);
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
    BloodPressureBluetoothActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBt = null;
    target.ssTv = null;
    target.szTv = null;
    target.xlTv = null;
    target.timeTv = null;
    target.saveBt = null;
    target.buyTv = null;
    target.czIv = null;

    // Removing each listener drops the anonymous callbacks that hold the target, so the views no
    // longer reach the activity.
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
