/*
 * Fills TheSecondaryConsultingActivity's two @BindView fields and clears them again. The
 * constructors look up mTabSegment under R.id.tabs and contentViewPager in the given view, the
 * window's decor view by default. They fail if either is missing or has the wrong type. unbind
 * sets both fields to null and drops the target.
 */
package com.selbetor.luckymom.activity.found;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selbetor.luckymom.R;
import com.selbetor.luckymom.widget.qmui.tab.QMUITabSegment;

public class TheSecondaryConsultingActivity_ViewBinding implements Unbinder {
  private TheSecondaryConsultingActivity target;

  @UiThread
  public TheSecondaryConsultingActivity_ViewBinding(TheSecondaryConsultingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TheSecondaryConsultingActivity_ViewBinding(TheSecondaryConsultingActivity target,
      View source) {
    this.target = target;

    target.mTabSegment = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabSegment'", QMUITabSegment.class);
    target.contentViewPager = Utils.findRequiredViewAsType(source, R.id.contentViewPager, "field 'contentViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TheSecondaryConsultingActivity target = this.target;
    // The target is cleared on the first unbind, so any further call throws instead of clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabSegment = null;
    target.contentViewPager = null;
  }
}
