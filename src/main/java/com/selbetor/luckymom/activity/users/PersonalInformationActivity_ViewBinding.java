/*
 * Wires PersonalInformationActivity's views. The constructor finds each required view in the root,
 * stores it in the activity's field, and for the six clickable ids attaches a debouncing listener
 * that forwards to onViewClicked. It keeps its own reference to every clickable view, including
 * the four that have no activity field, so unbind can remove those listeners after nulling the
 * activity's fields.
 */
package com.selbetor.luckymom.activity.users;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selbetor.luckymom.R;
import com.selbetor.luckymom.widget.qmui.QMUIRadiusImageView;

/**
 * Binds the profile rows and the phone-change form. Every click goes to onViewClicked, which has
 * to tell the views apart by id.
 */
public class PersonalInformationActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null here means unbind already ran.
   */
  private PersonalInformationActivity target;

  /**
   * Held only so unbind can remove the listeners; nickNameRl, nameRl, phoneRl and changeMobileBt
   * have no field in the activity.
   */
  private View photoCivView;
  private View getVerificationCodeBtView;
  private View nickNameRlView;
  private View nameRlView;
  private View phoneRlView;
  private View changeMobileBtView;

  @UiThread
  public PersonalInformationActivity_ViewBinding(PersonalInformationActivity target) {
    // Without a root, the search covers the window's decor view, so the content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalInformationActivity_ViewBinding(final PersonalInformationActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the message names both the field and the
    // method so a layout mismatch is easy to trace.
    view = Utils.findRequiredView(source, R.id.photoCiv, "field 'photoCiv' and method 'onViewClicked'");
    // castView checks that the found view is a QMUIRadiusImageView before it is assigned.
    target.photoCiv = Utils.castView(view, R.id.photoCiv, "field 'photoCiv'", QMUIRadiusImageView.class);
    photoCivView = view;
    // ButterKnife's debouncing listener ignores a click that arrives before the main thread has
    // run the re-enable step posted by the previous click, so a quick double tap tends to reach
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.nickNameTv = Utils.findRequiredViewAsType(source, R.id.nickNameTv, "field 'nickNameTv'", TextView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.nameTv, "field 'nameTv'", TextView.class);
    target.phoneTv = Utils.findRequiredViewAsType(source, R.id.phoneTv, "field 'phoneTv'", TextView.class);
    target.changeMobileLl = Utils.findRequiredViewAsType(source, R.id.changeMobileLl, "field 'changeMobileLl'", LinearLayout.class);
    target.mobileEt = Utils.findRequiredViewAsType(source, R.id.mobileEt, "field 'mobileEt'", EditText.class);
    target.checkCodeEt = Utils.findRequiredViewAsType(source, R.id.checkCodeEt, "field 'checkCodeEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.getVerificationCodeBt, "field 'getVerificationCodeBt' and method 'onViewClicked'");
    target.getVerificationCodeBt = Utils.castView(view, R.id.getVerificationCodeBt, "field 'getVerificationCodeBt'", Button.class);
    getVerificationCodeBtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The rows are bound only for clicks, so they are found without a cast and kept only in this
    // class.
    view = Utils.findRequiredView(source, R.id.nickNameRl, "method 'onViewClicked'");
    nickNameRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.nameRl, "method 'onViewClicked'");
    nameRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.phoneRl, "method 'onViewClicked'");
    phoneRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.changeMobileBt, "method 'onViewClicked'");
    changeMobileBtView = view;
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
    PersonalInformationActivity target = this.target;
    // A second unbind is refused rather than clearing an already cleared binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.photoCiv = null;
    target.nickNameTv = null;
    target.nameTv = null;
    target.phoneTv = null;
    target.changeMobileLl = null;
    target.mobileEt = null;
    target.checkCodeEt = null;
    target.getVerificationCodeBt = null;

    // Listeners are removed before the references are dropped so a late click cannot call
    // onViewClicked on the unbound activity.
    photoCivView.setOnClickListener(null);
    photoCivView = null;
    getVerificationCodeBtView.setOnClickListener(null);
    getVerificationCodeBtView = null;
    nickNameRlView.setOnClickListener(null);
    nickNameRlView = null;
    nameRlView.setOnClickListener(null);
    nameRlView = null;
    phoneRlView.setOnClickListener(null);
    phoneRlView = null;
    changeMobileBtView.setOnClickListener(null);
    changeMobileBtView = null;
  }
}
