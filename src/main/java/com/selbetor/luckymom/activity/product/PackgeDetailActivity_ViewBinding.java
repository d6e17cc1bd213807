/*
 * Connects PackgeDetailActivity's view fields to the views in its layout and sends taps on
 * addCartBt to the activity's onViewClicked. unbind undoes both. The constructor has to run after
 * the activity's content view is set, because each required lookup throws when its id is missing
 * or the view has another type. unbind works once; a second call throws.
 */
package com.selbetor.luckymom.activity.product;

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
import com.selbetor.luckymom.widget.ScrollListView;

public class PackgeDetailActivity_ViewBinding implements Unbinder {
  private PackgeDetailActivity target;

  /**
   * Kept so unbind can detach the click listener from the same view after the activity's addCartBt
   * field has been nulled.
   */
  private View addCartBtView;

  @UiThread
  public PackgeDetailActivity_ViewBinding(PackgeDetailActivity target) {
    // Uses the window's decor view as the root, so any view in the activity's window can be found
    // by id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PackgeDetailActivity_ViewBinding(final PackgeDetailActivity target, View source) {
    this.target = target;

    View view;
    target.imageIv = Utils.findRequiredViewAsType(source, R.id.imageIv, "field 'imageIv'", ImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.nameTv, "field 'nameTv'", TextView.class);
    target.packageTypeTv = Utils.findRequiredViewAsType(source, R.id.packageTypeTv, "field 'packageTypeTv'", TextView.class);
    target.descriptionTv = Utils.findRequiredViewAsType(source, R.id.descriptionTv, "field 'descriptionTv'", TextView.class);
    target.mList = Utils.findRequiredViewAsType(source, R.id.mList, "field 'mList'", ScrollListView.class);
    target.totalPriceTv = Utils.findRequiredViewAsType(source, R.id.totalPriceTv, "field 'totalPriceTv'", TextView.class);
    // The message names both the field and the method, so a missing addCartBt reports everything
    // that depends on it.
    view = Utils.findRequiredView(source, R.id.addCartBt, "field 'addCartBt' and method 'onViewClicked'");
    target.addCartBt = Utils.castView(view, R.id.addCartBt, "field 'addCartBt'", Button.class);
    addCartBtView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has posted back, so a
    // quick double tap calls onViewClicked once.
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
    PackgeDetailActivity target = this.target;
    // A second unbind stops here instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the activity is no longer referenced and a repeat call fails at
    // the check above.
    this.target = null;

    target.imageIv = null;
    target.nameTv = null;
    target.packageTypeTv = null;
    target.descriptionTv = null;
    target.mList = null;
    target.totalPriceTv = null;
    target.addCartBt = null;

    // Removing the listener drops the reference to the activity that the anonymous class holds.
    addCartBtView.setOnClickListener(null);
    addCartBtView = null;
  }
}
