/*
 * Connects BloodPressureActivity's annotated fields to views found under a root view, which
 * defaults to the window's decor view, and routes clicks on the data row, time text and save
 * button to onViewClicked. The three clickable views are kept so unbind can detach their
 * listeners. unbind clears every field and the target, and a second call throws
 * IllegalStateException.
 */
package com.selbetor.luckymom.activity.monitor;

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

public class BloodPressureActivity_ViewBinding implements Unbinder {
  private BloodPressureActivity target;

  private View dataLlView;
  private View timeTvView;
  private View saveBtView;

  @UiThread
  public BloodPressureActivity_ViewBinding(BloodPressureActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BloodPressureActivity_ViewBinding(final BloodPressureActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is missing or the view has another type, so the
    // layout must hold all six ids.
    target.ssTv = Utils.findRequiredViewAsType(source, R.id.ssTv, "field 'ssTv'", TextView.class);
    target.szTv = Utils.findRequiredViewAsType(source, R.id.szTv, "field 'szTv'", TextView.class);
    target.xlTv = Utils.findRequiredViewAsType(source, R.id.xlTv, "field 'xlTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.dataLl, "field 'dataLl' and method 'onViewClicked'");
    target.dataLl = Utils.castView(view, R.id.dataLl, "field 'dataLl'", LinearLayout.class);
    dataLlView = view;
    // DebouncingOnClickListener stops a quick double tap from calling onViewClicked twice, so, for
    // example, one tap on save starts one upload.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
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
  }

  @Override
  @CallSuper
  public void unbind() {
    BloodPressureActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes a later unbind call fail at the check above.
    this.target = null;

    target.ssTv = null;
    target.szTv = null;
    target.xlTv = null;
    target.dataLl = null;
    target.timeTv = null;
    target.saveBt = null;

    dataLlView.setOnClickListener(null);
    dataLlView = null;
    timeTvView.setOnClickListener(null);
    timeTvView = null;
    saveBtView.setOnClickListener(null);
    saveBtView = null;
  }
}
