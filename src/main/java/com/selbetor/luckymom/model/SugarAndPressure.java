/*
 * Carries one blood sugar or blood pressure reading and turns its integer codes into Chinese
 * labels for display. period 0–7 maps to a meal-time slot, pulseResult 1–3 to a pulse-pressure
 * verdict and bloodResult 1–5 to an evaluation, and any unmatched value gives an empty string.
 */
package com.selbetor.luckymom.model;

import java.util.List;

public class SugarAndPressure {
	/**
	 * 测试血糖
	 */
	public String monitorId;
	public String monitorTypeId;
	public String monitorName;
	public int value;
	public int week;
	public int day;
	public String beginTime;
	public String code;

	public int period;
	public int bloodResult;
	public List<GProjectsHistoryVO> gprojectsHistoryVOList;

	/**
	 * 扩展属性：血糖类型
	 */
	public int collectionType;
	public String sugar;

	/**
	 * 测量血压需要的字段
	 */
	public String systolicPressure;
	public String diastolicPressure;
	public String pulsePate;
	
	/**
	 * 血压测量结果
	 */
	public int pulseResult; //1 脉压小  2 脉压大 3 脉压正常
	public boolean pulsePateResult; //false 脉率 正常
	/**是否是高压 */
	public boolean isHighPressure;
	
	public String targets;

	public String getPeriodStr(){
		switch (period) {
			case 0:
				return "早餐前";
			case 1:
				return "早餐后";
			case 2:
				return "午餐前";
			case 3:
				return "午餐后";
			case 4:
				return "晚餐前";
			case 5:
				return "晚餐后";
			case 6:
				return "睡前";
			case 7:
				return "凌晨";
			default:
				return "";
		}
	}

	/**
	 * 获取脉压结果
	 */
	public String getPulseResultStr(){
		switch (pulseResult) {
			case 1:
				return "脉压减小";
			case 2:
				return "脉压增大";
			case 3:
				return "脉压正常";
			default:
				return "";
		}
	}
	
	
	/**
	 * 获取评价结果
	 */
	public String getBloodResultStr(){
		String bloodresultStr = "";
		switch (bloodResult) {
		case 1:
			// code is dereferenced here, so it must be non-null whenever bloodResult is 1 or 3;
			// for example, bloodResult 3 with code "blood_pressure" gives 轻度偏高, and any other code
			// gives 偏高.
			bloodresultStr = code.equals("blood_pressure") ? "低压" : "偏低";
			break;
		case 2:
			bloodresultStr = "正常";
			break;
		case 3:
			bloodresultStr = code.equals("blood_pressure") ? "轻度偏高" : "偏高";
			break;
		case 4:
			// Levels 4 and 5 give the same label whatever code holds.
			bloodresultStr = "中度偏高";
			break;
		case 5:
			bloodresultStr = "重度偏高";
			break;
		default:
			break;
		}
		return bloodresultStr;
	}
}
