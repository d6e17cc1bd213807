/*
 * Connects the address form's views to an AddAddressActivity and releases them again. The
 * constructor finds each required view by id under the given root, casts it and stores it in the
 * activity's field. The area row also gets a debounced click listener that calls onViewClicked.
 * unbind clears the same fields and that listener, and it may run only once.
 */
package com.selbetor.luckymom.activity.users;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selbetor.luckymom.R;

/**
 * Binds the address form and sends taps on the area row to onViewClicked. Saving goes through
 * the top bar, so no other view has a listener here.
 */
public class AddAddressActivity_ViewBinding implements Unbinder {
  /**
   * Set while the bindings are live and nulled by unbind, which is how a second unbind is
   * detected.
   */
  private AddAddressActivity target;

  /**
   * Kept only so unbind can take the click listener off the area row.
   */
  private View areaTvView;

  @UiThread
  public AddAddressActivity_ViewBinding(AddAddressActivity target) {
    // Searches the whole window's decor view, so it only finds the form after setContentView has
    // run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddAddressActivity_ViewBinding(final AddAddressActivity target, View source) {
    this.target = target;

    View view;
    target.nameEt = Utils.findRequiredViewAsType(source, R.id.nameEt, "field 'nameEt'", EditText.class);
    target.mobileEt = Utils.findRequiredViewAsType(source, R.id.mobileEt, "field 'mobileEt'", EditText.class);
    // The view is fetched untyped and cast separately because the same instance also gets the
    // listener. The description text goes into the exception if the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.areaTv, "field 'areaTv' and method 'onViewClicked'");
    target.areaTv = Utils.castView(view, R.id.areaTv, "field 'areaTv'", TextView.class);
    areaTvView = view;
    // Taps that arrive before the previous click has been handled are dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.addressEt = Utils.findRequiredViewAsType(source, R.id.addressEt, "field 'addressEt'", EditText.class);
    target.isDefaultCb = Utils.findRequiredViewAsType(source, R.id.isDefaultCb, "field 'isDefaultCb'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddAddressActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameEt = null;
    target.mobileEt = null;
    target.areaTv = null;
    target.addressEt = null;
    target.isDefaultCb = null;

    // Removing the listener drops the anonymous listener's reference to the activity.
    areaTvView.setOnClickListener(null);
    areaTvView = null;
  }
}
