/*
 * One weight history entry with its week, day and baseline figures. getBloodResultStr maps
 * bloodResult 1, 2 and 3 to 不足, 正常 and 超重, and any other value to an empty string.
 */
package com.selbetor.luckymom.model;

public class WeightHistoryVO {
	public String monitorData;
	public String day;
	public String week;
	public String beginTimes;
	public String proposalWeight;
	public String weightGainRange;
	public String frontWeight;
	public String frontBmi;
	public String weeklyWeightGain;
	public int bloodResult;
	public String value;
	public int collectionType;

	public String getBloodResultStr(){
		String bloodresultStr = "";
		switch (bloodResult) {
		case 1:
			bloodresultStr = "不足";
			break;
		case 2:
			bloodresultStr = "正常";
			break;
		case 3:
			bloodresultStr = "超重 ";
			break;
		default:
			break;
		}
		return bloodresultStr;
	}
}
