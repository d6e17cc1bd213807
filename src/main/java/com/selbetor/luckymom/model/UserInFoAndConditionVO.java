package com.selbetor.luckymom.model;

/**
 * 检孕信息对象类
 */
public class UserInFoAndConditionVO {
    //姓名
    public String chineseName;
    //状况名称
    public String conditionName;
    //末次月经
    public String lastMenstrual;
    //周数
    public int week;
    //天数
    public int day;


}
