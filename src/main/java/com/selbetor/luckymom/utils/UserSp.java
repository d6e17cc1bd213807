/*
 * Saves the signed-in user's fields under fixed preference keys through the SPUtils put and get
 * helpers, and reads them back one field at a time. Each save method and its getter must use the
 * same key string, including "useId" and "nickName".
 */
package com.selbetor.luckymom.utils;

import android.content.Context;

import com.selbetor.luckymom.model.UserInfo;

public class UserSp extends SPUtils{
	/**
	 * Image URL and mobile are written only when non-empty, so an empty value leaves any earlier
	 * stored value in place.
	 */
	public static void saveUser(Context context, UserInfo user) {
		put(context, "token", user.token);
		put(context, "useId", user.id);
		put(context, "nickName", user.chineseName);
		put(context, "openPush", user.openPush);
		if (StringUtil.isNotEmpty(user.imageUrl)){
			put(context, "imageUrl", user.imageUrl);
		}
		if (StringUtil.isNotEmpty(user.mobile)){
			put(context, "mobile", user.mobile);
		}
	}

	public static void saveChineseName(Context context, String chineseName) {
		put(context, "nickName", chineseName);
	}

	public static void saveImageUrl(Context context, String url) {
		put(context, "imageUrl", url);
	}

	public static String getUserId(Context context) {
		return get(context, "useId");
	}

	public static String getChineseName(Context context) {
		return get(context, "nickName");
	}
	public static String getMobile(Context context) {
		return get(context, "mobile");
	}
	public static String getToken(Context context) {
		return get(context, "token");
	}

	public static void saveMobile(Context context, String phone) {
		put(context, "mobile", phone);
	}

	public static void saveOpenPush(Context context, boolean openPush) {
		put(context, "openPush", openPush);
	}

	/**
	 * Read with getBoolean because saveOpenPush stores a boolean, not a string.
	 */
	public static boolean getOpenPush(Context context) {
		return getBoolean(context, "openPush");
	}
}
