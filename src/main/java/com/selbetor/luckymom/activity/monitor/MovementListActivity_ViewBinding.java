/*
 * Connects MovementListActivity's six view fields to their layout ids and routes clicks on timeTv
 * and completeBt to onViewClicked through debouncing listeners. unbind nulls the fields, detaches
 * both listeners, and throws if it is called a second time.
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

public class MovementListActivity_ViewBinding implements Unbinder {
    private MovementListActivity target;

    /**
     * Kept so unbind can remove the click listeners from the same views they were set on.
     */
    private View view781;
    private View view192;

    @UiThread
    public MovementListActivity_ViewBinding(MovementListActivity target) {
        // Searches from the window's decor view, so the activity's content view must be set before
        // this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MovementListActivity_ViewBinding(final MovementListActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws an exception naming this field and method if the layout lacks
        // the id.
        view = Utils.findRequiredView(source, R.id.timeTv, "field 'timeTv' and method 'onViewClicked'");
        target.timeTv = Utils.castView(view, R.id.timeTv, "field 'timeTv'", TextView.class);
        view781 = view;
        // DebouncingOnClickListener ignores further clicks that arrive in quick succession, so a
        // double tap does not call onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.typeTv = Utils.findRequiredViewAsType(source, R.id.typeTv, "field 'typeTv'", TextView.class);
        target.mList = Utils.findRequiredViewAsType(source, R.id.mList, "field 'mList'", ListView.class);
        target.countTv = Utils.findRequiredViewAsType(source, R.id.countTv, "field 'countTv'", TextView.class);
        target.valueTv = Utils.findRequiredViewAsType(source, R.id.valueTv, "field 'valueTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.completeBt, "field 'completeBt' and method 'onViewClicked'");
        target.completeBt = Utils.castView(view, R.id.completeBt, "field 'completeBt'", Button.class);
        view192 = view;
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
        MovementListActivity target = this.target;
        // A second unbind call throws, because the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.timeTv = null;
        target.typeTv = null;
        target.mList = null;
        target.countTv = null;
        target.valueTv = null;
        target.completeBt = null;

        // Detaching the listeners drops their references to target along with the views.
        view781.setOnClickListener(null);
        view781 = null;
        view192.setOnClickListener(null);
        view192 = null;
    }
}
