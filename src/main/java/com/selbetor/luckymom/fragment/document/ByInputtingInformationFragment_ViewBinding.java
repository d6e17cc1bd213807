/*
 * Wires the views of ByInputtingInformationFragment's layout into its fields and routes taps on
 * them to it. The constructor looks up each required id in the given root view and stores it on
 * the target. For the seven picker rows it also attaches a listener that calls
 * target.onViewClicked with the tapped view; the two EditTexts are bound without listeners. unbind
 * reverses this once: it clears the target's fields and the listeners and drops every reference
 * the binding held, after which a second call throws.
 */
package com.selbetor.luckymom.fragment.document;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selbetor.luckymom.R;

/**
 * Binds the archive-info fields and sends taps on the picker rows to onViewClicked. Every id must
 * exist in the layout, or the constructor throws.
 */
public class ByInputtingInformationFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. It is set in the constructor and nulled by unbind, which uses that
   * null to tell that it has already run.
   */
  private ByInputtingInformationFragment target;

  /**
   * Raw references to the seven clickable rows, kept apart from the target's fields so unbind can
   * still remove their listeners after it has nulled those fields.
   */
  private View lastMenstrualTvView;
  private View expectedDateTvView;
  private View cityTvView;
  private View hospitalNameTvView;
  private View departmentNameTvView;
  private View doctorNameTvView;
  private View relationshipTvView;

  /**
   * Runs on the UI thread, after the fragment's layout has been inflated into source. For each
   * picker row it finds the view, casts it to TextView into the target field, keeps it here, then
   * sets a DebouncingOnClickListener, which ignores a tap that lands before an earlier one has
   * been handled. The listener passes the view itself, so onViewClicked tells the rows apart by
   * id.
   */
  @UiThread
  public ByInputtingInformationFragment_ViewBinding(final ByInputtingInformationFragment target, View source) {
    this.target = target;

    View view;
    // The description string is only used in the error message when the id is missing or the view
    // has the wrong type.
    view = Utils.findRequiredView(source, R.id.lastMenstrualTv, "field 'lastMenstrualTv' and method 'onViewClicked'");
    target.lastMenstrualTv = Utils.castView(view, R.id.lastMenstrualTv, "field 'lastMenstrualTv'", TextView.class);
    lastMenstrualTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.expectedDateTv, "field 'expectedDateTv' and method 'onViewClicked'");
    target.expectedDateTv = Utils.castView(view, R.id.expectedDateTv, "field 'expectedDateTv'", TextView.class);
    expectedDateTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cityTv, "field 'cityTv' and method 'onViewClicked'");
    target.cityTv = Utils.castView(view, R.id.cityTv, "field 'cityTv'", TextView.class);
    cityTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hospitalNameTv, "field 'hospitalNameTv' and method 'onViewClicked'");
    target.hospitalNameTv = Utils.castView(view, R.id.hospitalNameTv, "field 'hospitalNameTv'", TextView.class);
    hospitalNameTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.departmentNameTv, "field 'departmentNameTv' and method 'onViewClicked'");
    target.departmentNameTv = Utils.castView(view, R.id.departmentNameTv, "field 'departmentNameTv'", TextView.class);
    departmentNameTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.doctorNameTv, "field 'doctorNameTv' and method 'onViewClicked'");
    target.doctorNameTv = Utils.castView(view, R.id.doctorNameTv, "field 'doctorNameTv'", TextView.class);
    doctorNameTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.relationshipTv, "field 'relationshipTv' and method 'onViewClicked'");
    target.relationshipTv = Utils.castView(view, R.id.relationshipTv, "field 'relationshipTv'", TextView.class);
    relationshipTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These two are fields only, with no click method, so no View reference is kept for them and
    // unbind has no listener to remove.
    target.emergencyContactEt = Utils.findRequiredViewAsType(source, R.id.emergencyContactEt, "field 'emergencyContactEt'", EditText.class);
    target.contactMobileEt = Utils.findRequiredViewAsType(source, R.id.contactMobileEt, "field 'contactMobileEt'", EditText.class);
  }

  /**
   * The target is detached first, then its nine fields are nulled, then each row's listener is
   * removed and its reference dropped, so neither the views nor this object keep the fragment
   * reachable; a second call finds target null and throws.
   */
  @Override
  @CallSuper
  public void unbind() {
    ByInputtingInformationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lastMenstrualTv = null;
    target.expectedDateTv = null;
    target.cityTv = null;
    target.hospitalNameTv = null;
    target.departmentNameTv = null;
    target.doctorNameTv = null;
    target.relationshipTv = null;
    target.emergencyContactEt = null;
    target.contactMobileEt = null;

    lastMenstrualTvView.setOnClickListener(null);
    lastMenstrualTvView = null;
    expectedDateTvView.setOnClickListener(null);
    expectedDateTvView = null;
    cityTvView.setOnClickListener(null);
    cityTvView = null;
    hospitalNameTvView.setOnClickListener(null);
    hospitalNameTvView = null;
    departmentNameTvView.setOnClickListener(null);
    departmentNameTvView = null;
    doctorNameTvView.setOnClickListener(null);
    doctorNameTvView = null;
    relationshipTvView.setOnClickListener(null);
    relationshipTvView = null;
  }
}
