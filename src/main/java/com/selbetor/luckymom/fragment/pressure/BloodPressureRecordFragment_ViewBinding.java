/*
 * Looks up the fragment's three layout views by id, stores them in its fields, and clears them
 * again on unbind. ButterKnife.bind in initView creates this binding, and onDestroyView calls
 * unbind.
 */
package com.selbetor.luckymom.fragment.pressure;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.selbetor.luckymom.R;
import com.selbetor.luckymom.widget.qmui.EmptyView;

public class BloodPressureRecordFragment_ViewBinding implements Unbinder {
    private BloodPressureRecordFragment target;

    @UiThread
    public BloodPressureRecordFragment_ViewBinding(BloodPressureRecordFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the layout or the view has another type.
        target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.mEmptyView, "field 'mEmptyView'", EmptyView.class);
        target.mList = Utils.findRequiredViewAsType(source, R.id.mList, "field 'mList'", ListView.class);
        target.mBodySRL = Utils.findRequiredViewAsType(source, R.id.mBodySRL, "field 'mBodySRL'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BloodPressureRecordFragment target = this.target;
        // Because target is nulled on the first unbind, a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEmptyView = null;
        target.mList = null;
        target.mBodySRL = null;
    }
}
