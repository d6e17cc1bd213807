/*
 * Static wrappers for the cart, order, clearing, logistics and payment endpoints. Each passes a
 * fixed path, the tag, parameters and a MyCallBack to OkGoUtils.get or OkGoUtils.post.
 */
package com.selbetor.luckymom.manager;

import com.selbetor.luckymom.http.OkGoUtils;
import com.selbetor.luckymom.http.callback.MyCallBack;

import java.util.Map;

public class OrderManager {
    //保存商品到购物车中
    public static <T> void saveForShoppingCartMobile(Object tag, Map<String, String> map, MyCallBack<T> callBack) {
        // Writes status "1" into the caller's map before sending, so the map must be non-null and
        // mutable, and any status the caller set is overwritten.
        map.put("status", "1");
        OkGoUtils.post("mobile/v1/order/saveForShoppingCartMobile", tag, map, callBack);
    }

    //查询余额详情
    public static <T> void getBalanceDetail(Object tag, Map<String, String> map, MyCallBack<T> callBack) {
        OkGoUtils.get("mobile/v1/order/getBalanceDetail", tag, map, callBack);
    }

    //查询订单详情
    public static <T> void getOrderDetail(Object tag, Map<String, String> map, MyCallBack<T> callBack) {
        OkGoUtils.get("mobile/v1/order/getOrderDetail", tag, map, callBack);
    }

    //查询各状态的订单数量
    public static <T> void getOrderCount(Object tag, MyCallBack<T> callBack) {
        // Sends no parameters; null is passed for the map.
        OkGoUtils.get("mobile/v1/order/getOrderCount", tag, null, callBack);
    }

    //查询订单状态 支付状态，
    public static <T> void getOrderStatus(Object tag, Map<String, String> map, MyCallBack<T> callBack) {
        OkGoUtils.get("mobile/v1/order/getOrderStatus", tag, map, callBack);
    }

    //保存订单
    public static <T> void saveOrder(Object tag, String mapString, MyCallBack<T> callBack) {
        // The path is order/save; the body is a string the caller has already built.
        OkGoUtils.post("mobile/v1/order/save", tag, mapString, callBack);
    }

    //提交结算单
    public static <T> void saveOrUpdateClearing(Object tag, String mapString, MyCallBack<T> callBack) {
        OkGoUtils.post("mobile/v1/orderClearing/saveOrUpdateClearing", tag, mapString, callBack);
    }

    //续费
    public static <T> void saveOrderRenew(Object tag, Map<String, String> map, MyCallBack<T> callBack) {
        // The path is order/orderRenew, and the map goes through the map form of post.
        OkGoUtils.post("mobile/v1/order/orderRenew", tag, map, callBack);
    }

    //查询订单物流详情
    public static <T> void getLogistics(Object tag, Map<String, String> map, MyCallBack<T> callBack) {
        OkGoUtils.get("mobile/v1/logistics/getLogistics", tag, map, callBack);
    }

    //微信付款
    public static <T> void wxAppPay(Object tag, Map<String, String> map, MyCallBack<T> callBack) {
        OkGoUtils.post("mobile/v1/wechatPay/wxAppPay", tag, map, callBack);
    }

    //支付宝支付
    public static <T> void alipayAppPay(Object tag, Map<String, String> map, MyCallBack<T> callBack) {
        // Goes to wechatPay/aliAppPay, under the same wechatPay path segment as wxAppPay.
        OkGoUtils.post("mobile/v1/wechatPay/aliAppPay", tag, map, callBack);
    }

}
