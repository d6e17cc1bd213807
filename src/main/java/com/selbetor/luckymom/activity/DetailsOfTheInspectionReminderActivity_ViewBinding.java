/*
 * Binds the detail activity's views to its fields and sends clicks on the date text and the status
 * button to onViewClicked; ButterKnife.bind(this) in onCreate triggers it. The constructor looks
 * up each view by id and fails if one is missing or of the wrong type. unbind clears the fields
 * and the click listeners and may run only once.
 */
package com.selbetor.luckymom.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selbetor.luckymom.R;

public class DetailsOfTheInspectionReminderActivity_ViewBinding implements Unbinder {
  private DetailsOfTheInspectionReminderActivity target;

  /**
   * Kept so unbind can remove the click listener from the reminder date text.
   */
  private View view2131231389;

  /**
   * Kept so unbind can remove the click listener from the status button.
   */
  private View view2131230865;

  @UiThread
  public DetailsOfTheInspectionReminderActivity_ViewBinding(
      DetailsOfTheInspectionReminderActivity target) {
    // With no source view given, the activity's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DetailsOfTheInspectionReminderActivity_ViewBinding(
      final DetailsOfTheInspectionReminderActivity target, View source) {
    this.target = target;

    View view;
    target.numberTv = Utils.findRequiredViewAsType(source, R.id.numberTv, "field 'numberTv'", TextView.class);
    // Found as a plain View first so the same reference can be kept for unbind and also cast to
    // the field type.
    view = Utils.findRequiredView(source, R.id.remindTimeTv, "field 'remindTimeTv' and method 'onViewClicked'");
    target.remindTimeTv = Utils.castView(view, R.id.remindTimeTv, "field 'remindTimeTv'", TextView.class);
    view2131231389 = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.weeksTv = Utils.findRequiredViewAsType(source, R.id.weeksTv, "field 'weeksTv'", TextView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.contentTv, "field 'contentTv'", TextView.class);
    target.noticeTv = Utils.findRequiredViewAsType(source, R.id.noticeTv, "field 'noticeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.checkStatusBt, "field 'checkStatusBt' and method 'onViewClicked'");
    target.checkStatusBt = Utils.castView(view, R.id.checkStatusBt, "field 'checkStatusBt'", Button.class);
    view2131230865 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailsOfTheInspectionReminderActivity target = this.target;
    // A second call throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.numberTv = null;
    target.remindTimeTv = null;
    target.weeksTv = null;
    target.contentTv = null;
    target.noticeTv = null;
    target.checkStatusBt = null;

    // Removing the listeners stops the views from holding the activity through the anonymous
    // classes.
    view2131231389.setOnClickListener(null);
    view2131231389 = null;
    view2131230865.setOnClickListener(null);
    view2131230865 = null;
  }
}
