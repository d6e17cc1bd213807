/*
 * Finds the risk level image, its label and the factor grid in a root view and stores them in a
 * RiskPregnantFragment; unbind clears them again and may run only once.
 */
package com.selbetor.luckymom.fragment.document;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selbetor.luckymom.R;
import com.selbetor.luckymom.widget.qmui.QMUIRadiusImageView;

public class RiskPregnantFragment_ViewBinding implements Unbinder {
  private RiskPregnantFragment target;

  @UiThread
  public RiskPregnantFragment_ViewBinding(RiskPregnantFragment target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent from source or the view found is of another type.
    target.riskLevelIv = Utils.findRequiredViewAsType(source, R.id.riskLevelIv, "field 'riskLevelIv'", QMUIRadiusImageView.class);
    target.riskLevelTv = Utils.findRequiredViewAsType(source, R.id.riskLevelTv, "field 'riskLevelTv'", TextView.class);
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.mGridView, "field 'mGridView'", GridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RiskPregnantFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling this first makes a repeated unbind throw instead of clearing twice.
    this.target = null;

    target.riskLevelIv = null;
    target.riskLevelTv = null;
    target.mGridView = null;
  }
}
