package com.selbetor.luckymom.model;

/**
 * Field names match the keys listed in the comment below. forceInstall is an int flag, not a
 * boolean.
 */
public class CVersion {

    /**
     * id : string
     * type : 0
     * sortId : 0
     * createId : string
     * createTime : string
     * modifyId : string
     * modifyTime : string
     * versionName : string
     * versionCode : 0
     * forceInstall : 0
     * description : string
     * summary : string
     */

    public String id;
    public int type;
    public int sortId;
    public String createId;
    public String createTime;
    public String modifyId;
    public String modifyTime;
    public String versionName;
    public int versionCode;
    public int forceInstall;
    public String description;
    public String summary;
}
