/*
 * Finds the views of the husband information layout inside a given root view and stores them in
 * the matching fields of a HusbandInformationFragment. It also routes clicks on ten of those views
 * to the fragment's single onViewClicked method. The constructor does every lookup and attaches
 * every listener at once. unbind undoes both: it clears the fragment's fields and detaches each
 * listener, and it may run only once.
 */
package com.selbetor.luckymom.fragment.document;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selbetor.luckymom.R;
import com.selbetor.luckymom.widget.ScrollGridView;

public class HusbandInformationFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind, so a null value marks the bindings as already
   * cleared.
   */
  private HusbandInformationFragment target;

  /**
   * Each private View field keeps one clickable view so unbind can still remove its listener after
   * the fragment's own fields are nulled; for disgustingHabitLl it is the only reference kept,
   * since the fragment has no field for that view.
   */
  private View birthdayTvView;

  private View idTypeTvView;

  private View nationalityTvView;

  private View jiguanTvView;

  private View ethnicTvView;

  private View educationTvView;

  private View householdaddressTvView;

  private View householdRegistrationTypeTvView;

  private View careerTvView;

  private View disgustingHabitLlView;

  /**
   * A lookup throws, naming the field or method, if its id is missing from source or the view has
   * the wrong type, so the layout must contain all seventeen ids; this must run on the UI thread.
   */
  @UiThread
  public HusbandInformationFragment_ViewBinding(final HusbandInformationFragment target,
      View source) {
    this.target = target;

    // Reused for each clickable view: the view is found once, cast into the fragment field,
    // remembered in its own field, then given a listener.
    View view;
    target.chineseNameEt = Utils.findRequiredViewAsType(source, R.id.chineseNameEt, "field 'chineseNameEt'", EditText.class);
    target.mobileEt = Utils.findRequiredViewAsType(source, R.id.mobileEt, "field 'mobileEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.birthdayTv, "field 'birthdayTv' and method 'onViewClicked'");
    target.birthdayTv = Utils.castView(view, R.id.birthdayTv, "field 'birthdayTv'", TextView.class);
    birthdayTvView = view;
    // Every listener forwards to the same onViewClicked, which receives the clicked view and must
    // tell the ten sources apart by itself; the debouncing base ignores further clicks, here or on
    // any other such listener, until the main thread has handled the previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.idTypeTv, "field 'idTypeTv' and method 'onViewClicked'");
    target.idTypeTv = Utils.castView(view, R.id.idTypeTv, "field 'idTypeTv'", TextView.class);
    idTypeTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The view is looked up by the id idNumberTv but stored as an EditText, so that id must name
    // an EditText in the layout.
    target.idNumberEt = Utils.findRequiredViewAsType(source, R.id.idNumberTv, "field 'idNumberEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.nationalityTv, "field 'nationalityTv' and method 'onViewClicked'");
    target.nationalityTv = Utils.castView(view, R.id.nationalityTv, "field 'nationalityTv'", TextView.class);
    nationalityTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.jiguanTv, "field 'jiguanTv' and method 'onViewClicked'");
    target.jiguanTv = Utils.castView(view, R.id.jiguanTv, "field 'jiguanTv'", TextView.class);
    jiguanTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ethnicTv, "field 'ethnicTv' and method 'onViewClicked'");
    target.ethnicTv = Utils.castView(view, R.id.ethnicTv, "field 'ethnicTv'", TextView.class);
    ethnicTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.educationTv, "field 'educationTv' and method 'onViewClicked'");
    target.educationTv = Utils.castView(view, R.id.educationTv, "field 'educationTv'", TextView.class);
    educationTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.householdaddressTv, "field 'householdaddressTv' and method 'onViewClicked'");
    target.householdaddressTv = Utils.castView(view, R.id.householdaddressTv, "field 'householdaddressTv'", TextView.class);
    householdaddressTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.householdRegistrationTypeTv, "field 'householdRegistrationTypeTv' and method 'onViewClicked'");
    target.householdRegistrationTypeTv = Utils.castView(view, R.id.householdRegistrationTypeTv, "field 'householdRegistrationTypeTv'", TextView.class);
    householdRegistrationTypeTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.careerTv, "field 'careerTv' and method 'onViewClicked'");
    target.careerTv = Utils.castView(view, R.id.careerTv, "field 'careerTv'", TextView.class);
    careerTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.husbandWorkplaceEt = Utils.findRequiredViewAsType(source, R.id.husbandWorkplaceEt, "field 'husbandWorkplaceEt'", EditText.class);
    target.disgustingHabitIv = Utils.findRequiredViewAsType(source, R.id.disgustingHabitIv, "field 'disgustingHabitIv'", ImageView.class);
    target.disgustingHabitGv = Utils.findRequiredViewAsType(source, R.id.disgustingHabitGv, "field 'disgustingHabitGv'", ScrollGridView.class);
    target.disgustingHabitEt = Utils.findRequiredViewAsType(source, R.id.disgustingHabitEt, "field 'disgustingHabitEt'", EditText.class);
    // The description names only the method because this view is not stored in the fragment; only
    // its listener and disgustingHabitLlView refer to it.
    view = Utils.findRequiredView(source, R.id.disgustingHabitLl, "method 'onViewClicked'");
    disgustingHabitLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Nulls the target reference first, so a second call throws instead of clearing again; any
   * override must call this version.
   */
  @Override
  @CallSuper
  public void unbind() {
    HusbandInformationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's view fields stops it from holding the torn-down view tree.
    target.chineseNameEt = null;
    target.mobileEt = null;
    target.birthdayTv = null;
    target.idTypeTv = null;
    target.idNumberEt = null;
    target.nationalityTv = null;
    target.jiguanTv = null;
    target.ethnicTv = null;
    target.educationTv = null;
    target.householdaddressTv = null;
    target.householdRegistrationTypeTv = null;
    target.careerTv = null;
    target.husbandWorkplaceEt = null;
    target.disgustingHabitIv = null;
    target.disgustingHabitGv = null;
    target.disgustingHabitEt = null;

    // Each anonymous listener captures the fragment, so detaching the listeners keeps the views
    // from holding it; each private View field is then nulled too.
    birthdayTvView.setOnClickListener(null);
    birthdayTvView = null;
    idTypeTvView.setOnClickListener(null);
    idTypeTvView = null;
    nationalityTvView.setOnClickListener(null);
    nationalityTvView = null;
    jiguanTvView.setOnClickListener(null);
    jiguanTvView = null;
    ethnicTvView.setOnClickListener(null);
    ethnicTvView = null;
    educationTvView.setOnClickListener(null);
    educationTvView = null;
    householdaddressTvView.setOnClickListener(null);
    householdaddressTvView = null;
    householdRegistrationTypeTvView.setOnClickListener(null);
    householdRegistrationTypeTvView = null;
    careerTvView.setOnClickListener(null);
    careerTvView = null;
    disgustingHabitLlView.setOnClickListener(null);
    disgustingHabitLlView = null;
  }
}
