/*
 * Static helpers around the greenDAO DBMonitorDao, reached through MyApplication.getDaoInstant(),
 * that add, list, find, change and remove DBMonitor rows. One row is identified by userId,
 * monitorTypeId and beginTime together. The field-level update and delete helpers first look up
 * that row with the three-argument query, then pass the entity to updata(DBMonitor) or
 * deleteDbTaixin.
 */
package com.selbetor.luckymom.gen.daohelp;

import com.selbetor.luckymom.MyApplication;
import com.selbetor.luckymom.gen.DBMonitor;
import com.selbetor.luckymom.gen.DBMonitorDao;

import java.util.List;

/**
 * 监测的工具类
 *
 * */
public class DBMonitorUtils {



    /**
     * 插入数据
     */
    public static void insertData(DBMonitor object) {
        // 插入数据
        MyApplication.getDaoInstant().getDBMonitorDao().insert(object);
    }
    /**
     * 搜索全部体征数据
     *
     * */
    public static List<DBMonitor> queryAll() {
        return MyApplication.getDaoInstant().getDBMonitorDao().loadAll();
    }
    /**
     * 根据userId+type获取全部数据，按开始时间倒序
     */
    public static List<DBMonitor> query(String userId , String monitorTypeId) {
        // Both where conditions must hold, so only rows for this user and this type come back.
        // orderDesc on BeginTime puts the latest start first, and the result is an empty list when
        // nothing matches.
        return MyApplication.getDaoInstant().getDBMonitorDao().queryBuilder()
                .where(DBMonitorDao.Properties.UserId.eq(userId) ,
                        DBMonitorDao.Properties.MonitorTypeId.eq(monitorTypeId))
                .orderDesc(DBMonitorDao.Properties.BeginTime)
                .build()
                .list();
    }
    /**
     * 根据开始时间+userid+type 确定一个数据
     *
     * */
    public static DBMonitor query(String userId, String monitorTypeId, long beginTime){
        // unique() returns null when no row matches the three values and throws a greenDAO
        // DaoException if more than one does, so callers rely on the triple being unique.
        return MyApplication.getDaoInstant().getDBMonitorDao().queryBuilder()
                .where(DBMonitorDao.Properties.UserId.eq(userId),
                        DBMonitorDao.Properties.BeginTime.eq(beginTime),
                        DBMonitorDao.Properties.MonitorTypeId.eq(monitorTypeId))
                .build().unique();
    }
    /**
     * 更新数据的状态，并关闭自动更新
     *
     * */
    public static void updata(String userId, String monitorTypeId, long beginTime, int status){
        // The current row is read first, so the new status and the switched-off automatic update
        // are saved while its other fields stay unchanged.
        DBMonitor object = query(userId, monitorTypeId,beginTime);
        object.setStatus(status);
        object.setAutomaticUpdateOrNot(false);
        updata(object);
    }
    /**
     * 更新数据的本地数据
     *
     * */
    public static void updata(String userId, String monitorTypeId, long beginTime, String localData){
        // Same read-modify-write as the status variant, but automatic update is left as stored.
        DBMonitor object = query(userId, monitorTypeId,beginTime);
        object.setLocalData(localData);
        updata(object);
    }
    /**
     * 修改数据
     */
    public static void updata(DBMonitor object) {
        // greenDAO update finds the row by the entity's primary key, so the object must have been
        // loaded from the database or carry its key.
        MyApplication.getDaoInstant().getDBMonitorDao().update(object);
    }
    /**
     * 删除数据
     * 先调用query获取到实体，不存在则不处理
     *
     * */
    public static void delete(String userId, String monitorTypeId, long beginTime)  {
        DBMonitor object = query(userId, monitorTypeId,beginTime);
        // A missing row is not treated as an error: the method returns without touching the
        // database.
        if (object == null)    return;
        deleteDbTaixin(object);
    }
    /**
     * 删除数据实体
     */
    public static void deleteDbTaixin(DBMonitor object) {
        MyApplication.getDaoInstant().getDBMonitorDao().delete(object);
    }


}
