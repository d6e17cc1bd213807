/*
 * Connects SetTheCenterActivity's layout to its fields and its click handler. The constructor
 * looks up four views into the activity's fields and gives each of five rows a debouncing listener
 * that forwards to onViewClicked. It keeps those row views so that unbind can detach their
 * listeners. unbind nulls every field and listener, and it may run only once.
 */
package com.selbetor.luckymom.fragment.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selbetor.luckymom.R;

public class SetTheCenterActivity_ViewBinding implements Unbinder {
  private SetTheCenterActivity target;

  private View bluetoothRlView;
  private View theCacheRlView;
  private View logoutBtView;
  private View aboutUsRlView;
  private View versionRlView;

  @UiThread
  public SetTheCenterActivity_ViewBinding(SetTheCenterActivity target) {
    // The single-argument form binds against the window's decor view, so setContentView must
    // already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetTheCenterActivity_ViewBinding(final SetTheCenterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or has another type; the quoted text
    // names the field in that error.
    target.bluetoothTv = Utils.findRequiredViewAsType(source, R.id.bluetoothTv, "field 'bluetoothTv'", TextView.class);
    target.theCacheTv = Utils.findRequiredViewAsType(source, R.id.theCacheTv, "field 'theCacheTv'", TextView.class);
    target.versionTv = Utils.findRequiredViewAsType(source, R.id.versionTv, "field 'versionTv'", TextView.class);
    target.noticeSw = Utils.findRequiredViewAsType(source, R.id.noticeSw, "field 'noticeSw'", Switch.class);
    // The local view variable is reused for each row, and the matching field keeps that row's
    // reference for unbind.
    view = Utils.findRequiredView(source, R.id.bluetoothRl, "method 'onViewClicked'");
    bluetoothRlView = view;
    // DebouncingOnClickListener ignores repeat taps that arrive before the current click has been
    // handled, so onViewClicked does not run twice for a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.theCacheRl, "method 'onViewClicked'");
    theCacheRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.logoutBt, "method 'onViewClicked'");
    logoutBtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.aboutUsRl, "method 'onViewClicked'");
    aboutUsRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.versionRl, "method 'onViewClicked'");
    versionRlView = view;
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
    SetTheCenterActivity target = this.target;
    // Clearing target first makes a second unbind throw rather than pass silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bluetoothTv = null;
    target.theCacheTv = null;
    target.versionTv = null;
    target.noticeSw = null;

    // Listeners are removed so that the rows can no longer call into the finished activity.
    bluetoothRlView.setOnClickListener(null);
    bluetoothRlView = null;
    theCacheRlView.setOnClickListener(null);
    theCacheRlView = null;
    logoutBtView.setOnClickListener(null);
    logoutBtView = null;
    aboutUsRlView.setOnClickListener(null);
    aboutUsRlView = null;
    versionRlView.setOnClickListener(null);
    versionRlView = null;
  }
}
