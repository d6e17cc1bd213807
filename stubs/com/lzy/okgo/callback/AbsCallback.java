// Stand-in for OkGo (com.lzy.okgo): request callback; convertResponse runs on a worker thread, the rest on the main thread.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

public abstract class AbsCallback<T> {

    /** Before the request is built, so headers added here are sent. */
    public void onStart(Request<T, ? extends Request> request) {
    }

    public abstract void onSuccess(Response<T> response);

    public void onError(Response<T> response) {
    }

    /** After onSuccess or onError. */
    public void onFinish() {
    }

    public void downloadProgress(Progress progress) {
    }

    /** Turns the HTTP reply (not 404 or 5xx) into the body; anything thrown goes to onError. */
    public abstract T convertResponse(okhttp3.Response response) throws Throwable;
}
