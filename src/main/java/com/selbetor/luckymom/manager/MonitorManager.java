/*
 * Static wrappers for the monitoring, check target, task, weight and blood sugar/pressure
 * endpoints. Each forwards a fixed relative path, the caller's tag and a MyCallBack to OkGoUtils.
 * Query methods call OkGoUtils.get with a parameter map or null. Save and update methods call
 * OkGoUtils.post with either a prebuilt string (the mapString overloads) or a map. Results are
 * parsed into whatever type the callback declares, and non-200 statuses surface through
 * MyCallBack.onError.
 */
package com.selbetor.luckymom.manager;

import com.selbetor.luckymom.http.OkGoUtils;
import com.selbetor.luckymom.http.callback.MyCallBack;

import java.util.Map;

public class MonitorManager {

    //查询我的设备
    public static <T> void getMonitorList(Object tag, MyCallBack<T> callBack) {
        // Sends no parameters; null stands in for the map, so only the headers MyCallBack adds go
        // with the request.
        OkGoUtils.get("mobile/v1/monitor/getMonitorList", tag, null, callBack);
    }

    //取生命相体征仪器记录
    public static <T> void getMonitorHistory(Object tag, Map<String, String> map, MyCallBack<T> callBack) {
        OkGoUtils.get("mobile/v1/monitor/getMonitorHistory", tag, map, callBack);
    }

    //查询妈妈胎动列表  次数
    public static <T> void getMoveHistory(Object tag, Map<String, String> map, MyCallBack<T> callBack) {
        OkGoUtils.get("mobile/v1/monitor/getMoveHistory", tag, map, callBack);
    }
    //查询胎动的记录详情
    public static <T> void getMoveCount(Object tag, Map<String, String> map, MyCallBack<T> callBack) {
        OkGoUtils.get("mobile/v1/monitor/getMoveCount", tag, map, callBack);
    }

    //获取设备各项指标，以及当日监控数量
    public static <T> void getMonitorDetails(Object tag, Map<String, String> map, MyCallBack<T> callBack) {
        OkGoUtils.get("mobile/v1/monitor/getMonitorDetails", tag, map, callBack);
    }
    //查询今天胎动数据
    public static <T> void getTodayMonitorList(Object tag, MyCallBack<T> callBack) {
        OkGoUtils.get("mobile/v1/monitor/getTodayMonitorList", tag, null, callBack);
    }

    //取最后一次次数和时间
    public static <T> void getLastQuantityPresentation(Object tag, Map<String, String> map, MyCallBack<T> callBack) {
        OkGoUtils.get("mobile/v1/monitor/getLastQuantityPresentation", tag, map, callBack);
    }

//    查询仪器别名
    public static <T> void getMonitorProperty(Object tag, Map<String, String> map, MyCallBack<T> callBack) {
        OkGoUtils.get("mobile/v1/monitorType/getMonitorProperty", tag, map, callBack);
    }
    //查询需要或不需要显示的 体征类型
    public static <T> void getMonitorPropertyList(Object tag, Map<String, String> map, MyCallBack<T> callBack) {
        OkGoUtils.get("mobile/v1/monitorType/getMonitorPropertyList", tag, map, callBack);
    }

    //查询历史血糖、收缩压、舒张压
    public static <T> void getSugarAndPressure(Object tag, Map<String, String> map, MyCallBack<T> callBack) {
        OkGoUtils.get("mobile/v1/monitor/getSugarAndPressure", tag, map, callBack);
    }

    //生成表格或预览表格
    public static <T> void getChartForm(Object tag, Map<String, String> map, MyCallBack<T> callBack) {
        OkGoUtils.get("mobile/v1/monitor/getChartForm", tag, map, callBack);
    }

    //保存体征数据
    public static <T> void saveMonitor(Object tag, String mapString, MyCallBack<T> callBack) {
        // The caller builds the body string before calling; it goes to the string form of
        // OkGoUtils.post rather than the map form.
        OkGoUtils.post("mobile/v1/monitor/saveMonitor", tag, mapString, callBack);
    }

