/*
 * Fills SettlementActivity's view fields from its layout and sends taps on addressLl and payBt to
 * one onViewClicked(View), which tells them apart by id. unbind reverses this exactly once: it
 * nulls the fields, detaches both listeners and throws if the bindings were already cleared.
 * Construction has to follow setContentView, because each required lookup throws for a missing or
 * mistyped view.
 */
package com.selbetor.luckymom.activity.product;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selbetor.luckymom.R;
import com.selbetor.luckymom.widget.ScrollListView;

public class SettlementActivity_ViewBinding implements Unbinder {
  private SettlementActivity target;

  /**
   * Kept, like payBtView, so unbind can detach the listeners from the exact views after the fields
   * are nulled.
   */
  private View addressLlView;

  private View payBtView;

  @UiThread
  public SettlementActivity_ViewBinding(SettlementActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettlementActivity_ViewBinding(final SettlementActivity target, View source) {
    this.target = target;

    // One local is reused for both clickable views; each is stored in its own field before it is
    // reassigned.
    View view;
    view = Utils.findRequiredView(source, R.id.addressLl, "field 'addressLl' and method 'onViewClicked'");
    target.addressLl = Utils.castView(view, R.id.addressLl, "field 'addressLl'", LinearLayout.class);
    addressLlView = view;
    // Passes the tapped view through, so the shared handler can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.noAddressTv = Utils.findRequiredViewAsType(source, R.id.noAddressTv, "field 'noAddressTv'", TextView.class);
    target.receiverTv = Utils.findRequiredViewAsType(source, R.id.receiverTv, "field 'receiverTv'", TextView.class);
    target.addressTv = Utils.findRequiredViewAsType(source, R.id.addressTv, "field 'addressTv'", TextView.class);
    target.orderNameTv = Utils.findRequiredViewAsType(source, R.id.orderNameTv, "field 'orderNameTv'", TextView.class);
    target.hospitalNameTv = Utils.findRequiredViewAsType(source, R.id.hospitalNameTv, "field 'hospitalNameTv'", TextView.class);
    target.mList = Utils.findRequiredViewAsType(source, R.id.mList, "field 'mList'", ScrollListView.class);
    target.priceTv = Utils.findRequiredViewAsType(source, R.id.priceTv, "field 'priceTv'", TextView.class);
    target.logisticsPriceTv = Utils.findRequiredViewAsType(source, R.id.logisticsPriceTv, "field 'logisticsPriceTv'", TextView.class);
    target.payableTv = Utils.findRequiredViewAsType(source, R.id.payableTv, "field 'payableTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.payBt, "field 'payBt' and method 'onViewClicked'");
    target.payBt = Utils.castView(view, R.id.payBt, "field 'payBt'", Button.class);
    payBtView = view;
    // Debounced, so a rapid second tap on pay is ignored until the main thread posts back, rather
    // than starting a second save or payment request.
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
    SettlementActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so a second unbind fails at the check above.
    this.target = null;

    target.addressLl = null;
    target.noAddressTv = null;
    target.receiverTv = null;
    target.addressTv = null;
    target.orderNameTv = null;
    target.hospitalNameTv = null;
    target.mList = null;
    target.priceTv = null;
    target.logisticsPriceTv = null;
    target.payableTv = null;
    target.payBt = null;

    // Detaching the listeners releases the activity that their anonymous classes capture.
    addressLlView.setOnClickListener(null);
    addressLlView = null;
    payBtView.setOnClickListener(null);
    payBtView = null;
  }
}
