/*
 * Base OkGo callback that adds login headers before a request, turns the response body into the
 * subclass's declared type argument, and shows failures as toasts. convertResponse reads the body
 * once and rejects any JSON object whose status is not 200 by throwing an IllegalStateException
 * shaped "status-message". Otherwise it hands the text to parameterizedType, which picks String,
 * org.json, MyResponse or Gson parsing from the generic type. OkGo passes that exception to
 * onError, which splits it back apart and, for status 401, logs the user out and opens
 * LoginActivity. Subclasses must be created with a concrete type argument, as in an anonymous new
 * MyCallBack<MyResponse<Foo>>(ctx){...}.
 */
package com.selbetor.luckymom.http.callback;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.hjq.toast.ToastUtils;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.exception.HttpException;
import com.lzy.okgo.exception.StorageException;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.selbetor.luckymom.activity.users.LoginActivity;
import com.selbetor.luckymom.http.MyResponse;
import com.selbetor.luckymom.http.adapter.DoubleDefault0Adapter;
import com.selbetor.luckymom.http.adapter.IntegerDefault0Adapter;
import com.selbetor.luckymom.http.adapter.LongDefault0Adapter;
import com.selbetor.luckymom.utils.AppUtils;
import com.selbetor.luckymom.utils.JgUtils;
import com.selbetor.luckymom.utils.SPUtils;
import com.selbetor.luckymom.utils.UserSp;
import com.selbetor.luckymom.utils.Util;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * ClassName:MyCallBack
 * Description :泛型为MyResponse<Void>或者MyResponse.class时,取出返回MyResponse对象。
 *
 *  支持序列化 :String,JSONObject,JSONArray，javaBean；status不为200时按错误处理
 */

public abstract class MyCallBack<T> extends AbsCallback<T> {
    /**
     * Kept for the callback's lifetime; its application context reaches the preference store, and
     * its startActivity launches the login screen.
     */
    private Context context;
    public MyCallBack(Context context) {
        this.context = context;
    }

    @Override
    public void onError(Response<T> response) {
        // Exceptions thrown from convertResponse, including the status errors built there, arrive
        // here through the response.
        Throwable exception = response.getException();
        if (exception == null) {
            // A placeholder keeps the instanceof chain below from seeing null; it matches no
            // branch and is printed again by the final else.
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
            // Status errors from convertResponse have the form "status-message". For
            // "401-expired", split gives ["401","expired"], so the user is logged out and
            // "expired" is shown; "500-a-b" gives three parts and is shown whole.
            String message = exception.getMessage();
            String[] split = message.split("-");
            if (split.length==2){
                if (split[0].equals("401")){
                    JgUtils.logOut(context);
                    UserSp.clear(context.getApplicationContext());
                    Intent intent = new Intent(context.getApplicationContext(), LoginActivity.class);
                    // NEW_TASK is added because the held context need not be an Activity; logout,
                    // clearing the stored user and this launch all happen before the toast.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
                ToastUtils.show(split[1]);
            }
            else
                ToastUtils.show(message);
        } else {
            exception.printStackTrace();
        }
    }

    @Override
    public void onStart(Request<T, ? extends Request> request) {
        super.onStart(request);
        //只有登录才会走
        if(SPUtils.contains(context.getApplicationContext(), "token")){
            // Headers are added only when a token is stored, so requests made before login go out
            // without Authorization, appversion or audience.
            request.headers("Authorization",(String) SPUtils.get(context.getApplicationContext(),"token"));
            request.headers("appversion", AppUtils.getVersionName(context));
            request.headers("audience", Util.isWyAppcationId()?"APP_SELBETOR":"APP_GENERAL");
        }
    }

    @Override
    public T convertResponse(okhttp3.Response response) throws Throwable {
        ResponseBody body = response.body();
        if (body == null) return null;
        T data = null;
        // string() consumes the body, so the text is kept in s and every later parse works from
        // it.
        String s = body.string();
        // Only a top-level JSON object is checked for status; an array or other value goes
        // straight to type conversion.
        Object nextValue = new JSONTokener(s).nextValue();
        if (nextValue instanceof JSONObject) {
            JSONObject object = new JSONObject(s);
            // optInt gives 0 when status is absent, so such an object is treated as an error; with
            // no message either, the text is "0-", which splits to one part and is shown whole.
            int status = object.optInt("status");
            if (status!=200){
                throw new IllegalStateException(status+"-"+object.optString("message"));
            }else {
                data = parameterizedType(s);
            }
        }else {
            data = parameterizedType(s);
        }
        return data;
    }

    private T parameterizedType(String s) throws Throwable{
        // Reads the type argument from the concrete subclass's generic superclass, which is why a
        // subclass with a real type argument is needed; a type variable there is neither
        // ParameterizedType nor Class and reaches the throw below.
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        if (!(type instanceof ParameterizedType)) {//基类
            if (type instanceof Class) {//普通基类
                return parseClass(s, (Class<T>) type);
            } else {//没填泛型
                throw new IllegalStateException("\u6ca1\u6709\u586b\u5199\u6cdb\u578b\u53c2\u6570");
            }
        } else {//实体类带泛型
            //bean
            ParameterizedType parameterizedType = (ParameterizedType) type;
            Type rawType = parameterizedType.getRawType();
            Type typeArguments = parameterizedType.getActualTypeArguments()[0];
            Gson gson = buildGson();
            // MyResponse<Void> means no content is expected, so it is parsed with the raw
            // MyResponse class; MyResponse<Foo> and any other generic bean use the full type so
            // Gson fills the nested types.
            if (rawType == MyResponse.class) {
                if (typeArguments == Void.class) {//返回无content
                    return commonResponse(s);
                } else {//返回有content
                    return gson.fromJson(s, type);
                }
            } else {//普通javaBean实体类
                return gson.fromJson(s, type);
            }
        }
    }

    /*数值类型注册默认值为0的适配器*/
    public static Gson buildGson() {
        // Each call builds a new Gson. Adapters are registered for both boxed and primitive forms
        // because Gson looks them up by exact type, so an int field and an Integer field each need
        // their own entry.
        return new GsonBuilder()
                .registerTypeAdapter(Integer.class, new IntegerDefault0Adapter())
                .registerTypeAdapter(int.class, new IntegerDefault0Adapter())
                .registerTypeAdapter(Double.class, new DoubleDefault0Adapter())
                .registerTypeAdapter(double.class, new DoubleDefault0Adapter())
                .registerTypeAdapter(Long.class, new LongDefault0Adapter())
                .registerTypeAdapter(long.class, new LongDefault0Adapter())
                .create();
    }

    /**
     * Used when the type argument is a plain class: String returns the text unchanged, JSONObject
     * and JSONArray reparse it with org.json, MyResponse goes through commonResponse, and any
     * other class through Gson.
     */
    private T parseClass(String s, Class<?> type) throws Exception {
        if (type == null) return null;
        if (type == String.class) return (T) s;
        if (type == JSONObject.class) return (T) new JSONObject(s);
        if (type == JSONArray.class) return (T) new JSONArray(s);
        if (type == MyResponse.class) return commonResponse(s);
        return (T) buildGson().fromJson(s,type);
    }

    private T commonResponse(String s) {
        // Shared by the MyResponse and MyResponse<Void> cases; parsing with the raw class gives
        // Gson no generic content type.
        return (T) buildGson().fromJson(s, MyResponse.class);
    }
}
