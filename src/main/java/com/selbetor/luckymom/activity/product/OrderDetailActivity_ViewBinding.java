/*
 * Connects the order-detail screen's layout to the fields of an OrderDetailActivity and sends
 * clicks on ten of its views to that activity's single onViewClicked method. The constructor looks
 * up each view by resource id under a root view, casts it to the field's type and stores it in the
 * activity. Views that also take clicks get a debouncing listener, and this object keeps its own
 * reference to each of them. unbind reverses all of this by nulling the activity's fields and
 * detaching the listeners, and it may run only once per binding. Every lookup is required, so the
 * layout must already be inflated when binding starts.
 */
package com.selbetor.luckymom.activity.product;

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

import com.selbetor.luckymom.R;
import com.selbetor.luckymom.widget.ScrollListView;

/**
 * Implements ButterKnife's Unbinder, so a caller holding only that interface can release every
 * binding made here through unbind.
 */
public class OrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind, which treats a null value as proof that the
   * bindings were already cleared.
   */
  private OrderDetailActivity target;

  /**
   * These duplicate the clickable views stored in the activity because unbind nulls the activity's
   * fields first and still needs these references to remove the listeners.
   */
  private View toPayBtClickView;
  private View logisticsBtClickView;
  private View leftBtClickView;
  private View centerBtClickView;
  private View rightBtClickView;
  private View bodyTop1LlClickView;
  private View bodyTop2LlClickView;
  private View deviceTopLlClickView;
  private View bodyTop3LlClickView;
  private View bodyTop4LlClickView;

  @UiThread
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's content can
    // be found. setContentView must already have run, otherwise the first required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
    // The target is stored before any lookup so that unbind can later reach the same activity and
    // clear its fields.
    this.target = target;

    View view;
      // findRequiredViewAsType throws if the id is absent from the tree or the view is not of the
      // given class. The quoted string serves only to name the field in that error message.
      target.body1Iv = Utils.findRequiredViewAsType(source, R.id.body1Iv, "field 'body1Iv'", ImageView.class);
      target.beginTimeTv = Utils.findRequiredViewAsType(source, R.id.beginTimeTv, "field 'beginTimeTv'", TextView.class);
      target.endTimeTv = Utils.findRequiredViewAsType(source, R.id.endTimeTv, "field 'endTimeTv'", TextView.class);
      target.endDayTv = Utils.findRequiredViewAsType(source, R.id.endDayTv, "field 'endDayTv'", TextView.class);
    // Clickable views are fetched as a plain View first, so the same object can be cast into the
    // activity field and also kept here for listener removal. The longer description names both
    // the field and the method in any failure message.
    view = Utils.findRequiredView(source, R.id.toPayBt, "field 'toPayBt' and method 'onViewClicked'");
      target.toPayBt = Utils.castView(view, R.id.toPayBt, "field 'toPayBt'", Button.class);
      toPayBtClickView = view;

        // The debouncing listener ignores further clicks until the main thread has processed a
        // re-enable step queued by the first click, so a fast double tap on pay reaches
        // onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
            // The clicked view is passed through unchanged. Because all ten listeners call this
            // same method, onViewClicked has to tell the sources apart by the view it receives.
            target.onViewClicked(clickedView);
          }
        });
      target.body1Ll = Utils.findRequiredViewAsType(source, R.id.body1Ll, "field 'body1Ll'", LinearLayout.class);
      target.body2Iv = Utils.findRequiredViewAsType(source, R.id.body2Iv, "field 'body2Iv'", ImageView.class);
      target.mshoppingCartsList = Utils.findRequiredViewAsType(source, R.id.mshoppingCartsList, "field 'mshoppingCartsList'", ScrollListView.class);
      target.body3Iv = Utils.findRequiredViewAsType(source, R.id.body3Iv, "field 'body3Iv'", ImageView.class);
      target.numberTv = Utils.findRequiredViewAsType(source, R.id.numberTv, "field 'numberTv'", TextView.class);
      target.createTimeTv = Utils.findRequiredViewAsType(source, R.id.createTimeTv, "field 'createTimeTv'", TextView.class);
      target.paymentTypeTv = Utils.findRequiredViewAsType(source, R.id.paymentTypeTv, "field 'paymentTypeTv'", TextView.class);
      target.statusNameTv = Utils.findRequiredViewAsType(source, R.id.statusNameTv, "field 'statusNameTv'", TextView.class);
      target.userNameTv = Utils.findRequiredViewAsType(source, R.id.userNameTv, "field 'userNameTv'", TextView.class);
      target.mobileTv = Utils.findRequiredViewAsType(source, R.id.mobileTv, "field 'mobileTv'", TextView.class);
      target.hospitalNameTv = Utils.findRequiredViewAsType(source, R.id.hospitalNameTv, "field 'hospitalNameTv'", TextView.class);
      target.payableTv = Utils.findRequiredViewAsType(source, R.id.payableTv, "field 'payableTv'", TextView.class);
      target.logisticsPriceTv = Utils.findRequiredViewAsType(source, R.id.logisticsPriceTv, "field 'logisticsPriceTv'", TextView.class);
      target.totalPriceTv = Utils.findRequiredViewAsType(source, R.id.totalPriceTv, "field 'totalPriceTv'", TextView.class);
      target.body3Ll = Utils.findRequiredViewAsType(source, R.id.body3Ll, "field 'body3Ll'", LinearLayout.class);
      target.body4Iv = Utils.findRequiredViewAsType(source, R.id.body4Iv, "field 'body4Iv'", ImageView.class);
      target.receiverTv = Utils.findRequiredViewAsType(source, R.id.receiverTv, "field 'receiverTv'", TextView.class);
      target.phoneTv = Utils.findRequiredViewAsType(source, R.id.phoneTv, "field 'phoneTv'", TextView.class);
      target.descriptionTv = Utils.findRequiredViewAsType(source, R.id.descriptionTv, "field 'descriptionTv'", TextView.class);
      target.receiverAndrPhoneLl = Utils.findRequiredViewAsType(source, R.id.receiverAndrPhoneLl, "field 'receiverAndrPhoneLl'", LinearLayout.class);
      target.addressTv = Utils.findRequiredViewAsType(source, R.id.addressTv, "field 'addressTv'", TextView.class);
      target.body4Ll = Utils.findRequiredViewAsType(source, R.id.body4Ll, "field 'body4Ll'", LinearLayout.class);
    // Follows the same pattern as the pay button. The logistics button and the three buttons that
    // follow are each stored, remembered and given a listener that ends in onViewClicked.
    view = Utils.findRequiredView(source, R.id.logisticsBt, "field 'logisticsBt' and method 'onViewClicked'");
      target.logisticsBt = Utils.castView(view, R.id.logisticsBt, "field 'logisticsBt'", Button.class);
      logisticsBtClickView = view;

        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
            target.onViewClicked(clickedView);
          }
        });
    view = Utils.findRequiredView(source, R.id.leftBt, "field 'leftBt' and method 'onViewClicked'");
      target.leftBt = Utils.castView(view, R.id.leftBt, "field 'leftBt'", Button.class);
      leftBtClickView = view;

        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
            target.onViewClicked(clickedView);
          }
        });
    view = Utils.findRequiredView(source, R.id.centerBt, "field 'centerBt' and method 'onViewClicked'");
      target.centerBt = Utils.castView(view, R.id.centerBt, "field 'centerBt'", Button.class);
      centerBtClickView = view;

        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
            target.onViewClicked(clickedView);
          }
        });
    view = Utils.findRequiredView(source, R.id.rightBt, "field 'rightBt' and method 'onViewClicked'");
      target.rightBt = Utils.castView(view, R.id.rightBt, "field 'rightBt'", Button.class);
      rightBtClickView = view;

        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
            target.onViewClicked(clickedView);
          }
        });
      target.backIv = Utils.findRequiredViewAsType(source, R.id.backIv, "field 'backIv'", ImageView.class);
      target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    // A whole LinearLayout, not just a button, is made clickable here, so a tap anywhere in that
    // container reaches onViewClicked with the container as the clicked view.
    view = Utils.findRequiredView(source, R.id.bodyTop1Ll, "field 'bodyTop1Ll' and method 'onViewClicked'");
      target.bodyTop1Ll = Utils.castView(view, R.id.bodyTop1Ll, "field 'bodyTop1Ll'", LinearLayout.class);
      bodyTop1LlClickView = view;

        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
            target.onViewClicked(clickedView);
          }
        });
    view = Utils.findRequiredView(source, R.id.bodyTop2Ll, "field 'bodyTop2Ll' and method 'onViewClicked'");
      target.bodyTop2Ll = Utils.castView(view, R.id.bodyTop2Ll, "field 'bodyTop2Ll'", LinearLayout.class);
      bodyTop2LlClickView = view;

        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
            target.onViewClicked(clickedView);
          }
        });
      target.deviceIv = Utils.findRequiredViewAsType(source, R.id.deviceIv, "field 'deviceIv'", ImageView.class);
    // The device header row is clickable in the same way, while its icon and the list below it are
    // bound only as plain fields.
    view = Utils.findRequiredView(source, R.id.deviceTopLl, "field 'deviceTopLl' and method 'onViewClicked'");
      target.deviceTopLl = Utils.castView(view, R.id.deviceTopLl, "field 'deviceTopLl'", LinearLayout.class);
      deviceTopLlClickView = view;

        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
            target.onViewClicked(clickedView);
          }
        });
      target.mDeviceList = Utils.findRequiredViewAsType(source, R.id.mDeviceList, "field 'mDeviceList'", ScrollListView.class);
      target.deviceLl = Utils.findRequiredViewAsType(source, R.id.deviceLl, "field 'deviceLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.bodyTop3Ll, "field 'bodyTop3Ll' and method 'onViewClicked'");
      target.bodyTop3Ll = Utils.castView(view, R.id.bodyTop3Ll, "field 'bodyTop3Ll'", LinearLayout.class);
      bodyTop3LlClickView = view;

        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
            target.onViewClicked(clickedView);
          }
        });
    view = Utils.findRequiredView(source, R.id.bodyTop4Ll, "field 'bodyTop4Ll' and method 'onViewClicked'");
      target.bodyTop4Ll = Utils.castView(view, R.id.bodyTop4Ll, "field 'bodyTop4Ll'", LinearLayout.class);
      bodyTop4LlClickView = view;

        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
            target.onViewClicked(clickedView);
          }
        });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is read into a local, checked, and then nulled before any view is touched. A
    // second call therefore fails with "Bindings already cleared." instead of running the clearing
    // steps again.
    OrderDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

      // Each activity field is nulled so the activity no longer points at the views. Any activity
      // code that reads these fields after unbind gets null.
      target.body1Iv = null;
      target.beginTimeTv = null;
      target.endTimeTv = null;
      target.endDayTv = null;
      target.toPayBt = null;
      target.body1Ll = null;
      target.body2Iv = null;
      target.mshoppingCartsList = null;
      target.body3Iv = null;
      target.numberTv = null;
      target.createTimeTv = null;
      target.paymentTypeTv = null;
      target.statusNameTv = null;
      target.userNameTv = null;
      target.mobileTv = null;
      target.hospitalNameTv = null;
      target.payableTv = null;
      target.logisticsPriceTv = null;
      target.totalPriceTv = null;
      target.body3Ll = null;
      target.body4Iv = null;
      target.receiverTv = null;
      target.phoneTv = null;
      target.descriptionTv = null;
      target.receiverAndrPhoneLl = null;
      target.addressTv = null;
      target.body4Ll = null;
      target.logisticsBt = null;
      target.leftBt = null;
      target.centerBt = null;
      target.rightBt = null;
      target.backIv = null;
      target.titleTv = null;
      target.bodyTop1Ll = null;
      target.bodyTop2Ll = null;
      target.deviceIv = null;
      target.deviceTopLl = null;
      target.mDeviceList = null;
      target.deviceLl = null;
      target.bodyTop3Ll = null;
      target.bodyTop4Ll = null;

    // Each listener is an anonymous class that captures the activity, so detaching it removes the
    // view's path back to the activity. None of these fields can be null here, because the
    // constructor either set all ten or threw before this object existed.
    toPayBtClickView.setOnClickListener(null);
    toPayBtClickView = null;
    logisticsBtClickView.setOnClickListener(null);
    logisticsBtClickView = null;
    leftBtClickView.setOnClickListener(null);
    leftBtClickView = null;
    centerBtClickView.setOnClickListener(null);
    centerBtClickView = null;
    rightBtClickView.setOnClickListener(null);
    rightBtClickView = null;
    bodyTop1LlClickView.setOnClickListener(null);
    bodyTop1LlClickView = null;
    bodyTop2LlClickView.setOnClickListener(null);
    bodyTop2LlClickView = null;
    deviceTopLlClickView.setOnClickListener(null);
    deviceTopLlClickView = null;
    bodyTop3LlClickView.setOnClickListener(null);
    bodyTop3LlClickView = null;
    bodyTop4LlClickView.setOnClickListener(null);
    bodyTop4LlClickView = null;
  }
}
