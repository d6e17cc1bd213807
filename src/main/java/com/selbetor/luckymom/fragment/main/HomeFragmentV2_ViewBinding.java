/*
 * Binds a HomeFragmentV2 to its inflated layout. It looks up views by resource id, stores them in
 * the fragment's package-visible fields, and attaches debouncing click listeners. Every listener
 * forwards the clicked view to the fragment's single onViewClicked, which must tell the source
 * apart by id. Some clickable views become both a field and a listener, while a few get only a
 * listener. This object keeps every clickable view, so unbind can detach the listeners after
 * clearing the fragment's fields. The constructor runs on the UI thread, and unbind may be called
 * once.
 */
package com.selbetor.luckymom.fragment.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.selbetor.luckymom.R;
import com.selbetor.luckymom.widget.ExpandableTextView;
import com.selbetor.luckymom.widget.ObservableScrollView;
import com.selbetor.luckymom.widget.ScrollListView;
import com.youth.banner.Banner;

public class HomeFragmentV2_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; non-null means the bindings are still live.
   */
  private HomeFragmentV2 target;

  /**
   * These references are kept only so unbind can remove each click listener. Some of them, such as
   * jhMoreTvView and moreTvView, have no matching field in the fragment.
   */
  private View yzqIvView;
  private View xtIvView;
  private View ywqIvView;
  private View xyIvView;
  private View tdIvView;
  private View reminderClView;
  private View healthCareClView;
  private View jiandanClView;
  private View gaoweiClView;
  private View chanjianTvView;
  private View daichanbaoTvView;
  private View guzhongTvView;
  private View nbnzTvView;
  private View jhMoreTvView;
  private View xuetangClView;
  private View xueyaClView;
  private View moreTvView;

  /**
   * target is final so the anonymous listeners can capture it. Any missing id throws with the
   * quoted description in its message, and a view of another class fails the cast. The layout must
   * therefore contain every id listed here, with matching types.
   */
  @UiThread
  public HomeFragmentV2_ViewBinding(final HomeFragmentV2 target, View source) {
    this.target = target;

    // Scratch variable reused for each view that also needs a listener.
    View view;
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.mBanner, "field 'mBanner'", Banner.class);
    target.weightTv = Utils.findRequiredViewAsType(source, R.id.weightTv, "field 'weightTv'", TextView.class);
    target.weekTv = Utils.findRequiredViewAsType(source, R.id.weekTv, "field 'weekTv'", TextView.class);
    target.heightTv = Utils.findRequiredViewAsType(source, R.id.heightTv, "field 'heightTv'", TextView.class);
    target.expandableText = Utils.findRequiredViewAsType(source, R.id.expandable_text, "field 'expandableText'", TextView.class);
    target.expandCollapse = Utils.findRequiredViewAsType(source, R.id.expand_collapse, "field 'expandCollapse'", LinearLayout.class);
    target.todayChangeTheBabyTv = Utils.findRequiredViewAsType(source, R.id.todayChangeTheBabyTv, "field 'todayChangeTheBabyTv'", ExpandableTextView.class);
    target.babayLl = Utils.findRequiredViewAsType(source, R.id.babayLl, "field 'babayLl'", LinearLayout.class);
    // Clickable views use a two-step lookup. The untyped find supplies the view for the listener,
    // and castView checks that it is a RelativeLayout before it is stored in the field.
    view = Utils.findRequiredView(source, R.id.yzqIv, "field 'yzqIv' and method 'onViewClicked'");
    target.yzqIv = Utils.castView(view, R.id.yzqIv, "field 'yzqIv'", RelativeLayout.class);
    yzqIvView = view;
    // The listener captures target, which is why unbind later detaches it. Clicks pass through
    // ButterKnife's debouncing wrapper before doClick forwards them.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining shortcut views repeat the same lookup, cast, store and listener steps, all
    // forwarding to the same handler.
    view = Utils.findRequiredView(source, R.id.xtIv, "field 'xtIv' and method 'onViewClicked'");
    target.xtIv = Utils.castView(view, R.id.xtIv, "field 'xtIv'", RelativeLayout.class);
    xtIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ywqIv, "field 'ywqIv' and method 'onViewClicked'");
    target.ywqIv = Utils.castView(view, R.id.ywqIv, "field 'ywqIv'", RelativeLayout.class);
    ywqIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.xyIv, "field 'xyIv' and method 'onViewClicked'");
    target.xyIv = Utils.castView(view, R.id.xyIv, "field 'xyIv'", RelativeLayout.class);
    xyIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tdIv, "field 'tdIv' and method 'onViewClicked'");
    target.tdIv = Utils.castView(view, R.id.tdIv, "field 'tdIv'", RelativeLayout.class);
    tdIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Display-only fields, with no listener.
    target.productInspectionReminderTv = Utils.findRequiredViewAsType(source, R.id.productInspectionReminderTv, "field 'productInspectionReminderTv'", TextView.class);
    target.reminderStatusTv = Utils.findRequiredViewAsType(source, R.id.reminderStatusTv, "field 'reminderStatusTv'", TextView.class);
    // The reminder and health-care containers are cast to ConstraintLayout. The text views inside
    // them are bound separately as plain fields.
    view = Utils.findRequiredView(source, R.id.reminderCl, "field 'reminderCl' and method 'onViewClicked'");
    target.reminderCl = Utils.castView(view, R.id.reminderCl, "field 'reminderCl'", ConstraintLayout.class);
    reminderClView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The health-care texts are bound before their container, in the same way as the reminder
    // ones.
    target.healthMonitoringTv = Utils.findRequiredViewAsType(source, R.id.healthMonitoringTv, "field 'healthMonitoringTv'", TextView.class);
    target.healthCareStatusTv = Utils.findRequiredViewAsType(source, R.id.healthCareStatusTv, "field 'healthCareStatusTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.healthCareCl, "field 'healthCareCl' and method 'onViewClicked'");
    target.healthCareCl = Utils.castView(view, R.id.healthCareCl, "field 'healthCareCl'", ConstraintLayout.class);
    healthCareClView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // jiandanCl and gaoweiCl follow the same container pattern, without separately bound inner
    // texts.
    view = Utils.findRequiredView(source, R.id.jiandanCl, "field 'jiandanCl' and method 'onViewClicked'");
    target.jiandanCl = Utils.castView(view, R.id.jiandanCl, "field 'jiandanCl'", ConstraintLayout.class);
    jiandanClView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.gaoweiCl, "field 'gaoweiCl' and method 'onViewClicked'");
    target.gaoweiCl = Utils.castView(view, R.id.gaoweiCl, "field 'gaoweiCl'", ConstraintLayout.class);
    gaoweiClView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These four clickable items are TextViews, so the cast uses TextView.class.
    view = Utils.findRequiredView(source, R.id.chanjianTv, "field 'chanjianTv' and method 'onViewClicked'");
    target.chanjianTv = Utils.castView(view, R.id.chanjianTv, "field 'chanjianTv'", TextView.class);
    chanjianTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.daichanbaoTv, "field 'daichanbaoTv' and method 'onViewClicked'");
    target.daichanbaoTv = Utils.castView(view, R.id.daichanbaoTv, "field 'daichanbaoTv'", TextView.class);
    daichanbaoTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.guzhongTv, "field 'guzhongTv' and method 'onViewClicked'");
    target.guzhongTv = Utils.castView(view, R.id.guzhongTv, "field 'guzhongTv'", TextView.class);
    guzhongTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.nbnzTv, "field 'nbnzTv' and method 'onViewClicked'");
    target.nbnzTv = Utils.castView(view, R.id.nbnzTv, "field 'nbnzTv'", TextView.class);
    nbnzTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // mZixunList is typed as ScrollListView, while statusbar is bound as a plain View with no type
    // check.
    target.mZixunList = Utils.findRequiredViewAsType(source, R.id.mZixunList, "field 'mZixunList'", ScrollListView.class);
    target.statusbar = Utils.findRequiredView(source, R.id.statusbar, "field 'statusbar'");
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", RelativeLayout.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.mScrollView, "field 'mScrollView'", ObservableScrollView.class);
    target.headerLl = Utils.findRequiredViewAsType(source, R.id.headerLl, "field 'headerLl'", LinearLayout.class);
    target.imageBackgroundVp = Utils.findRequiredViewAsType(source, R.id.imageBackgroundVp, "field 'imageBackgroundVp'", ViewPager.class);
    // mBodySRL is bound only as a field; no refresh listener is attached here.
    target.mBodySRL = Utils.findRequiredViewAsType(source, R.id.mBodySRL, "field 'mBodySRL'", SmartRefreshLayout.class);
    // These views are looked up only for their clicks. The description names just the method, no
    // fragment field is set, and the view is kept only in this object.
    view = Utils.findRequiredView(source, R.id.jhMoreTv, "method 'onViewClicked'");
    jhMoreTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // xuetangCl and xueyaCl are treated as plain Views here, so no type is checked.
    view = Utils.findRequiredView(source, R.id.xuetangCl, "method 'onViewClicked'");
    xuetangClView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.xueyaCl, "method 'onViewClicked'");
    xueyaClView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Last listener. A click on any of the four method-only views reaches onViewClicked with the
    // view itself, so the fragment has to switch on its id.
    view = Utils.findRequiredView(source, R.id.moreTv, "method 'onViewClicked'");
    moreTvView = view;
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
    // this.target is nulled before anything else, so a repeated unbind throws rather than touching
    // views that are already released.
    HomeFragmentV2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's fields are cleared first, covering every field the constructor assigned,
    // including the clickable ones.
    target.mBanner = null;
    target.weightTv = null;
    target.weekTv = null;
    target.heightTv = null;
    target.expandableText = null;
    target.expandCollapse = null;
    target.todayChangeTheBabyTv = null;
    target.babayLl = null;
    target.yzqIv = null;
    target.xtIv = null;
    target.ywqIv = null;
    target.xyIv = null;
    target.tdIv = null;
    target.productInspectionReminderTv = null;
    target.reminderStatusTv = null;
    target.reminderCl = null;
    target.healthMonitoringTv = null;
    target.healthCareStatusTv = null;
    target.healthCareCl = null;
    target.jiandanCl = null;
    target.gaoweiCl = null;
    target.chanjianTv = null;
    target.daichanbaoTv = null;
    target.guzhongTv = null;
    target.nbnzTv = null;
    target.mZixunList = null;
    target.statusbar = null;
    target.header = null;
    target.mScrollView = null;
    target.headerLl = null;
    target.imageBackgroundVp = null;
    target.mBodySRL = null;

    // Removing each listener drops the anonymous instance that captured the fragment, so the view
    // no longer refers to it. The held reference is then cleared too.
    yzqIvView.setOnClickListener(null);
    yzqIvView = null;
    xtIvView.setOnClickListener(null);
    xtIvView = null;
    ywqIvView.setOnClickListener(null);
    ywqIvView = null;
    xyIvView.setOnClickListener(null);
    xyIvView = null;
    tdIvView.setOnClickListener(null);
    tdIvView = null;
    reminderClView.setOnClickListener(null);
    reminderClView = null;
    healthCareClView.setOnClickListener(null);
    healthCareClView = null;
    jiandanClView.setOnClickListener(null);
    jiandanClView = null;
    gaoweiClView.setOnClickListener(null);
    gaoweiClView = null;
    chanjianTvView.setOnClickListener(null);
    chanjianTvView = null;
    daichanbaoTvView.setOnClickListener(null);
    daichanbaoTvView = null;
    guzhongTvView.setOnClickListener(null);
    guzhongTvView = null;
    nbnzTvView.setOnClickListener(null);
    nbnzTvView = null;
    // The four method-only views are detached the same way, which is the only reason their
    // references are held.
    jhMoreTvView.setOnClickListener(null);
    jhMoreTvView = null;
    xuetangClView.setOnClickListener(null);
    xuetangClView = null;
    xueyaClView.setOnClickListener(null);
    xueyaClView = null;
    moreTvView.setOnClickListener(null);
    moreTvView = null;
  }
}
