/*
 * Connects SelfHelpDocumentActivity's mTab and contentViewPager fields to the layout views with
 * matching ids, and nulls them again on unbind.
 */
package com.selbetor.luckymom.activity.users;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selbetor.luckymom.R;
import com.selbetor.luckymom.widget.NoScrollViewPager;
import com.selbetor.luckymom.widget.qmui.tab.QMUITabSegment;

public class SelfHelpDocumentActivity_ViewBinding implements Unbinder {
    private SelfHelpDocumentActivity target;

    @UiThread
    public SelfHelpDocumentActivity_ViewBinding(SelfHelpDocumentActivity target) {
        // Uses the window's decor view as the root for the id lookups.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SelfHelpDocumentActivity_ViewBinding(SelfHelpDocumentActivity target, View source) {
        this.target = target;

        // If the id is missing or the view has the wrong type, ButterKnife throws an exception
        // that includes the quoted description.
        target.mTab = Utils.findRequiredViewAsType(source, R.id.mTab, "field 'mTab'", QMUITabSegment.class);
        target.contentViewPager = Utils.findRequiredViewAsType(source, R.id.contentViewPager, "field 'contentViewPager'", NoScrollViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SelfHelpDocumentActivity target = this.target;
        // A second unbind throws, because target is nulled on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTab = null;
        target.contentViewPager = null;
    }
}
