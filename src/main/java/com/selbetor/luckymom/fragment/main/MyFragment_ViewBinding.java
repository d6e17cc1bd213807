/*
 * Looks up MyFragment's views in the inflated layout, assigns them to its fields and sends taps on
 * twelve views to onViewClicked. Five order rows are both stored in fields and clickable, twelve
 * views, among them the four status icons, are only stored, and the last seven clickable views are
 * only wired to the handler. Each clickable view is also held here so unbind can detach its
 * listener; unbind clears the fragment's fields first, then the listeners, and may run only once.
 */
package com.selbetor.luckymom.fragment.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.selbetor.luckymom.R;
import com.selbetor.luckymom.widget.qmui.QMUIRadiusImageView;

public class MyFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards means the bindings are already cleared.
   */
  private MyFragment target;

  /**
   * One per clickable view; for the seven views bound only for clicks, these fields are the only
   * references from which unbind can remove the listeners.
   */
  private View allOrderLlView;
  private View forThePaymentLlView;
  private View inTheUseLlView;
  private View overdueLlView;
  private View afterSalesLlView;
  private View myLlView;
  private View settingIvView;
  private View addressLlView;
  private View shopCartLlView;
  private View selfHelpDocumentLlView;
  private View messageLlView;
  private View myCollectionLlView;

  /**
   * Must run on the UI thread, with source being the layout that MyFragment inflated.
   */
  @UiThread
  public MyFragment_ViewBinding(final MyFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException naming the quoted field when the id is missing, and
    // the typed lookups also throw when the view has another class.
    target.vipcard = Utils.findRequiredViewAsType(source, R.id.vipcard, "field 'vipcard'", ImageView.class);
    target.photoCiv = Utils.findRequiredViewAsType(source, R.id.photoCiv, "field 'photoCiv'", QMUIRadiusImageView.class);
    target.header = Utils.findRequiredView(source, R.id.header, "field 'header'");
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.nameTv, "field 'nameTv'", TextView.class);
    target.phoneTv = Utils.findRequiredViewAsType(source, R.id.phoneTv, "field 'phoneTv'", TextView.class);
    target.moreIv = Utils.findRequiredViewAsType(source, R.id.moreIv, "field 'moreIv'", ImageView.class);
    // For the five order rows one lookup serves both the field and the listener, and the message
    // names both uses so a missing id reports them together.
    view = Utils.findRequiredView(source, R.id.allOrderLl, "field 'allOrderLl' and method 'onViewClicked'");
    target.allOrderLl = Utils.castView(view, R.id.allOrderLl, "field 'allOrderLl'", LinearLayout.class);
    allOrderLlView = view;
    // The debouncing listener ignores further clicks until a task it posts to the main thread
    // re-enables them, then forwards the tap with the clicked view so onViewClicked can switch on
    // its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.forThePaymentLl, "field 'forThePaymentLl' and method 'onViewClicked'");
    target.forThePaymentLl = Utils.castView(view, R.id.forThePaymentLl, "field 'forThePaymentLl'", LinearLayout.class);
    forThePaymentLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.inTheUseLl, "field 'inTheUseLl' and method 'onViewClicked'");
    target.inTheUseLl = Utils.castView(view, R.id.inTheUseLl, "field 'inTheUseLl'", LinearLayout.class);
    inTheUseLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.overdueLl, "field 'overdueLl' and method 'onViewClicked'");
    target.overdueLl = Utils.castView(view, R.id.overdueLl, "field 'overdueLl'", LinearLayout.class);
    overdueLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.afterSalesLl, "field 'afterSalesLl' and method 'onViewClicked'");
    target.afterSalesLl = Utils.castView(view, R.id.afterSalesLl, "field 'afterSalesLl'", LinearLayout.class);
    afterSalesLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The status icons get no listener; MyFragment hangs its count badges on them.
    target.forThePaymentIv = Utils.findRequiredViewAsType(source, R.id.forThePaymentIv, "field 'forThePaymentIv'", ImageView.class);
    target.inTheUseIv = Utils.findRequiredViewAsType(source, R.id.inTheUseIv, "field 'inTheUseIv'", ImageView.class);
    target.overdueIv = Utils.findRequiredViewAsType(source, R.id.overdueIv, "field 'overdueIv'", ImageView.class);
    target.afterSalesIv = Utils.findRequiredViewAsType(source, R.id.afterSalesIv, "field 'afterSalesIv'", ImageView.class);
    // RefreshLayout is an interface, so the typed lookup succeeds when the view in the layout
    // implements it.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    // From here on views are bound only for clicks, so the description names just the method and
    // no fragment field is set.
    view = Utils.findRequiredView(source, R.id.myLl, "method 'onViewClicked'");
    myLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.settingIv, "method 'onViewClicked'");
    settingIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.addressLl, "method 'onViewClicked'");
    addressLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shopCartLl, "method 'onViewClicked'");
    shopCartLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.selfHelpDocumentLl, "method 'onViewClicked'");
    selfHelpDocumentLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.messageLl, "method 'onViewClicked'");
    messageLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // myCollectionLl is wired like the others; since MyFragment skips its fast-click check for
    // this id, this listener's debounce is the only guard.
    view = Utils.findRequiredView(source, R.id.myCollectionLl, "method 'onViewClicked'");
    myCollectionLlView = view;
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
    // Reading target once lets a second unbind see null and throw instead of clearing twice.
    MyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field keeps the fragment from holding views of the destroyed layout.
    target.vipcard = null;
    target.photoCiv = null;
    target.header = null;
    target.nameTv = null;
    target.phoneTv = null;
    target.moreIv = null;
    target.allOrderLl = null;
    target.forThePaymentLl = null;
    target.inTheUseLl = null;
    target.overdueLl = null;
    target.afterSalesLl = null;
    target.forThePaymentIv = null;
    target.inTheUseIv = null;
    target.overdueIv = null;
    target.afterSalesIv = null;
    target.refreshLayout = null;
    target.scrollView = null;

    // Each listener holds the fragment, so it is removed before the view reference is dropped;
    // this covers all twelve clickable views, including those with no fragment field.
    allOrderLlView.setOnClickListener(null);
    allOrderLlView = null;
    forThePaymentLlView.setOnClickListener(null);
    forThePaymentLlView = null;
    inTheUseLlView.setOnClickListener(null);
    inTheUseLlView = null;
    overdueLlView.setOnClickListener(null);
    overdueLlView = null;
    afterSalesLlView.setOnClickListener(null);
    afterSalesLlView = null;
    myLlView.setOnClickListener(null);
    myLlView = null;
    settingIvView.setOnClickListener(null);
    settingIvView = null;
    addressLlView.setOnClickListener(null);
    addressLlView = null;
    shopCartLlView.setOnClickListener(null);
    shopCartLlView = null;
    selfHelpDocumentLlView.setOnClickListener(null);
    selfHelpDocumentLlView = null;
    messageLlView.setOnClickListener(null);
    messageLlView = null;
    myCollectionLlView.setOnClickListener(null);
    myCollectionLlView = null;
  }
}
