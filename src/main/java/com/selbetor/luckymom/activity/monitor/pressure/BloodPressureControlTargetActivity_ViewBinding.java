/*
 * Binds the views of BloodPressureControlTargetActivity's layout into its fields and routes clicks
 * on the two group tabs and the start button to onViewClicked. The constructor finds each required
 * view by id and casts it to the field type. Clickable views are also kept here so unbind can
 * remove their listeners. unbind may be called only once; a second call throws.
 */
package com.selbetor.luckymom.activity.monitor.pressure;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selbetor.luckymom.R;
import com.selbetor.luckymom.widget.ScrollListView;
import com.selbetor.luckymom.widget.qmui.textview.QMUISpanTouchFixTextView;

public class BloodPressureControlTargetActivity_ViewBinding implements Unbinder {
  private BloodPressureControlTargetActivity target;

  private View shuosouTvView;

  private View suzhangTvView;

  private View startBtView;

  @UiThread
  public BloodPressureControlTargetActivity_ViewBinding(BloodPressureControlTargetActivity target) {
    // The decor view root lets ids be found anywhere in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BloodPressureControlTargetActivity_ViewBinding(
      final BloodPressureControlTargetActivity target, View source) {
    this.target = target;

    View view;
    // These views are display-only, so they are bound without listeners or saved references.
    target.chineseNameTv = Utils.findRequiredViewAsType(source, R.id.chineseNameTv, "field 'chineseNameTv'", TextView.class);
    target.ageTv = Utils.findRequiredViewAsType(source, R.id.ageTv, "field 'ageTv'", TextView.class);
    target.weekTv = Utils.findRequiredViewAsType(source, R.id.weekTv, "field 'weekTv'", TextView.class);
    target.childbirthTimeTv = Utils.findRequiredViewAsType(source, R.id.childbirthTimeTv, "field 'childbirthTimeTv'", TextView.class);
    target.mList = Utils.findRequiredViewAsType(source, R.id.mList, "field 'mList'", ScrollListView.class);
    target.tieshiTv = Utils.findRequiredViewAsType(source, R.id.tieshiTv, "field 'tieshiTv'", QMUISpanTouchFixTextView.class);
    // Bound both as a field and as a click source, so the reference is kept for unbind.
    view = Utils.findRequiredView(source, R.id.shuosouTv, "field 'shuosouTv' and method 'onViewClicked'");
    target.shuosouTv = Utils.castView(view, R.id.shuosouTv, "field 'shuosouTv'", TextView.class);
    shuosouTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.suzhangTv, "field 'suzhangTv' and method 'onViewClicked'");
    target.suzhangTv = Utils.castView(view, R.id.suzhangTv, "field 'suzhangTv'", TextView.class);
    suzhangTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // startBt has no field in the activity; only its listener is attached, and the view is kept
    // solely so unbind can clear it.
    view = Utils.findRequiredView(source, R.id.startBt, "method 'onViewClicked'");
    startBtView = view;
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
    BloodPressureControlTargetActivity target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chineseNameTv = null;
    target.ageTv = null;
    target.weekTv = null;
    target.childbirthTimeTv = null;
    target.mList = null;
    target.tieshiTv = null;
    target.shuosouTv = null;
    target.suzhangTv = null;

    // Detaching listeners drops the callbacks that reference the activity.
    shuosouTvView.setOnClickListener(null);
    shuosouTvView = null;
    suzhangTvView.setOnClickListener(null);
    suzhangTvView = null;
    startBtView.setOnClickListener(null);
    startBtView = null;
  }
}
