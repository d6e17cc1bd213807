/*
 * Static shortcuts over OkGo that build GET, POST and file-download requests, attach a tag and
 * parameters, and run them with the given callback. Every URL first passes through getUrl, so
 * callers may give either a full address or a path relative to HostUtil.getHost().
 */
package com.selbetor.luckymom.http;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.selbetor.luckymom.http.callback.MyCallBack;
import com.selbetor.luckymom.http.callback.MyStringCallback;
import com.selbetor.luckymom.utils.HostUtil;

import java.io.File;
import java.util.Map;

public class OkGoUtils {

    /**
     * The tag lets OkGo find this request again later, for example to cancel all requests sharing
     * it.
     */
    public static <T> void get(String url, Object tag, Map<String, String> map, MyCallBack<T> callback) {
        OkGo.<T>get(getUrl(url))
                .tag(tag)
                .params(map)
                .execute(callback);
    }

    public static void get(String url, Object tag, Map<String, String> map, MyStringCallback callback) {
        OkGo.<String>get(getUrl(url))
                .tag(tag)
                .params(map)
                .execute(callback);
    }

    public static <T> void post(String url, Object tag, Map<String, String> map, MyCallBack<T> callback) {
        OkGo.<T>post(getUrl(url))
                .tag(tag)
                .params(map)
                .execute(callback);
    }

    /**
     * Sends the string as a JSON request body rather than as form parameters, unlike the Map
     * overload above.
     */
    public static <T> void post(String url, Object tag, String json, MyCallBack<T> callback) {
        OkGo.<T>post(getUrl(url))
                .tag(tag)
                .upJson(json)
                .execute(callback);
    }

    public static  void downLoad(String uri, Object tag, FileCallback callback) {
        OkGo.<File>get(getUrl(uri))
                .tag(tag)
                .execute(callback);
    }

    private static String getUrl(String url){
        if (url.contains("https://") || url.contains("http://"))
            return url;
        else
            return HostUtil.getHost()+url;
    }
}
