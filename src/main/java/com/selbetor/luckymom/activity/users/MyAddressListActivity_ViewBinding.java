/*
 * Binds the list, the add button and the empty view of a MyAddressListActivity, and routes clicks
 * on the add button to onViewClicked. unbind clears the fields and detaches the click listener.
 */
package com.selbetor.luckymom.activity.users;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selbetor.luckymom.R;
import com.selbetor.luckymom.widget.qmui.EmptyView;

public class MyAddressListActivity_ViewBinding implements Unbinder {
  private MyAddressListActivity target;

  /**
   * The button view is kept separately so unbind can still remove its listener after the target's
   * fields are nulled.
   */
  private View addAddressTvView;

  @UiThread
  public MyAddressListActivity_ViewBinding(MyAddressListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyAddressListActivity_ViewBinding(final MyAddressListActivity target, View source) {
    this.target = target;

    target.mList = Utils.findRequiredViewAsType(source, R.id.mList, "field 'mList'", ListView.class);
    View view;
    // The view is looked up once as a plain View and then cast, so the field and the click
    // listener refer to the same instance.
    view = Utils.findRequiredView(source, R.id.addAddressTv, "field 'addAddressTv' and method 'onViewClicked'");
    target.addAddressTv = Utils.castView(view, R.id.addAddressTv, "field 'addAddressTv'", Button.class);
    addAddressTvView = view;
    // ButterKnife's debouncing listener drops repeated clicks that arrive in quick succession
    // before calling the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.mEmptyView, "field 'mEmptyView'", EmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyAddressListActivity target = this.target;
    // A second unbind throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mList = null;
    target.addAddressTv = null;
    target.mEmptyView = null;

    // Detaching the listener stops later clicks from reaching an activity whose bindings are gone.
    addAddressTvView.setOnClickListener(null);
    addAddressTvView = null;
  }
}
