/*
 * Binds SymptomsActivity's time label, list and complete button by id and sends clicks on the
 * label and the button to onViewClicked; unbind clears the fields and listeners.
 */
package com.selbetor.luckymom.activity.monitor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selbetor.luckymom.R;

public class SymptomsActivity_ViewBinding implements Unbinder {
  private SymptomsActivity target;

  private View timeTvView;

  private View completeBtView;

  @UiThread
  public SymptomsActivity_ViewBinding(SymptomsActivity target) {
    // Without a given root, the activity's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SymptomsActivity_ViewBinding(final SymptomsActivity target, View source) {
    this.target = target;

    View view;
    // timeTv is both a field and a click target; its view is kept so unbind can remove the
    // listener.
    view = Utils.findRequiredView(source, R.id.timeTv, "field 'timeTv' and method 'onViewClicked'");
    target.timeTv = Utils.castView(view, R.id.timeTv, "field 'timeTv'", TextView.class);
    timeTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on, since onViewClicked tells the two targets apart by id.
        target.onViewClicked(p0);
      }
    });
    // The list gets no click wiring here; the activity sets its item listener itself.
    target.mList = Utils.findRequiredViewAsType(source, R.id.mList, "field 'mList'", ListView.class);
    view = Utils.findRequiredView(source, R.id.completeBt, "field 'completeBt' and method 'onViewClicked'");
    target.completeBt = Utils.castView(view, R.id.completeBt, "field 'completeBt'", Button.class);
    completeBtView = view;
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
    SymptomsActivity target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.timeTv = null;
    target.mList = null;
    target.completeBt = null;

    // Both click listeners are removed so a late tap cannot reach the unbound activity.
    timeTvView.setOnClickListener(null);
    timeTvView = null;
    completeBtView.setOnClickListener(null);
    completeBtView = null;
  }
}
