/*
 * Binds LoginBaseFragment's view fields and click handlers to a layout, and undoes the binding on
 * unbind. The constructor looks up each required view by id, casts it and stores it on the target;
 * it fails with the quoted field or method name if a view is missing or of the wrong type. Seven
 * clickable views are kept in fields here, and each gets a DebouncingOnClickListener that forwards
 * to target.onViewClicked. unbind nulls the target's fields and detaches those listeners, and it
 * can run only once.
 */
package com.selbetor.luckymom.fragment.users;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selbetor.luckymom.R;
import com.selbetor.luckymom.widget.ClearEditText;

public class LoginBaseFragment_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind. A null value marks the binding as already cleared.
   */
  private LoginBaseFragment target;

  /**
   * Each of these view fields holds a clickable view so that unbind can remove its listener later.
   */
  private View view2131231021;

  private View view2131231624;

  private View view2131231666;

  private View view2131231689;

  private View view2131231315;

  private View view2131231277;

  private View view2131231053;

  @UiThread
  public LoginBaseFragment_ViewBinding(final LoginBaseFragment target, View source) {
    this.target = target;

    View view;
    target.hospitalTv = Utils.findRequiredViewAsType(source, R.id.hospitalTv, "field 'hospitalTv'", TextView.class);
    // Views that have a click handler use findRequiredView and then castView, so the same untyped
    // view can be stored on the target and also given a listener.
    view = Utils.findRequiredView(source, R.id.hospitalLl, "field 'hospitalLl' and method 'onViewClicked'");
    target.hospitalLl = Utils.castView(view, R.id.hospitalLl, "field 'hospitalLl'", LinearLayout.class);
    view2131231053 = view;
    // The debouncing listener ignores a rapid repeat tap, so onViewClicked does not run twice for
    // one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.wxRl = Utils.findRequiredViewAsType(source, R.id.wxRl, "field 'wxRl'", RelativeLayout.class);
    target.mobileEt = Utils.findRequiredViewAsType(source, R.id.mobileEt, "field 'mobileEt'", ClearEditText.class);
    target.checkCodeEt = Utils.findRequiredViewAsType(source, R.id.checkCodeEt, "field 'checkCodeEt'", EditText.class);
    target.passwordEt = Utils.findRequiredViewAsType(source, R.id.passwordEt, "field 'passwordEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.getVerificationCodeBt, "field 'getVerificationCodeBt' and method 'onViewClicked'");
    target.getVerificationCodeBt = Utils.castView(view, R.id.getVerificationCodeBt, "field 'getVerificationCodeBt'", Button.class);
    view2131231021 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.wxLoginIv, "field 'wxLoginIv' and method 'onViewClicked'");
    target.wxLoginIv = Utils.castView(view, R.id.wxLoginIv, "field 'wxLoginIv'", ImageView.class);
    view2131231666 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.agree_cb = Utils.findRequiredViewAsType(source, R.id.agree_cb, "field 'agree_cb'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.otherLoginBt, "field 'otherLoginBt' and method 'onViewClicked'");
    target.otherLoginBt = Utils.castView(view, R.id.otherLoginBt, "field 'otherLoginBt'", Button.class);
    view2131231277 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // phoneLogin, userAgreementTv and ysTv are only clickable. No field on the target holds them.
    view = Utils.findRequiredView(source, R.id.phoneLogin, "method 'onViewClicked'");
    view2131231315 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.userAgreementTv, "method 'onViewClicked'");
    view2131231624 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ysTv, "method 'onViewClicked'");
    view2131231689 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginBaseFragment target = this.target;
    // A second unbind throws here instead of working on state that is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so the check above catches any later call.
    this.target = null;

    target.hospitalTv = null;
    target.hospitalLl = null;
    target.wxRl = null;
    target.mobileEt = null;
    target.checkCodeEt = null;
    target.passwordEt = null;
    target.getVerificationCodeBt = null;
    target.wxLoginIv = null;
    target.agree_cb = null;
    target.otherLoginBt = null;

    // Removing each listener drops the views' references to the target before the fields are
    // nulled.
    view2131231053.setOnClickListener(null);
    view2131231053 = null;
    view2131231021.setOnClickListener(null);
    view2131231021 = null;
    view2131231666.setOnClickListener(null);
    view2131231666 = null;
    view2131231277.setOnClickListener(null);
    view2131231277 = null;
    view2131231315.setOnClickListener(null);
    view2131231315 = null;
    view2131231624.setOnClickListener(null);
    view2131231624 = null;
    view2131231689.setOnClickListener(null);
    view2131231689 = null;
  }
}
