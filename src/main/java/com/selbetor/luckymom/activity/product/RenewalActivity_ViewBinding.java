/*
 * Looks up RenewalActivity's views by id into its fields and sends taps on renewalBt to
 * onViewClicked. unbind clears the fields and the listener, and throws if called a second time.
 * The lookups throw when an id is not in the layout or has another type, so the binding must be
 * created after the content view is set.
 */
package com.selbetor.luckymom.activity.product;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selbetor.luckymom.R;
import com.selbetor.luckymom.widget.ScrollListView;

public class RenewalActivity_ViewBinding implements Unbinder {
  private RenewalActivity target;

  /**
   * Held apart from the field so unbind can remove the listener after renewalBt is nulled.
   */
  private View renewalBtView;

  @UiThread
  public RenewalActivity_ViewBinding(RenewalActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RenewalActivity_ViewBinding(final RenewalActivity target, View source) {
    this.target = target;

    View view;
    target.packageNameTv = Utils.findRequiredViewAsType(source, R.id.packageNameTv, "field 'packageNameTv'", TextView.class);
    target.endTimeTv = Utils.findRequiredViewAsType(source, R.id.endTimeTv, "field 'endTimeTv'", TextView.class);
    target.mList = Utils.findRequiredViewAsType(source, R.id.mList, "field 'mList'", ScrollListView.class);
    target.totalPriceTv = Utils.findRequiredViewAsType(source, R.id.totalPriceTv, "field 'totalPriceTv'", TextView.class);
    // Found as a plain View first, so the same reference serves both the cast field and the
    // listener.
    view = Utils.findRequiredView(source, R.id.renewalBt, "field 'renewalBt' and method 'onViewClicked'");
    target.renewalBt = Utils.castView(view, R.id.renewalBt, "field 'renewalBt'", Button.class);
    renewalBtView = view;
    // Debounced, so a rapid double tap does not call onViewClicked twice before the main thread
    // posts back.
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
    RenewalActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled first, so a repeat call fails at the check above.
    this.target = null;

    target.packageNameTv = null;
    target.endTimeTv = null;
    target.mList = null;
    target.totalPriceTv = null;
    target.renewalBt = null;

    renewalBtView.setOnClickListener(null);
    renewalBtView = null;
  }
}
