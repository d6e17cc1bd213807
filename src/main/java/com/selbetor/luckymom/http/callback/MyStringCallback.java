/*
 * String-returning OkGo callback: onStart adds the stored token as Authorization, convertResponse
 * returns the body text unless a JSON object reports an error status, and onError shows the
 * resulting message or a network toast. Unlike MyCallBack, it sends no other headers, accepts
 * status 0 as success and does not log the user out on 401.
 */
package com.selbetor.luckymom.http.callback;

import android.app.Activity;

import com.hjq.toast.ToastUtils;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.exception.HttpException;
import com.lzy.okgo.exception.StorageException;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.selbetor.luckymom.utils.SPUtils;
import com.selbetor.luckymom.utils.UILog;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import okhttp3.ResponseBody;

import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * ClassName:MyStringCallback
 * Description :返回String
 *
 */

public abstract class MyStringCallback extends StringCallback {

    /**
     * Used only for its application context when reading the token.
     */
    private Activity activity;

    public MyStringCallback(Activity activity) {
        this.activity = activity;
    }


    @Override
    public void onError(Response<String> response) {
        Throwable exception = response.getException();
        // A placeholder keeps null out of the checks below; it falls to the last branch and is
        // logged through UILog.
        if (exception == null) {
            exception = new Throwable();
            exception.printStackTrace();
        }
        if (exception instanceof UnknownHostException || exception instanceof ConnectException) {
            ToastUtils.show("\u7f51\u7edc\u8fde\u63a5\u5931\u8d25,\u8bf7\u68c0\u67e5\u7f51\u7edc!");
        } else if (exception instanceof SocketTimeoutException) {
            ToastUtils.show("\u7f51\u7edc\u8fde\u63a5\u8d85\u65f6");
        } else if (exception instanceof HttpException) {
            ToastUtils.show("\u7f51\u7edc\u4e0d\u5b58\u5728");
        } else if (exception instanceof StorageException) {
            ToastUtils.show("SD\u5361\u4e0d\u5b58\u5728\u6216\u8005\u6ca1\u6709\u6743\u9650");
        } else if (exception instanceof IllegalStateException) {
            // Shows the message thrown by convertResponse as is; it has no status prefix to split.
            String message = exception.getMessage();
            ToastUtils.show(message);
        } else {
            UILog.e(exception.getMessage());
        }
    }

    @Override
    public void onStart(Request<String, ? extends Request> request) {
        super.onStart(request);
        //只有登录才会走
        if (SPUtils.contains(activity.getApplicationContext(), "token")) {
            request.headers("Authorization", (String) SPUtils.get(activity.getApplicationContext(), "token"));
        }
    }

    @Override
    public String convertResponse(okhttp3.Response response) throws Throwable {
        ResponseBody body = response.body();
        if (body == null) return null;
        // Read once; the same text is either returned or inspected.
        String s = body.string();
        Object nextValue = new JSONTokener(s).nextValue();
        if (nextValue instanceof JSONObject) {
            JSONObject object = new JSONObject(s);
            int status = object.optInt("status");
            // A missing status reads as 0 from optInt and passes, as do 200 and any body that is
            // not a JSON object, such as an array.
            if (status == 0 || status == 200) {
                return s;
            } else if (status == 401) {
                throw new IllegalStateException("\u7528\u6237\u6388\u6743\u4fe1\u606f\u65e0\u6548");
            } else {
                // For other statuses, the shown message comes from content.statusMessage, or a
                // fixed text when content is absent or not an object.
                JSONObject content = object.optJSONObject("content");
                if (content == null) {
                    throw new IllegalStateException("\u8bf7\u6c42\u9519\u8bef");
                } else {
                    throw new IllegalStateException(content.optString("statusMessage"));
                }
            }
        } else {
            return s;
        }
    }


}
