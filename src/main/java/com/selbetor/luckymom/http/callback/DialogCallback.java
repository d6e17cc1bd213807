package com.selbetor.luckymom.http.callback;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import com.lzy.okgo.request.base.Request;

/**
 * MyCallBack that shows a loading dialog from onStart until onFinish. Errors are handled by
 * MyCallBack. The dialog needs an Activity; with any other Context nothing is shown.
 */
public abstract class DialogCallback<T> extends MyCallBack<T> {

    private Activity activity;
    private ProgressDialog dialog;

    public DialogCallback(Context context) {
        super(context);
        if (context instanceof Activity) {
            activity = (Activity) context;
            dialog = new ProgressDialog(context);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setMessage("加载中...");
        }
    }

    @Override
    public void onStart(Request<T, ? extends Request> request) {
        super.onStart(request);
        if (dialog != null && !dialog.isShowing() && !activity.isFinishing()) {
            dialog.show();
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
