/*
 * Thin static front for Gson parsing and serialising, where every call goes through one shared
 * Gson instance with default settings. The overloads accept JSON as a String, a Reader or a
 * JsonReader, and a target as either a Class or a generic Type.
 */
package com.selbetor.luckymom.http;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;

import java.io.Reader;
import java.lang.reflect.Type;

public class Convert {

    /**
     * 共享的Gson实例
     */
    private static class GsonHolder {
        /**
         * The holder class is loaded only when create() first touches it, so the Gson is built
         * lazily, and JVM class initialisation makes that creation happen once even with
         * concurrent callers.
         */
        private static Gson gson = new Gson();
    }

    private static Gson create() {
        return GsonHolder.gson;
    }

    public static <T> T fromJson(String json, Class<T> classOfT) throws JsonIOException, JsonSyntaxException {
        return create().fromJson(json, classOfT);
    }

    /**
     * Use the Type overloads for generic targets such as a TypeToken of MyResponse of a list,
     * since a Class cannot carry type arguments.
     */
    public static <T> T fromJson(String json, Type typeOfT) {
        return create().fromJson(json, typeOfT);
    }

    public static <T> T fromJson(JsonReader reader, Type typeOfT) throws JsonIOException, JsonSyntaxException {
        return create().fromJson(reader, typeOfT);
    }

    public static <T> T fromJson(Reader json, Class<T> classOfT) throws JsonSyntaxException, JsonIOException {
        return create().fromJson(json, classOfT);
    }

    public static <T> T fromJson(Reader json, Type typeOfT) throws JsonIOException, JsonSyntaxException {
        return create().fromJson(json, typeOfT);
    }

    public static String toJson(Object src) {
        return create().toJson(src);
    }

    public static String toJson(Object src, Type typeOfSrc) {
        return create().toJson(src, typeOfSrc);
    }
}
