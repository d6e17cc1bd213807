// Stand-in for OkGo (com.lzy.okgo): common request builder (tag, params, headers, execute).
package com.lzy.okgo.request.base;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;

import java.util.LinkedHashMap;
import java.util.Map;

@SuppressWarnings("unchecked")
public abstract class Request<T, R extends Request> {
    protected final String url;
    protected final Map<String, String> params = new LinkedHashMap<>();
    private final Map<String, String> headerMap = new LinkedHashMap<>();
    private Object tag;

    protected Request(String url) {
        this.url = url;
    }

    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    /** A null map adds nothing; entries with a null value are left out. */
    public R params(Map<String, String> params) {
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (e.getKey() != null && e.getValue() != null) this.params.put(e.getKey(), e.getValue());
            }
        }
        return (R) this;
    }

    /** A null value sends no header. */
    public R headers(String key, String value) {
        if (key != null && value != null) headerMap.put(key, value);
        return (R) this;
    }

    public void execute(AbsCallback<T> callback) {
        OkGo.getInstance().execute(this, callback);
    }

    public Object getTag() {
        return tag;
    }

    /** Builds the okhttp request; OkGo calls it after the callback's onStart, so headers added there are sent. */
    public okhttp3.Request generateRequest() {
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
        for (Map.Entry<String, String> e : headerMap.entrySet()) {
            builder.header(e.getKey(), e.getValue());
        }
        return build(builder);
    }

    /** Sets url, method and body. */
    protected abstract okhttp3.Request build(okhttp3.Request.Builder builder);
}
