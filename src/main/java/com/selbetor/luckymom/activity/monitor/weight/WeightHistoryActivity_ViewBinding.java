/*
 * Links the four views that WeightHistoryActivity marks with @BindView to their layout ids and
 * clears them on unbind. Each lookup is required, so a missing id or wrong view type fails at once
 * with the field name in the message.
 */
package com.selbetor.luckymom.activity.monitor.weight;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.selbetor.luckymom.R;
import com.selbetor.luckymom.widget.qmui.EmptyView;

public class WeightHistoryActivity_ViewBinding implements Unbinder {
  private WeightHistoryActivity target;

  @UiThread
  public WeightHistoryActivity_ViewBinding(WeightHistoryActivity target) {
    // With no explicit root, views are looked up in the window's decor view, so setContentView
    // must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WeightHistoryActivity_ViewBinding(WeightHistoryActivity target, View source) {
    this.target = target;

    target.mList = Utils.findRequiredViewAsType(source, R.id.mList, "field 'mList'", ListView.class);
    target.mBodySRL = Utils.findRequiredViewAsType(source, R.id.mBodySRL, "field 'mBodySRL'", SmartRefreshLayout.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.mEmptyView, "field 'mEmptyView'", EmptyView.class);
    target.msgTv = Utils.findRequiredViewAsType(source, R.id.msgTv, "field 'msgTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WeightHistoryActivity target = this.target;
    // A second unbind is rejected rather than silently ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.mList = null;
    target.mBodySRL = null;
    target.mEmptyView = null;
    target.msgTv = null;
  }
}
