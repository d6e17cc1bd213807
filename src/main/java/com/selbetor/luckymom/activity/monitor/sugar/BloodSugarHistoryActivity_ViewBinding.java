/*
 * Binds the tab segment and view pager fields of BloodSugarHistoryActivity to their ids, throwing
 * if either view is missing or has the wrong type. The one-argument constructor looks them up in
 * the activity's decor view. unbind nulls both fields and the stored target, so calling it a
 * second time throws IllegalStateException.
 */
package com.selbetor.luckymom.activity.monitor.sugar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selbetor.luckymom.R;
import com.selbetor.luckymom.widget.NoScrollViewPager;
import com.selbetor.luckymom.widget.qmui.tab.QMUITabSegment;

public class BloodSugarHistoryActivity_ViewBinding implements Unbinder {
    private BloodSugarHistoryActivity target;

    @UiThread
    public BloodSugarHistoryActivity_ViewBinding(BloodSugarHistoryActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BloodSugarHistoryActivity_ViewBinding(BloodSugarHistoryActivity target, View source) {
        this.target = target;

        target.mTab = Utils.findRequiredViewAsType(source, R.id.mTab, "field 'mTab'", QMUITabSegment.class);
        target.contentViewPager = Utils.findRequiredViewAsType(source, R.id.contentViewPager, "field 'contentViewPager'", NoScrollViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BloodSugarHistoryActivity target = this.target;
        // target doubles as the bound flag: null means unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTab = null;
        target.contentViewPager = null;
    }
}
