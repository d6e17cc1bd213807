package com.selbetor.luckymom.model;

/**
 * Plain data holder. beginTimes stays a string and is never parsed here.
 */
public class TodayMonitorBO {
	//记录id
	public String id;
	
	//检测任务id
	public String monitorTypeId;
	
	//时间点
	public String beginTimes;
	
	//服务类型
	public int serviceType;
	
	//任务名
	public String monitorTypeName;
	
	//描述
	public String monitorTypeDescription;
	
	//编码
	public String monitorTypeCode;
	
	//检测任务图标
	public String imgUrl;
}
