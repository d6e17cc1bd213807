package com.selbetor.luckymom.model;

/**
 * Plain data holder. time is an int, unlike the string time fields elsewhere.
 */
public class TodayRemindVO {
	//提醒结果id
	public String remindResultId;
	
	//剩余次数
	public int monitorNumber;
	
	//检测状态
	public String monitorStatus;
	
	//产检状态
	public String antenatalExaminationStatus;
	
	//创建时间
	public int time;


}