    //更新仪器别名与是否显示
    public static <T> void reducePresentation(Object tag, Map<String, String> map, MyCallBack<T> callBack) {
        // Goes through the map form of OkGoUtils.post, unlike the string-bodied saves around it.
        OkGoUtils.post("mobile/v1/monitor/reducePresentation", tag, map, callBack);
    }

    //根据条码查询仪器是否存在
    public static <T> void inspectEquipment(Object tag, Map<String, String> map, MyCallBack<T> callBack) {
        // Despite the method name, the path is monitor/inspectMonitorInfo.
        OkGoUtils.get("mobile/v1/monitor/inspectMonitorInfo", tag, map, callBack);
    }

    //查询用户添加的检查目标
    public static <T> void getConditionByUser(Object tag, Map<String, String> map, MyCallBack<T> callBack) {
        OkGoUtils.get("mobile/v1/monitorTarget/getConditionByUser", tag, map, callBack);
    }

    //查询当前怀孕周期阶段，孕龄及临产日期
    public static <T> void getUserInfo(Object tag, MyCallBack<T> callBack) {
        // Takes no map; null is passed, so only the headers MyCallBack adds go with the request.
        OkGoUtils.get("mobile/v1/monitorTarget/getUserInfo", tag, null, callBack);
    }

    //查询可添加的检查目标
    public static <T> void getConditonByMonitorTypeId(Object tag, Map<String, String> map, MyCallBack<T> callBack) {
        OkGoUtils.get("mobile/v1/monitorTarget/getConditonByMonitorTypeId", tag, map, callBack);
    }

    //查询检测医生和预产期
    public static <T> void getUserTarget(Object tag, Map<String, String> map, MyCallBack<T> callBack) {
        OkGoUtils.get("mobile/v1/monitorTarget/getUserTarget", tag, map, callBack);
    }

    //更新检测医生和预产期
    public static <T> void updateUserTarget(Object tag, String mapString, MyCallBack<T> callBack) {
        OkGoUtils.post("mobile/v1/monitorTarget/updateUserTarget", tag, mapString, callBack);
    }

    //批量添加检查目标
    public static <T> void addCondition(Object tag, String mapString, MyCallBack<T> callBack) {
        OkGoUtils.post("mobile/v1/monitorTarget/addCondition", tag, mapString, callBack);
    }

    //查询用户产检的事件安排
    public static <T> void getProjectByUserDay(Object tag, Map<String, String> map, MyCallBack<T> callBack) {
        OkGoUtils.get("mobile/v1/projects/getProjectByUserDay", tag, map, callBack);
    }

    //查询一级/二级任务(按日期查询、或不传时间查询所有)
    public static <T> void getProjectByparentId(Object tag, Map<String, String> map, MyCallBack<T> callBack) {
        OkGoUtils.get("mobile/v1/projects/getProjectByparentId", tag, map, callBack);
    }

    //保存或修改自添加任务
    public static <T> void saveOrUpdateGprojects(Object tag, String mapString, MyCallBack<T> callBack) {
        // Same string-body form as the two task-record saves below, each going to its own
        // projects/ path.
        OkGoUtils.post("mobile/v1/projects/saveOrUpdateGprojects", tag, mapString, callBack);
    }

    //保存任务（完成但未点提交不完成订单）
    public static <T> void saveProjectsRecord(Object tag, String mapString, MyCallBack<T> callBack) {
        OkGoUtils.post("mobile/v1/projects/saveProjectsRecord", tag, mapString, callBack);
    }

    //保存任务（完成并点击提交完成任务）
    public static <T> void updateProjectsRecord(Object tag, String mapString, MyCallBack<T> callBack) {
        // Shares the string-body form with saveProjectsRecord but uses a different path, so
        // choosing between the two decides which server action runs.
        OkGoUtils.post("mobile/v1/projects/updateProjectsRecord", tag, mapString, callBack);
    }

