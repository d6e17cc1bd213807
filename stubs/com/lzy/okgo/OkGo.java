// Stand-in for OkGo (com.lzy.okgo): entry point; runs requests on okhttp3 off the main thread and delivers callbacks on it.
package com.lzy.okgo;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.exception.HttpException;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;

public class OkGo {
    private static final OkGo INSTANCE = new OkGo();
    /** The request whose worker is running on the current thread, so its progress can be dropped once cancelled. */
    private static final ThreadLocal<Task<?>> CURRENT = new ThreadLocal<>();

    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .build();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "OkGo");
        thread.setDaemon(true);
        return thread;
    });
    /** Requests started and not yet delivered; guarded by itself. */
    private final List<Task<?>> tasks = new ArrayList<>();

    private OkGo() {
    }

    public static OkGo getInstance() {
        return INSTANCE;
    }

    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<>(url);
    }

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }

    /** Stops every request with this tag; none of their callbacks runs afterwards. */
    public void cancelTag(Object tag) {
        if (tag == null) return;
        synchronized (tasks) {
            for (Iterator<Task<?>> it = tasks.iterator(); it.hasNext(); ) {
                Task<?> task = it.next();
                if (tag.equals(task.request.getTag())) {
                    task.cancel();
                    it.remove();
                }
            }
        }
    }

    /** Called by Request.execute: onStart on the main thread, then the call on a worker, then the result on the main thread. */
    public <T> void execute(Request<T, ?> request, AbsCallback<T> callback) {
        Task<T> task = new Task<>(request, callback);
        synchronized (tasks) {
            tasks.add(task);
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.start();
        } else {
            mainHandler.post(task::start);
        }
    }

    /** Posts to the main thread; when called from a request's worker, the runnable is dropped if that request is cancelled. */
    public void runOnUiThread(Runnable runnable) {
        Task<?> task = CURRENT.get();
        mainHandler.post(() -> {
            if (task == null || !task.canceled) runnable.run();
        });
    }

    private final class Task<T> implements Runnable {
        final Request<T, ?> request;
        final AbsCallback<T> callback;
        volatile boolean canceled;
        volatile Call call;

        Task(Request<T, ?> request, AbsCallback<T> callback) {
            this.request = request;
            this.callback = callback;
        }

        void cancel() {
            canceled = true;
            Call c = call;
            if (c != null) c.cancel();
        }

        /** Main thread. */
        void start() {
            if (canceled) return;
            callback.onStart(request);
            if (canceled) return;
            try {
                call = client.newCall(request.generateRequest());
            } catch (Throwable e) {
                deliver(Response.<T>error(-1, e));
                return;
            }
            executor.execute(this);
        }

        /** Worker thread. */
        @Override
        public void run() {
            Response<T> result;
            int code = -1;
            CURRENT.set(this);
            try (okhttp3.Response raw = call.execute()) {
                code = raw.code();
                if (code == 404 || code >= 500) {
                    result = Response.error(code, new HttpException("HTTP " + code + " " + raw.message()));
                } else {
                    result = Response.success(code, callback.convertResponse(raw));
                }
            } catch (Throwable e) {
                result = Response.error(code, e);
            } finally {
                CURRENT.remove();
            }
            Response<T> response = result;
            mainHandler.post(() -> deliver(response));
        }

        /** Main thread. */
        void deliver(Response<T> response) {
            if (canceled) return;
            synchronized (tasks) {
                tasks.remove(this);
            }
            if (response.getException() == null) {
                callback.onSuccess(response);
            } else {
                callback.onError(response);
            }
            callback.onFinish();
        }
    }
}
