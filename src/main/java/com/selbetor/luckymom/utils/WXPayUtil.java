/*
 * Starts a WeChat payment from a server-supplied JSON order and routes the later outcome back to
 * the caller. pay stores the listener in a static map under its toString() value and puts that
 * same string into the request's extData. payResult looks up that key, removes the entry and
 * reports a message for the code, so a listener is called at most once through payResult.
 */
package com.selbetor.luckymom.utils;

import android.content.Context;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;

import org.json.JSONObject;

public class WXPayUtil {


	private static final String TAG = "WXPayUtil";
	public static final int	ERROR_CODE_THREE = -3;		//手机没有安装微信客户端
	private static HashMap<String, WXListener> listeners = new HashMap<String, WXListener>();
	public static void pay(Context context, String body, WXListener listener){

		// Fails with -3 when the WeChat package is missing, before any JSON is parsed.
		if(!AppUtils.checkApkExist(context, "com.tencent.mm")){
			if(listener != null){
				listener.result(ERROR_CODE_THREE, "微信客户端未安装");
			}
			return;
		}


		try {
			// Every field is read with getString, so a missing key throws JSONException and the
			// catch below reports -500.
			JSONObject jsonObject = new JSONObject(body);
			PayReq req 		= new PayReq();
			req.appId 		= jsonObject.getString("appid");
			req.partnerId 	= jsonObject.getString("partnerid");
			req.prepayId 	= jsonObject.getString("prepayid");
			req.nonceStr 	= jsonObject.getString("noncestr");
			req.timeStamp 	= jsonObject.getString("timestamp");
			req.packageValue= jsonObject.getString("package");
			req.sign 		= jsonObject.getString("sign");
			req.extData 	= listener.toString();
			listeners.put(listener.toString(), listener);
			IWXAPI msgApi = WXAPIFactory.createWXAPI(context,null);
			msgApi.registerApp(req.appId);
			boolean sent = msgApi.sendReq(req);

			// False means the request was not handed to WeChat; the listener gets -500 at once,
			// but its map entry stays.
			if(!sent){
				if(listener != null){
					listener.result(-500, "支付失败");
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			if(listener != null){
				listener.result(-500, "支付失败");
			}
		}
	}
	
		
	public static void payResult (String key, int code) {
		WXListener listener = listeners.get(key);
		if(listener != null){
			listeners.remove(key);
			// 0 reports success and -2 a cancel; every other code, -3 included, reports failure
			// with the same message.
			if(code == 0){
				listener.result(code, "支付成功");
			} else{
				if(-2 == code){
					listener.result(code, "支付取消");
				} else if(-3 == code){
					listener.result(code, "支付失败");
				}else {
					listener.result(code, "支付失败");
				}
			}
		}
	}
	
	public interface WXListener {
		void result(int code, String msg);
	}
}
