/*
 * Binds NumberOfReadsUsedActivity's four views by id into its fields and routes submit clicks to
 * onViewClicked; unbind clears them again.
 */
package com.selbetor.luckymom.activity.monitor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selbetor.luckymom.R;

public class NumberOfReadsUsedActivity_ViewBinding implements Unbinder {
  private NumberOfReadsUsedActivity target;

  private View submitBtView;

  @UiThread
  public NumberOfReadsUsedActivity_ViewBinding(NumberOfReadsUsedActivity target) {
    // Without a given root, the activity's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NumberOfReadsUsedActivity_ViewBinding(final NumberOfReadsUsedActivity target,
      View source) {
    this.target = target;

    View view;
    target.beginTimeTv = Utils.findRequiredViewAsType(source, R.id.beginTimeTv, "field 'beginTimeTv'", TextView.class);
    target.costTimeTv = Utils.findRequiredViewAsType(source, R.id.costTimeTv, "field 'costTimeTv'", TextView.class);
    target.countTv = Utils.findRequiredViewAsType(source, R.id.countTv, "field 'countTv'", TextView.class);
    // The submit view is kept in submitBtView so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.submitBt, "field 'submitBt' and method 'onViewClicked'");
    target.submitBt = Utils.castView(view, R.id.submitBt, "field 'submitBt'", Button.class);
    submitBtView = view;
    // The debouncing listener ignores further clicks until the main looper has run once after the
    // first, so a quick double tap submits once.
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
    NumberOfReadsUsedActivity target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.beginTimeTv = null;
    target.costTimeTv = null;
    target.countTv = null;
    target.submitBt = null;

    // Removing the listener stops a late click from calling into an unbound activity.
    submitBtView.setOnClickListener(null);
    submitBtView = null;
  }
}
