/*
 * Binds the mList ListView of a QuickeningTheHistoryActivity by id and clears it on unbind.
 */
package com.selbetor.luckymom.activity.monitor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selbetor.luckymom.R;

public class QuickeningTheHistoryActivity_ViewBinding implements Unbinder {
  private QuickeningTheHistoryActivity target;

  @UiThread
  public QuickeningTheHistoryActivity_ViewBinding(QuickeningTheHistoryActivity target) {
    // Searches the activity window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuickeningTheHistoryActivity_ViewBinding(QuickeningTheHistoryActivity target,
      View source) {
    this.target = target;

    // Throws if R.id.mList is absent or is not a ListView.
    target.mList = Utils.findRequiredViewAsType(source, R.id.mList, "field 'mList'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuickeningTheHistoryActivity target = this.target;
    // Only one unbind is allowed. The first sets target to null, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mList = null;
  }
}
