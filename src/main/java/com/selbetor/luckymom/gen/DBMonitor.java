/*
 * Maps one greenDAO table row to a plain object: the generated DAO reads and writes the columns
 * named after these fields, and the full constructor takes them in declaration order. Nothing here
 * checks values; each setter only changes the object, and the row changes only when the entity is
 * saved through its DAO.
 */
package com.selbetor.luckymom.gen;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * A fetal recording kept on the device until it is saved on the server. Field names match
 * GMonitor's, so rows convert to GMonitor through JSON. The key is not called id: a GMonitor with
 * an id counts as a server row.
 */
@Entity
public class DBMonitor {

    /**
     * With autoincrement, the key of a new entity stays null and the database assigns it on
     * insert; SQLite's AUTOINCREMENT also never reuses the key of a deleted row.
     */
    @Id(autoincrement = true)
    private Long dbId;
    private String userId;
    private String monitorTypeId;
    private long beginTime;
    private long endTime;
    private long costTime;
    /**
     * Uses the same codes as GMonitor.status, since the value passes through the JSON conversion
     * unchanged.
     */
    private int status;
    private String localData;
    private boolean automaticUpdateOrNot;
    private String version;
    private String serialNumber;
    private int source;
    /**
     * Primitive fields become columns that can't be null. If one is added later, MigrationHelper2
     * fills it with 0 for old rows, while a new String field is left null.
     */
    private int collectionType;

    public DBMonitor(Long dbId, String userId, String monitorTypeId, long beginTime, long endTime,
            long costTime, int status, String localData, boolean automaticUpdateOrNot,
            String version, String serialNumber, int source, int collectionType) {
        this.dbId = dbId;
        this.userId = userId;
        this.monitorTypeId = monitorTypeId;
        this.beginTime = beginTime;
        this.endTime = endTime;
        this.costTime = costTime;
        this.status = status;
        this.localData = localData;
        this.automaticUpdateOrNot = automaticUpdateOrNot;
        this.version = version;
        this.serialNumber = serialNumber;
        this.source = source;
        this.collectionType = collectionType;
    }

    /**
     * Leaves every field at its default: dbId null, numbers 0, flag false.
     */
    public DBMonitor() {
    }

    public Long getDbId() {
        return this.dbId;
    }

    public void setDbId(Long dbId) {
        this.dbId = dbId;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getMonitorTypeId() {
        return this.monitorTypeId;
    }

    public void setMonitorTypeId(String monitorTypeId) {
        this.monitorTypeId = monitorTypeId;
    }

    public long getBeginTime() {
        return this.beginTime;
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    public long getEndTime() {
        return this.endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getCostTime() {
        return this.costTime;
    }

    public void setCostTime(long costTime) {
        this.costTime = costTime;
    }

    public int getStatus() {
        return this.status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getLocalData() {
        return this.localData;
    }

    public void setLocalData(String localData) {
        this.localData = localData;
    }

    /**
     * Named get rather than is, unlike GMonitor's accessor; the JSON conversion goes by field
     * names, so the two still match.
     */
    public boolean getAutomaticUpdateOrNot() {
        return this.automaticUpdateOrNot;
    }

    public void setAutomaticUpdateOrNot(boolean automaticUpdateOrNot) {
        this.automaticUpdateOrNot = automaticUpdateOrNot;
    }

    public String getVersion() {
        return this.version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getSerialNumber() {
        return this.serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public int getSource() {
        return this.source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public int getCollectionType() {
        return this.collectionType;
    }

    public void setCollectionType(int collectionType) {
        this.collectionType = collectionType;
    }
}
