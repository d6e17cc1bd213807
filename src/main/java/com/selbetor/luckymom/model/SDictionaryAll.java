/*
 * Groups the dictionary lists a response sends under fixed numeric keys. Each list is bound to a
 * field by its SerializedName string, and the comment on each field names the category.
 */
package com.selbetor.luckymom.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SDictionaryAll {
    /**
     * Gson matches on the annotation string, not on the field name. Renaming a field keeps the
     * binding, but changing the string leaves that list null after parsing.
     */
    @SerializedName("268380529861341184")
    public List<SDictionary> zhengjianleixing;//证件类型
    @SerializedName("319099840787394560")
    public List<SDictionary> wenhuachengdu;//文化程度
    @SerializedName("319091211069829120")
    public List<SDictionary> zhiye;//职业
    @SerializedName("323465182577963008")
    public List<SDictionary> guoji;//国籍
    @SerializedName("319101276443127808")
    public List<SDictionary> minzu;//民族
    @SerializedName("383970291719876608")
    public List<SDictionary> guanxi;//关系
    @SerializedName("320629339953836032")
    public List<SDictionary> hujileixing;//户籍类型

}
