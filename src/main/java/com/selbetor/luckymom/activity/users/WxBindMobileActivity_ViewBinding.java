/*
 * Connects WxBindMobileActivity's two input fields and two buttons to their layout views. Both
 * buttons get debounced click listeners that call onViewClicked. unbind nulls the fields and
 * removes those listeners.
 */
package com.selbetor.luckymom.activity.users;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selbetor.luckymom.R;
import com.selbetor.luckymom.widget.ClearEditText;

public class WxBindMobileActivity_ViewBinding implements Unbinder {
    private WxBindMobileActivity target;

    /**
     * These hold the two clickable views so that unbind can detach their listeners after the
     * target's fields are cleared.
     */
    private View view2131230989;
    private View view2131231021;

    @UiThread
    public WxBindMobileActivity_ViewBinding(WxBindMobileActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WxBindMobileActivity_ViewBinding(final WxBindMobileActivity target, View source) {
        this.target = target;

        View view;
        target.mobileEt = Utils.findRequiredViewAsType(source, R.id.mobileEt, "field 'mobileEt'", ClearEditText.class);
        target.checkCodeEt = Utils.findRequiredViewAsType(source, R.id.checkCodeEt, "field 'checkCodeEt'", EditText.class);
        // Looked up as a plain View first so the same reference can both be cast into the field
        // and receive the listener.
        view = Utils.findRequiredView(source, R.id.getVerificationCodeBt, "field 'getVerificationCodeBt' and method 'onViewClicked'");
        target.getVerificationCodeBt = Utils.castView(view, R.id.getVerificationCodeBt, "field 'getVerificationCodeBt'", Button.class);
        view2131231021 = view;
        // ButterKnife's DebouncingOnClickListener ignores clicks that arrive while another click
        // is still being handled, which guards against double-sending a code.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.finishBt, "field 'finishBt' and method 'onViewClicked'");
        target.finishBt = Utils.castView(view, R.id.finishBt, "field 'finishBt'", Button.class);
        view2131230989 = view;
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
        WxBindMobileActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mobileEt = null;
        target.checkCodeEt = null;
        target.getVerificationCodeBt = null;
        target.finishBt = null;

        // Removing the listeners drops their reference to the target activity.
        view2131231021.setOnClickListener(null);
        view2131231021 = null;
        view2131230989.setOnClickListener(null);
        view2131230989 = null;
    }
}
