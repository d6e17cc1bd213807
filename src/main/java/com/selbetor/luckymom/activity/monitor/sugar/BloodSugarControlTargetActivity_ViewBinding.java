/*
 * Binds the view fields of BloodSugarControlTargetActivity to their ids, wires the start button to
 * onViewClicked, and undoes both in unbind. The one-argument constructor binds against the
 * activity's decor view. The two-argument constructor does the lookups, and each lookup throws if
 * the id is missing or the view has the wrong type. unbind nulls target first, so a second call
 * throws IllegalStateException.
 */
package com.selbetor.luckymom.activity.monitor.sugar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selbetor.luckymom.R;
import com.selbetor.luckymom.widget.ScrollListView;
import com.selbetor.luckymom.widget.qmui.textview.QMUISpanTouchFixTextView;

public class BloodSugarControlTargetActivity_ViewBinding implements Unbinder {
    private BloodSugarControlTargetActivity target;

    /**
     * Kept so unbind can remove the click listener from the start button.
     */
    private View view2131231486;

    @UiThread
    public BloodSugarControlTargetActivity_ViewBinding(BloodSugarControlTargetActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BloodSugarControlTargetActivity_ViewBinding(final BloodSugarControlTargetActivity target, View source) {
        this.target = target;

        View view;
        target.chineseNameTv = Utils.findRequiredViewAsType(source, R.id.chineseNameTv, "field 'chineseNameTv'", TextView.class);
        target.ageTv = Utils.findRequiredViewAsType(source, R.id.ageTv, "field 'ageTv'", TextView.class);
        target.weekTv = Utils.findRequiredViewAsType(source, R.id.weekTv, "field 'weekTv'", TextView.class);
        target.childbirthTimeTv = Utils.findRequiredViewAsType(source, R.id.childbirthTimeTv, "field 'childbirthTimeTv'", TextView.class);
        target.mList = Utils.findRequiredViewAsType(source, R.id.mList, "field 'mList'", ScrollListView.class);
        // Looked up once as a plain View, so the same instance serves both the startBt field and
        // the click listener.
        view = Utils.findRequiredView(source, R.id.startBt, "field 'startBt' and method 'onViewClicked'");
        target.startBt = Utils.castView(view, R.id.startBt, "field 'startBt'", Button.class);
        view2131231486 = view;
        // DebouncingOnClickListener ignores further taps until the main thread has handled the
        // previous one, so a quick double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.tieshiTv = Utils.findRequiredViewAsType(source, R.id.tieshiTv, "field 'tieshiTv'", QMUISpanTouchFixTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BloodSugarControlTargetActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.chineseNameTv = null;
        target.ageTv = null;
        target.weekTv = null;
        target.childbirthTimeTv = null;
        target.mList = null;
        target.startBt = null;
        target.tieshiTv = null;

        // Detaches the listener, whose anonymous class holds the activity through the captured
        // target.
        view2131231486.setOnClickListener(null);
        view2131231486 = null;
    }
}
