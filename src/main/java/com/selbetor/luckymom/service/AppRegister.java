/*
 * Broadcast receiver that, for every intent it receives, creates a WeChat API instance and
 * registers this app with WeChat under Constants.APP_ID.
 */
package com.selbetor.luckymom.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.selbetor.luckymom.common.Constants;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class AppRegister extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// 将该app注册到微信
		IWXAPI wxapi = WXAPIFactory.createWXAPI(context, null);
		wxapi.registerApp(Constants.APP_ID);
	}
}
