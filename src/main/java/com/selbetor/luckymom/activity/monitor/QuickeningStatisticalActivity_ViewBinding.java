/*
 * Binds the mList ListView of a QuickeningStatisticalActivity by id and releases it on unbind.
 */
package com.selbetor.luckymom.activity.monitor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selbetor.luckymom.R;

public class QuickeningStatisticalActivity_ViewBinding implements Unbinder {
    private QuickeningStatisticalActivity target;

    @UiThread
    public QuickeningStatisticalActivity_ViewBinding(QuickeningStatisticalActivity target) {
        // Uses the window's decor view as the search root.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public QuickeningStatisticalActivity_ViewBinding(QuickeningStatisticalActivity target, View source) {
        this.target = target;

        // Throws if R.id.mList is missing or is not a ListView.
        target.mList = Utils.findRequiredViewAsType(source, R.id.mList, "field 'mList'", ListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        QuickeningStatisticalActivity target = this.target;
        // Guards against unbinding twice, since the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the field stops the activity from holding the list view after unbind.
        target.mList = null;
    }
}
