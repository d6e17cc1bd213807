/*
 * Connects the mList field of BloodPressureHistoryActivity to the layout's R.id.mList ListView and
 * releases that reference when unbind is called.
 */
package com.selbetor.luckymom.activity.monitor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selbetor.luckymom.R;

public class BloodPressureHistoryActivity_ViewBinding implements Unbinder {
    private BloodPressureHistoryActivity target;

    @UiThread
    public BloodPressureHistoryActivity_ViewBinding(BloodPressureHistoryActivity target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BloodPressureHistoryActivity_ViewBinding(BloodPressureHistoryActivity target, View source) {
        this.target = target;

        // Fails with an exception that names the field if no ListView with this id is present in
        // the layout.
        target.mList = Utils.findRequiredViewAsType(source, R.id.mList, "field 'mList'", ListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BloodPressureHistoryActivity target = this.target;
        // The first unbind sets target to null, so calling unbind again throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mList = null;
    }
}
