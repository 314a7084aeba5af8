/*
 * Holds one address record as public fields, with getters, setters and constructor overloads. When
 * Gson fills it, @SerializedName maps the JSON keys id, pinyinCap, extName and weatherCode onto
 * code, firstLetter, fullName and weatherId. Every other field is matched by its own name.
 * AddressContentAdapter reads firstLetter and fullName to draw a row.
 */
package com.jallalor.jizhang.mymoney.ar.b;

import com.google.gson.annotations.SerializedName;

public class LocalAddrBean {
    /**
     * lid, type, deep and status are plain ints with no range checks, and any constructor that
     * does not take them leaves them at 0.
     */
    public int lid;
    public int type;
    public int deep;
    /**
     * 地址编码
     */
    @SerializedName(value = "id")
    public String code;
    public String name;
    /**
     * 上级地址编码
     */
    public String pid;
    public String pinyin;
    /**
     * The adapter writes this value to its row only when it is non-empty.
     */
    @SerializedName(value = "pinyinCap")
    public String firstLetter;

    /**
     * The adapter skips any bean whose value here is null or empty, so a bean meant for display
     * needs it set.
     */
    @SerializedName(value = "extName")
    public String fullName;
    @SerializedName(value = "weatherCode")
    public String weatherId;
    public int status;
    /**
     * cTime is kept as a String and uTime as a long; nothing here converts one into the other.
     */
    public String cTime;
    public long uTime;
    public String extId;

    /**
     * Leaves every field at its default: null for strings and 0 for numbers.
     */
    public LocalAddrBean() {
    }

    public String getCode() {
        return code;
    }

    public String getcTime() {
        return cTime;
    }

    public int getDeep() {
        return deep;
    }

    public String getExtId() {
        return extId;
    }

    public String getFullName() {
        return fullName;
    }

    public int getLid() {
        return lid;
    }

    public String getFirstLetter() {
        return firstLetter;
    }

    public String getName() {
        return name;
    }

    public String getPid() {
        return pid;
    }

    public String getPinyin() {
        return pinyin;
    }

    public int getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }

    public long getuTime() {
        return uTime;
    }

    public String getWeatherId() {
        return weatherId;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setcTime(String cTime) {
        this.cTime = cTime;
    }

    public void setDeep(int deep) {
        this.deep = deep;
    }

    public void setExtId(String extId) {
        this.extId = extId;
    }

    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setLid(int lid) {
        this.lid = lid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setuTime(long uTime) {
        this.uTime = uTime;
    }

    public void setWeatherId(String weatherId) {
        this.weatherId = weatherId;
    }

    /**
     * Sets only code, so fullName stays null and AddressContentAdapter draws nothing for this
     * bean.
     */
    public LocalAddrBean(String code) {
        this.code = code;
    }

    /**
     * Sets deep and code only, and fullName again stays null.
     */
    public LocalAddrBean(int deep, String code) {
        this.deep = deep;
        this.code = code;
    }

    /**
     * Sets code and fullName, which is enough for the adapter to show a row, though without a
     * first letter.
     */
    public LocalAddrBean(String code, String fullName) {
        this.code = code;
        this.fullName = fullName;
    }

    public LocalAddrBean(int deep, String code, String fullName) {
        this.deep = deep;
        this.code = code;
        this.fullName = fullName;
    }

    /**
     * Takes name but not fullName, so the text the adapter shows is still null.
     */
    public LocalAddrBean(int deep, String code, String name, String weatherId) {
        this.deep = deep;
        this.code = code;
        this.name = name;
        this.weatherId = weatherId;
    }

    /**
     * Fills every field the adapter and the Gson key mappings use. It leaves lid, type, status,
     * cTime, uTime and extId at their defaults.
     */
    public LocalAddrBean(int deep, String code, String name, String pid, String pinyin, String firstLetter, String fullName, String weatherId) {
        this.deep = deep;
        this.code = code;
        this.name = name;
        this.pid = pid;
        this.pinyin = pinyin;
        this.firstLetter = firstLetter;
        this.fullName = fullName;
        this.weatherId = weatherId;
    }

    public LocalAddrBean(int lid, int type, int deep, String code, String name, String pid, String pinyin, String firstLetter, String fullName, String weatherId) {
        this.lid = lid;
        this.type = type;
        this.deep = deep;
        this.code = code;
        this.name = name;
        this.pid = pid;
        this.pinyin = pinyin;
        this.firstLetter = firstLetter;
        this.fullName = fullName;
        this.weatherId = weatherId;
    }

    /**
     * Each longer overload repeats the earlier assignments and adds status, then cTime and uTime.
     * extId is set by no constructor, only by setExtId.
     */
    public LocalAddrBean(int lid, int type, int deep, String code, String name, String pid, String pinyin, String firstLetter, String fullName, String weatherId, int status) {
        this.lid = lid;
        this.type = type;
        this.deep = deep;
        this.code = code;
        this.name = name;
        this.pid = pid;
        this.pinyin = pinyin;
        this.firstLetter = firstLetter;
        this.fullName = fullName;
        this.weatherId = weatherId;
        this.status = status;
    }

    public LocalAddrBean(int lid, int type, int deep, String code, String name, String pid, String pinyin, String firstLetter, String fullName, String weatherId, int status, String cTime, long uTime) {
        this.lid = lid;
        this.type = type;
        this.deep = deep;
        this.code = code;
        this.name = name;
        this.pid = pid;
        this.pinyin = pinyin;
        this.firstLetter = firstLetter;
        this.fullName = fullName;
        this.weatherId = weatherId;
        this.status = status;
        this.cTime = cTime;
        this.uTime = uTime;
    }
}
