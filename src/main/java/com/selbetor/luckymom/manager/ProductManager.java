/*
 * Static wrappers for dictionary, hospital package and shopping cart endpoints. Each forwards a
 * fixed path, the caller's tag, its parameters and a MyCallBack to OkGoUtils.
 */
package com.selbetor.luckymom.manager;

import com.selbetor.luckymom.http.OkGoUtils;
import com.selbetor.luckymom.http.callback.MyCallBack;

import java.util.Map;

/**
 * Description :类作用:商品
 */

public class ProductManager {
    //根据父级id查询字典表中子集数据
    public static <T> void getByParentId(Object tag, Map<String, String> map, MyCallBack<T> callBack) {
        // The only path in this class under console/v1 rather than mobile/v1.
        OkGoUtils.get("console/v1/dictionary/getByParentId", tag, map, callBack);
    }

    //通过医院ID&类型查询商品套餐
    public static <T> void getPackageByHospitalIdAndType(Object tag, Map<String, String> map, MyCallBack<T> callBack) {
        OkGoUtils.get("mobile/v1/packageHospital/getPackageByHospitalIdAndType", tag, map, callBack);
    }

    //关键字模糊搜索医院套餐
    public static <T> void getPackageByHospitalIdAndInfo(Object tag, Map<String, String> map, MyCallBack<T> callBack) {
        OkGoUtils.get("mobile/v1/packageHospital/getPackageByHospitalIdAndInfo", tag, map, callBack);
    }

    //加购物车
    public static <T> void saveMobileCart(Object tag, Map<String, String> map, MyCallBack<T> callBack) {
        // Cart additions here go through post with a map to shoppingCart/saveMobileCart;
        // OrderManager.saveForShoppingCartMobile uses a different path and also sets status.
        OkGoUtils.post("mobile/v1/shoppingCart/saveMobileCart", tag, map, callBack);
    }

    //获取购物车
    public static <T> void getShoppingCat(Object tag, MyCallBack<T> callBack) {
        // Sends no parameters; null is passed for the map.
        OkGoUtils.get("mobile/v1/shoppingCart/getShoppingCat", tag, null, callBack);
    }
}
