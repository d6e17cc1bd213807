/*
 * Binds TheBasicInformationFragment to its layout through ButterKnife. The constructor finds each
 * required view in source and assigns it to the fragment's field. It gives each of the nine
 * selectable rows a debouncing click listener that forwards to onViewClicked. The two EditText
 * inputs get no listener. unbind reverses this by nulling the fragment's fields and removing each
 * listener, and it can succeed only once.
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

public class TheBasicInformationFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; set to null by unbind, which is how a repeated unbind is detected.
   */
  private TheBasicInformationFragment target;

  /**
   * Each of the nine view fields keeps one clickable row so unbind can still reach it after the
   * fragment's own field is cleared.
   */
  private View view2131231065;

  private View view2131231243;

  private View view2131230977;

  private View view2131230963;

  private View view2131230851;

  private View view2131231059;

  private View view2131231118;

  private View view2131231058;

  private View view2131230768;

  @UiThread
  public TheBasicInformationFragment_ViewBinding(final TheBasicInformationFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails with this description if the layout lacks the id, so a renamed id
    // breaks here rather than as a later null.
    view = Utils.findRequiredView(source, R.id.idTypeTv, "field 'idTypeTv' and method 'onViewClicked'");
    // castView checks the view's type and names the field in its error if it is not a TextView.
    target.idTypeTv = Utils.castView(view, R.id.idTypeTv, "field 'idTypeTv'", TextView.class);
    view2131231065 = view;
    // The debouncing listener drops taps that arrive in quick succession, so a double tap does not
    // reach onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Text inputs are only found and cast; save reads their text directly, so no click handler is
    // needed.
    target.idNumberEt = Utils.findRequiredViewAsType(source, R.id.idNumberEt, "field 'idNumberEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.nationalityTv, "field 'nationalityTv' and method 'onViewClicked'");
    target.nationalityTv = Utils.castView(view, R.id.nationalityTv, "field 'nationalityTv'", TextView.class);
    view2131231243 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ethnicTv, "field 'ethnicTv' and method 'onViewClicked'");
    target.ethnicTv = Utils.castView(view, R.id.ethnicTv, "field 'ethnicTv'", TextView.class);
    view2131230977 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.educationTv, "field 'educationTv' and method 'onViewClicked'");
    target.educationTv = Utils.castView(view, R.id.educationTv, "field 'educationTv'", TextView.class);
    view2131230963 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.careerTv, "field 'careerTv' and method 'onViewClicked'");
    target.careerTv = Utils.castView(view, R.id.careerTv, "field 'careerTv'", TextView.class);
    view2131230851 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.jiguanTv, "field 'jiguanTv' and method 'onViewClicked'");
    target.jiguanTv = Utils.castView(view, R.id.jiguanTv, "field 'jiguanTv'", TextView.class);
    view2131231118 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.householdRegistrationTypeTv, "field 'householdRegistrationTypeTv' and method 'onViewClicked'");
    target.householdRegistrationTypeTv = Utils.castView(view, R.id.householdRegistrationTypeTv, "field 'householdRegistrationTypeTv'", TextView.class);
    view2131231058 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.householdaddressTv, "field 'householdaddressTv' and method 'onViewClicked'");
    target.householdaddressTv = Utils.castView(view, R.id.householdaddressTv, "field 'householdaddressTv'", TextView.class);
    view2131231059 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.addressPTv, "field 'addressPTv' and method 'onViewClicked'");
    target.addressPTv = Utils.castView(view, R.id.addressPTv, "field 'addressPTv'", TextView.class);
    view2131230768 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.addressEt = Utils.findRequiredViewAsType(source, R.id.addressEt, "field 'addressEt'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TheBasicInformationFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so any later call fails the check above.
    this.target = null;

    target.idTypeTv = null;
    target.idNumberEt = null;
    target.nationalityTv = null;
    target.ethnicTv = null;
    target.educationTv = null;
    target.careerTv = null;
    target.jiguanTv = null;
    target.householdRegistrationTypeTv = null;
    target.householdaddressTv = null;
    target.addressPTv = null;
    target.addressEt = null;

    // Listeners are removed through the kept references because the fragment's fields were already
    // nulled above.
    view2131231065.setOnClickListener(null);
    view2131231065 = null;
    view2131231243.setOnClickListener(null);
    view2131231243 = null;
    view2131230977.setOnClickListener(null);
    view2131230977 = null;
    view2131230963.setOnClickListener(null);
    view2131230963 = null;
    view2131230851.setOnClickListener(null);
    view2131230851 = null;
    view2131231118.setOnClickListener(null);
    view2131231118 = null;
    view2131231058.setOnClickListener(null);
    view2131231058 = null;
    view2131231059.setOnClickListener(null);
    view2131231059 = null;
    view2131230768.setOnClickListener(null);
    view2131230768 = null;
  }
}