    //根据ID删除自建任务
    public static <T> void deleteProjectsRecord(Object tag, Map<String, String> map, MyCallBack<T> callBack) {
        // A delete that goes through OkGoUtils.post with its parameters in the map, not through
        // get.
        OkGoUtils.post("mobile/v1/projects/deleteProjectsRecord", tag, map, callBack);
    }
    //查询一级任务 血糖/血压
    public static <T> void getSugarAndPressureData(Object tag, Map<String, String> map, MyCallBack<T> callBack) {
        // Uses projects/getSugarAndPressure, a different path from getSugarAndPressure above,
        // which uses monitor/getSugarAndPressure; the Data suffix keeps the two Java names apart.
        OkGoUtils.get("mobile/v1/projects/getSugarAndPressure", tag, map, callBack);
    }
    //生成折线图
    public static <T> void getCurveForm(Object tag, Map<String, String> map, MyCallBack<T> callBack) {
        // Shares the monitor/ prefix and the map-and-callback form with getChartForm and
        // getStatisticsFrom.
        OkGoUtils.get("mobile/v1/monitor/getCurveForm", tag, map, callBack);
    }

    //生成最近一周的，或15天的选框
    public static <T> void getStatisticsFrom(Object tag, Map<String, String> map, MyCallBack<T> callBack) {
        OkGoUtils.get("mobile/v1/monitor/getStatisticsFrom", tag, map, callBack);
    }
    //保存小儿体重
    public static <T> void saveOrModify(Object tag, String mapString, MyCallBack<T> callBack) {
        // The only weight/ method that posts, and it takes a prebuilt string body rather than a
        // map.
        OkGoUtils.post("mobile/v1/weight/saveOrModify", tag, mapString, callBack);
    }
    //查询宝宝的身高与体重
    public static <T> void getFontWeightHeight(Object tag, MyCallBack<T> callBack) {
        // This and getFontWeightStatus send no parameters; null is passed for the map.
        OkGoUtils.get("mobile/v1/weight/getFontWeightHeight", tag, null, callBack);
    }
    //小儿身高体重信息
    public static <T> void getFontWeightStatus(Object tag, MyCallBack<T> callBack) {
        OkGoUtils.get("mobile/v1/weight/getFontWeightStatus", tag, null, callBack);
    }

    //查询小儿体重历史记录
    public static <T> void getWeightHistory(Object tag, Map<String, String> map, MyCallBack<T> callBack) {
        OkGoUtils.get("mobile/v1/weight/getWeightHistory", tag, map, callBack);
    }

    //小儿体重折线生成图
    public static <T> void getWeightCurveReport(Object tag, Map<String, String> map, MyCallBack<T> callBack) {
        OkGoUtils.get("mobile/v1/weight/getWeightCurveReport", tag, map, callBack);
    }
//    查询用户的标准血压，和血糖（用于血糖血压的综合图表）
    public static <T> void getUserInFoAndCondition(Object tag, Map<String, String> map, MyCallBack<T> callBack) {
        // This and the two methods after it use the bloodSugarPressureManage/ prefix rather than
        // monitor/.
        OkGoUtils.get("mobile/v1/bloodSugarPressureManage/getUserInFoAndCondition", tag, map, callBack);
    }
    //根据日期查询当天的血压与血糖（用于血糖血压的综合图表）
    public static <T> void getRecordDetailsByDate(Object tag, Map<String, String> map, MyCallBack<T> callBack) {
        OkGoUtils.get("mobile/v1/bloodSugarPressureManage/getRecordDetailsByDate", tag, map, callBack);
    }
    //（血糖的检测菜单用这个）获取预览表格
    public static <T> void getRecordHistory(Object tag, Map<String, String> map, MyCallBack<T> callBack) {
        OkGoUtils.get("mobile/v1/bloodSugarPressureManage/getRecordHistory", tag, map, callBack);
    }

    /**简易问诊-检测设备*/
    public static <T> void inspectHospital(Object tag, Map<String, String> map, MyCallBack<T> callBack) {
        // Uses the monitor/ prefix like the device queries above and takes its parameters in the
        // map.
        OkGoUtils.get("mobile/v1/monitor/inspectHospital", tag, map, callBack);
    }
}
