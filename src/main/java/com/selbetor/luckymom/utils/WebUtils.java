/*
 * Opens the web view screen for an information detail page and passes the entry id.
 */
package com.selbetor.luckymom.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.selbetor.luckymom.activity.WebviewActivity;

public class WebUtils {
	
	/**
	 * 前往信息详情
	 */
	public static void toInformationForDetails(Context activity, String id) {
		Bundle bundle = new Bundle();
		// The page type goes in as a Serializable enum, and the title flag is set to false.
		bundle.putSerializable("from", WebviewActivity.WebTypeEnum.INFORMATION_FOR_DETAILS);
		bundle.putBoolean("haveTitle", false);
		bundle.putString("id", id);
		Intent it = new Intent(activity, WebviewActivity.class);
		it.putExtras(bundle);
		activity.startActivity(it);
	}
}
