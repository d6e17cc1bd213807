/*
 * Connects MovementHistoryActivity's mList field to the view with id R.id.mList, and clears that
 * field again on unbind.
 */
package com.selbetor.luckymom.activity.monitor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selbetor.luckymom.R;

public class MovementHistoryActivity_ViewBinding implements Unbinder {
    private MovementHistoryActivity target;

    @UiThread
    public MovementHistoryActivity_ViewBinding(MovementHistoryActivity target) {
        // Searches from the window's decor view, so the activity's content view must be set before
        // binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MovementHistoryActivity_ViewBinding(MovementHistoryActivity target, View source) {
        this.target = target;

        target.mList = Utils.findRequiredViewAsType(source, R.id.mList, "field 'mList'", ListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MovementHistoryActivity target = this.target;
        // A second unbind call throws, because the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mList = null;
    }
}
