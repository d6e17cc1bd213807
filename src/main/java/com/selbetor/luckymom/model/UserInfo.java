/*
 * Plain account record holding names, contact, session token, identifiers, avatar URL and push
 * setting.
 */
package com.selbetor.luckymom.model;

/**
 * 用户信息 对象类
 */
public class UserInfo {
	public String chineseName;
	public String nickName;
	public String mobile;
	public String token;
	public String id;
	public String openId;
	public String account;
	public String imageUrl;
	public boolean openPush;
}
