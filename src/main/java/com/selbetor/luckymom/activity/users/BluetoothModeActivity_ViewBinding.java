/*
 * Connects the two mode check marks to a BluetoothModeActivity and routes taps on both mode rows
 * into its onViewClicked. Each row is looked up as required, so a missing id throws at bind time.
 * unbind nulls the fields, detaches both listeners and can be called only once.
 */
package com.selbetor.luckymom.activity.users;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selbetor.luckymom.R;

/**
 * Binds the two check marks and sends taps on either mode row to onViewClicked, which tells them
 * apart by id.
 */
public class BluetoothModeActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, so a repeated unbind throws.
   */
  private BluetoothModeActivity target;

  /**
   * Only the rows are kept, not bound to fields, because unbind must detach their listeners.
   */
  private View bleRlView;
  private View sppRlView;

  @UiThread
  public BluetoothModeActivity_ViewBinding(BluetoothModeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BluetoothModeActivity_ViewBinding(final BluetoothModeActivity target, View source) {
    this.target = target;

    View view;
    target.bleIv = Utils.findRequiredViewAsType(source, R.id.bleIv, "field 'bleIv'", ImageView.class);
    target.sppIv = Utils.findRequiredViewAsType(source, R.id.sppIv, "field 'sppIv'", ImageView.class);
    // Bound for the click only; the row view is not stored in the activity.
    view = Utils.findRequiredView(source, R.id.bleRl, "method 'onViewClicked'");
    bleRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Same handler as the BLE row; the activity decides the mode from the view's id.
    view = Utils.findRequiredView(source, R.id.sppRl, "method 'onViewClicked'");
    sppRlView = view;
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
    BluetoothModeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bleIv = null;
    target.sppIv = null;

    // Both listeners hold the activity, so both must be detached.
    bleRlView.setOnClickListener(null);
    bleRlView = null;
    sppRlView.setOnClickListener(null);
    sppRlView = null;
  }
}
