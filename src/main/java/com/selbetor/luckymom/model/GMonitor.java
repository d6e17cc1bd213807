/*
 * Data object for one record, as the server sends it and as the app keeps it; being Serializable,
 * it can travel in an Intent extra or a Bundle. Several fields (id, serialNumber, the times,
 * fhaddress, localData) have only getters, so they are set by deserialization or not at all.
 * status, version, progress and a few others can be changed on the device.
 */
package com.selbetor.luckymom.model;

import java.io.Serializable;

/**
 * One monitoring record. Server rows have an id; rows made from the local DBMonitor table have
 * none. Times are in ms. status: 1 recorded, 101 uploading, 102 upload failed, 103 audio
 * uploaded, 2 saved, 3 awaiting interpretation, 4 interpreted, 5 outpatient advised. progress
 * and automaticUpdateOrNot only matter on the device.
 */
public class GMonitor implements Serializable {

    private String id;
    private String userId;
    private String monitorTypeId;
    private String serialNumber;
    private int source;
    private long beginTime;
    private long endTime;
    private long costTime;
    private int collectionType;
    private int status;
    private String version;
    private String fhaddress;
    private String localData;
    private boolean deleted;
    private int progress;
    private boolean automaticUpdateOrNot;

    /**
     * With no setter, a record built on the device keeps a null id.
     */
    public String getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getMonitorTypeId() {
        return monitorTypeId;
    }

    public void setMonitorTypeId(String monitorTypeId) {
        this.monitorTypeId = monitorTypeId;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public long getCostTime() {
        return costTime;
    }

    public int getCollectionType() {
        return collectionType;
    }

    public void setCollectionType(int collectionType) {
        this.collectionType = collectionType;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Nothing here checks that the value is one of the listed codes.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getFhaddress() {
        return fhaddress;
    }

    public String getLocalData() {
        return localData;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public int getProgress() {
        return progress;
    }

    /**
     * Takes any int; nothing in this class limits the range.
     */
    public void setProgress(int progress) {
        this.progress = progress;
    }

    public boolean isAutomaticUpdateOrNot() {
        return automaticUpdateOrNot;
    }

    public void setAutomaticUpdateOrNot(boolean automaticUpdateOrNot) {
        this.automaticUpdateOrNot = automaticUpdateOrNot;
    }
}
