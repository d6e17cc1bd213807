/*
 * Static helpers for content category and column endpoints. Each hands a fixed mobile/v1 path, the
 * caller's tag, an optional parameter map and a MyCallBack to OkGoUtils.get, so headers, status
 * checks and parsing all come from MyCallBack.
 */
package com.selbetor.luckymom.manager;

import com.selbetor.luckymom.http.OkGoUtils;
import com.selbetor.luckymom.http.callback.MyCallBack;

import java.util.Map;

/**
 * ClassName:FoundManager
 * Description :类作用:发现
 */

public class FoundManager {

    //根据父栏目code查询子栏目（主页栏目）
    public static <T> void getCategoryContentlRoot(Object tag, Map<String, String> map, MyCallBack<T> callBack) {
        OkGoUtils.get("mobile/v1/contentInfo/getCategoryContentlRoot", tag, map, callBack);
    }

    //根据父级子目id查询（热点文章、专栏、专栏文章）
    public static <T> void getContentByCategoryId(Object tag, Map<String, String> map, MyCallBack<T> callBack) {
        OkGoUtils.get("mobile/v1/contentInfo/getContentByCategoryId", tag, map, callBack);
    }

    //根据栏目表CODE取出栏目设置正在使用的内容
    public static <T> void getEffectiveContentByCode(Object tag, Map<String, String> map, MyCallBack<T> callBack) {
        OkGoUtils.get("mobile/v1/columnContent/getEffectiveContentByCode", tag, map, callBack);
    }

    //根据CODE查询出父级栏目。再查询出用户的关注实体
    public static <T> void getCollectionByUerId(Object tag, MyCallBack<T> callBack) {
        // Takes no parameter map; null is passed in its place, so only the headers MyCallBack adds
        // go with the request.
        OkGoUtils.get("mobile/v1/contentInfo/getCollectionByUerId", tag, null, callBack);
    }
}
