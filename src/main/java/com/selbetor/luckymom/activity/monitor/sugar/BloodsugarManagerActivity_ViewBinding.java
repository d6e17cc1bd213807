/*
 * Connects an activity's layout to its view fields and click handling. The constructor looks up
 * each required view by id under a root view, checks it against the field's declared type and
 * stores it on the activity. For ten of those views it also installs a debouncing listener that
 * forwards clicks to the activity's one onViewClicked method. Those ten views are kept again in
 * this object's own fields so that unbind can detach their listeners after the activity's fields
 * have been cleared. unbind is meant to be called exactly once, after construction.
 */
package com.selbetor.luckymom.activity.monitor.sugar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.XyLineChart;
import com.selbetor.luckymom.R;
import com.selbetor.luckymom.widget.JustifyTextView;
import com.selbetor.luckymom.widget.ScrollListView;
import com.selbetor.luckymom.widget.qmui.tab.QMUITabSegment;
import com.selbetor.luckymom.widget.qmui.textview.QMUISpanTouchFixTextView;

public class BloodsugarManagerActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, and that null is how a second unbind call is
   * detected.
   */
  private BloodsugarManagerActivity target;

  /**
   * Each of these untyped view fields holds one clickable view, separate from the activity's typed
   * field, so unbind can still reach it after the activity's fields are nulled.
   */
  private View conditionNameView;

  private View startDateView;

  private View sqView;

  private View chView;

  private View lcView;

  private View startDate1View;

  private View toDetectView;

  private View theHistoricalRecordView;

  private View ktView;

  private View zhixunView;

  @UiThread
  public BloodsugarManagerActivity_ViewBinding(BloodsugarManagerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BloodsugarManagerActivity_ViewBinding(final BloodsugarManagerActivity target,
      View source) {
    this.target = target;

    // A required lookup throws IllegalStateException when the id is absent under source. The
    // quoted description is only used to build that error message, naming the field that could not
    // be bound.
    target.v1 = Utils.findRequiredView(source, R.id.v1, "field 'v1'");
    target.chineseNameAndWeekDayTv = Utils.findRequiredViewAsType(source, R.id.chineseNameAndWeekDayTv, "field 'chineseNameAndWeekDayTv'", TextView.class);
    // Reused for every clickable view: it is found once untyped, cast for the activity's typed
    // field, and then kept untyped for the listener and for unbind.
    View view;
    // The description names both the field and the method, so an error for a missing id shows that
    // the click handler depended on it too.
    view = Utils.findRequiredView(source, R.id.conditionNameTv, "field 'conditionNameTv' and method 'onViewClicked'");
    // castView throws IllegalStateException if the found view is not a TextView, for example if
    // the layout declares this id on an ImageView.
    target.conditionNameTv = Utils.castView(view, R.id.conditionNameTv, "field 'conditionNameTv'", TextView.class);
    conditionNameView = view;
    // The debouncing listener ignores further clicks until its re-enable step has been posted and
    // run on the main thread, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Every clickable view goes to this same handler, so onViewClicked must tell the views
        // apart by the View passed in, for example by its id.
        target.onViewClicked(clicked);
      }
    });
    target.v2 = Utils.findRequiredView(source, R.id.v2, "field 'v2'");
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.startDateTv, "field 'startDateTv' and method 'onViewClicked'");
    target.startDateTv = Utils.castView(view, R.id.startDateTv, "field 'startDateTv'", TextView.class);
    startDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.sqTv, "field 'sqTv' and method 'onViewClicked'");
    target.sqTv = Utils.castView(view, R.id.sqTv, "field 'sqTv'", TextView.class);
    sqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.chTv, "field 'chTv' and method 'onViewClicked'");
    target.chTv = Utils.castView(view, R.id.chTv, "field 'chTv'", TextView.class);
    chView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.lcTv, "field 'lcTv' and method 'onViewClicked'");
    target.lcTv = Utils.castView(view, R.id.lcTv, "field 'lcTv'", TextView.class);
    lcView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.periodLl = Utils.findRequiredViewAsType(source, R.id.periodLl, "field 'periodLl'", LinearLayout.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
    target.qalifiedNumTv = Utils.findRequiredViewAsType(source, R.id.qalifiedNumTv, "field 'qalifiedNumTv'", TextView.class);
    target.tv3 = Utils.findRequiredViewAsType(source, R.id.tv3, "field 'tv3'", TextView.class);
    target.unQualifiedNumTv = Utils.findRequiredViewAsType(source, R.id.unQualifiedNumTv, "field 'unQualifiedNumTv'", TextView.class);
    // The layout must declare this id as an XyLineChart or a subclass of it, otherwise the typed
    // lookup throws.
    target.xtChart = Utils.findRequiredViewAsType(source, R.id.xtChart, "field 'xtChart'", XyLineChart.class);
    target.v3 = Utils.findRequiredView(source, R.id.v3, "field 'v3'");
    target.tv5 = Utils.findRequiredViewAsType(source, R.id.tv5, "field 'tv5'", TextView.class);
    // A second date view with its own id, routed to the same shared handler as startDateTv.
    view = Utils.findRequiredView(source, R.id.startDate1Tv, "field 'startDate1Tv' and method 'onViewClicked'");
    target.startDate1Tv = Utils.castView(view, R.id.startDate1Tv, "field 'startDate1Tv'", TextView.class);
    startDate1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // QMUITabSegment and the other widget types from the project's own packages are checked the
    // same way as the platform classes.
    target.mTabSegment = Utils.findRequiredViewAsType(source, R.id.mTabSegment, "field 'mTabSegment'", QMUITabSegment.class);
    target.v4 = Utils.findRequiredView(source, R.id.v4, "field 'v4'");
    target.imageUrlIv = Utils.findRequiredViewAsType(source, R.id.imageUrlIv, "field 'imageUrlIv'", ImageView.class);
    target.abbreviationTv = Utils.findRequiredViewAsType(source, R.id.abbreviationTv, "field 'abbreviationTv'", TextView.class);
    target.abbreviation1Tv = Utils.findRequiredViewAsType(source, R.id.abbreviation1Tv, "field 'abbreviation1Tv'", TextView.class);
    target.abbreviationStateTv = Utils.findRequiredViewAsType(source, R.id.abbreviationStateTv, "field 'abbreviationStateTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.toDetectBt, "field 'toDetectBt' and method 'onViewClicked'");
    target.toDetectBt = Utils.castView(view, R.id.toDetectBt, "field 'toDetectBt'", Button.class);
    toDetectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.theHistoricalRecordBt, "field 'theHistoricalRecordBt' and method 'onViewClicked'");
    target.theHistoricalRecordBt = Utils.castView(view, R.id.theHistoricalRecordBt, "field 'theHistoricalRecordBt'", Button.class);
    theHistoricalRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.v5 = Utils.findRequiredView(source, R.id.v5, "field 'v5'");
    target.tv6 = Utils.findRequiredViewAsType(source, R.id.tv6, "field 'tv6'", TextView.class);
    target.ktmbTv = Utils.findRequiredViewAsType(source, R.id.ktmbTv, "field 'ktmbTv'", TextView.class);
    target.jcfaTv = Utils.findRequiredViewAsType(source, R.id.jcfaTv, "field 'jcfaTv'", TextView.class);
    target.yyfaTv = Utils.findRequiredViewAsType(source, R.id.yyfaTv, "field 'yyfaTv'", TextView.class);
    target.ktLl = Utils.findRequiredViewAsType(source, R.id.ktLl, "field 'ktLl'", LinearLayout.class);
    target.ktmbMsgTv = Utils.findRequiredViewAsType(source, R.id.ktmbMsgTv, "field 'ktmbMsgTv'", TextView.class);
    // Bound as ScrollListView, so the layout must use that class for this id and not a plain
    // ListView.
    target.mKtList = Utils.findRequiredViewAsType(source, R.id.mKtList, "field 'mKtList'", ScrollListView.class);
    view = Utils.findRequiredView(source, R.id.ktBt, "field 'ktBt' and method 'onViewClicked'");
    target.ktBt = Utils.castView(view, R.id.ktBt, "field 'ktBt'", Button.class);
    ktView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.ftv1 = Utils.findRequiredViewAsType(source, R.id.ftv1, "field 'ftv1'", TextView.class);
    target.ftv2 = Utils.findRequiredViewAsType(source, R.id.ftv2, "field 'ftv2'", TextView.class);
    // Unlike their neighbours, ftv3 and ftv5 are bound as JustifyTextView, so changing their tag
    // in the layout to a plain TextView breaks binding.
    target.ftv3 = Utils.findRequiredViewAsType(source, R.id.ftv3, "field 'ftv3'", JustifyTextView.class);
    target.ftv4 = Utils.findRequiredViewAsType(source, R.id.ftv4, "field 'ftv4'", TextView.class);
    target.ftv5 = Utils.findRequiredViewAsType(source, R.id.ftv5, "field 'ftv5'", JustifyTextView.class);
    target.v6 = Utils.findRequiredView(source, R.id.v6, "field 'v6'");
    // The layout must declare this id as a QMUISpanTouchFixTextView, otherwise the typed lookup
    // throws.
    target.tieshiTv = Utils.findRequiredViewAsType(source, R.id.tieshiTv, "field 'tieshiTv'", QMUISpanTouchFixTextView.class);
    target.ll2 = Utils.findRequiredViewAsType(source, R.id.ll2, "field 'll2'", LinearLayout.class);
    target.v7 = Utils.findRequiredView(source, R.id.v7, "field 'v7'");
    // This is the last clickable view bound. The ten listeners here must match the ten views that
    // unbind detaches further down.
    view = Utils.findRequiredView(source, R.id.zhixunBt, "field 'zhixunBt' and method 'onViewClicked'");
    target.zhixunBt = Utils.castView(view, R.id.zhixunBt, "field 'zhixunBt'", Button.class);
    zhixunView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is read into a local and cleared before any other work, so a repeated call finds
    // null and throws instead of clearing the bindings twice.
    BloodsugarManagerActivity target = this.target;
    // A second unbind on the same instance ends here with IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's fields removes its references to the views, so the activity no
    // longer holds any of them once unbinding is done.
    target.v1 = null;
    target.chineseNameAndWeekDayTv = null;
    target.conditionNameTv = null;
    target.v2 = null;
    target.tv1 = null;
    target.startDateTv = null;
    target.sqTv = null;
    target.chTv = null;
    target.lcTv = null;
    target.periodLl = null;
    target.tv2 = null;
    target.qalifiedNumTv = null;
    target.tv3 = null;
    target.unQualifiedNumTv = null;
    target.xtChart = null;
    target.v3 = null;
    target.tv5 = null;
    target.startDate1Tv = null;
    target.mTabSegment = null;
    target.v4 = null;
    target.imageUrlIv = null;
    target.abbreviationTv = null;
    target.abbreviation1Tv = null;
    target.abbreviationStateTv = null;
    target.toDetectBt = null;
    target.theHistoricalRecordBt = null;
    target.v5 = null;
    target.tv6 = null;
    target.ktmbTv = null;
    target.jcfaTv = null;
    target.yyfaTv = null;
    target.ktLl = null;
    target.ktmbMsgTv = null;
    target.mKtList = null;
    target.ktBt = null;
    target.ftv1 = null;
    target.ftv2 = null;
    target.ftv3 = null;
    target.ftv4 = null;
    target.ftv5 = null;
    target.v6 = null;
    target.tieshiTv = null;
    target.ll2 = null;
    target.v7 = null;
    target.zhixunBt = null;

    // Detaching uses the saved untyped fields because the activity's matching fields were already
    // set to null above. Each removed listener had captured the activity, so this also removes the
    // views' references back to it.
    conditionNameView.setOnClickListener(null);
    conditionNameView = null;
    startDateView.setOnClickListener(null);
    startDateView = null;
    sqView.setOnClickListener(null);
    sqView = null;
    chView.setOnClickListener(null);
    chView = null;
    lcView.setOnClickListener(null);
    lcView = null;
    startDate1View.setOnClickListener(null);
    startDate1View = null;
    toDetectView.setOnClickListener(null);
    toDetectView = null;
    theHistoricalRecordView.setOnClickListener(null);
    theHistoricalRecordView = null;
    ktView.setOnClickListener(null);
    ktView = null;
    // Same pattern as the views above: detach the listener first, then drop this object's own
    // reference, leaving the binding with no views and no target.
    zhixunView.setOnClickListener(null);
    zhixunView = null;
  }
}
