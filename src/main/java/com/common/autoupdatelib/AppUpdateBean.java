/*
 * Holds one app update described by a server: version name, level, title, description, download
 * URL, date, MD5, plus a server version code and app version string. The three constructors fill
 * progressively more fields, and any field not passed stays 0 or null. isEmpty decides whether the
 * bean is usable, and equals and hashCode identify an update only by its id and MD5.
 */
package com.common.autoupdatelib;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.io.Serializable;

/**
 * Description: APP 自动更新
 */
public class AppUpdateBean implements Serializable {

    public int id;                         //服务器id
    public String updateVerName;           //服务器版本号
    public int    updateLevel;             //更新等级
    public String updateTitle;             //标题
    public String updateDesc;              //更新描述
    public String updateUrl;               //更新地址
    public String updateDate;              //更新时间
    public String  updateMd5;              //更新MD5

    /**
     * Read and written through getServerVerCode and setServerVerCode, and appVersion through
     * getServerVerName and setServerVerName, so the accessor names differ from the field names.
     */
    public int    sdkVersion;              //服务器更新版本号
    public String appVersion;              //APP版本号

    /**
     * Changing this value makes instances serialized with the old value fail to deserialize with
     * InvalidClassException.
     */
    public static final long serialVersionUID = 2L;

    /**
     * Leaves updateMd5 null, so two beans from this constructor with the same id are equal.
     */
    public AppUpdateBean(int id, String updateVerName, int updateLevel, String updateTitle, String updateDesc, String updateUrl, String updateDate) {
        this.id = id;
        this.updateVerName = updateVerName;
        this.updateLevel = updateLevel;
        this.updateTitle = updateTitle;
        this.updateDesc = updateDesc;
        this.updateUrl = updateUrl;
        this.updateDate = updateDate;
    }

    /**
     * Leaves sdkVersion at 0 and appVersion null.
     */
    public AppUpdateBean(int id, String updateVerName, int updateLevel, String updateTitle, String updateDesc, String updateUrl, String updateDate, String  updateMd5) {
        this.id = id;
        this.updateVerName = updateVerName;
        this.updateLevel = updateLevel;
        this.updateTitle = updateTitle;
        this.updateDesc = updateDesc;
        this.updateUrl = updateUrl;
        this.updateDate = updateDate;
        this.updateMd5 = updateMd5;
    }

    public AppUpdateBean(int id, String updateVerName, int updateLevel, String updateTitle, String updateDesc, String updateUrl, String updateDate, String updateMd5, int sdkVersion, String appVersion) {
        this.id = id;
        this.updateVerName = updateVerName;
        this.updateLevel = updateLevel;
        this.updateTitle = updateTitle;
        this.updateDesc = updateDesc;
        this.updateUrl = updateUrl;
        this.updateDate = updateDate;
        this.updateMd5 = updateMd5;
        this.sdkVersion = sdkVersion;
        this.appVersion = appVersion;
    }

    //getter + setter +hashCode + equals方法 //////

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUpdateVerName() {
        return updateVerName;
    }

    public void setUpdateVerName(String updateVerName) {
        this.updateVerName = updateVerName;
    }

    public int getUpdateLevel() {
        return updateLevel;
    }

    public void setUpdateLevel(int updateLevel) {
        this.updateLevel = updateLevel;
    }

    public String getUpdateTitle() {
        return updateTitle;
    }

    public void setUpdateTitle(String updateTitle) {
        this.updateTitle = updateTitle;
    }

    public String getUpdateDesc() {
        return updateDesc;
    }

    public void setUpdateDesc(String updateDesc) {
        this.updateDesc = updateDesc;
    }

    public String getUpdateUrl() {
        return updateUrl;
    }

    public void setUpdateUrl(String updateUrl) {
        this.updateUrl = updateUrl;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    /**
     * Returns 0 when the bean was built without the ten-argument constructor and never set.
     */
    public int getServerVerCode() {
        return sdkVersion;
    }

    public void setServerVerCode(int sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public String getServerVerName() {
        return appVersion;
    }

    public void setServerVerName(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getUpdateMd5() {
        return updateMd5;
    }

    public void setUpdateMd5(String updateMd5) {
        this.updateMd5 = updateMd5;
    }

    public boolean isEmpty(){
        // A bean with id 0 is empty whatever else it holds; id 3 with name "1.2" but a null or ""
        // URL is also empty.
        return (id <= 0 || TextUtils.isEmpty(this.updateVerName) || TextUtils.isEmpty(updateUrl));
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if(obj == null) return false;
        if(obj == this) return true;
        boolean ret = false;
        if(obj instanceof  AppUpdateBean) {
            AppUpdateBean o = (AppUpdateBean)obj;
            // Title, level, URL and version fields are ignored, so beans with the same id and MD5
            // but different descriptions are equal; TextUtils.equals counts two null MD5s as
            // equal.
            ret = (this.id == o.getId() && TextUtils.equals(this.updateMd5, o.getUpdateMd5()));
        }
        return ret;
    }

    @Override
    public int hashCode() {
        // With id 5 and no MD5 the result is 501; with an MD5 it is 501 * 31 plus the MD5's
        // hashCode. Only id and MD5 feed in, matching equals.
        int ret = 496 + this.id;
        // A null and an empty MD5 both skip the string term, so they hash alike.
        ret = TextUtils.isEmpty(this.updateMd5) ? ret : (ret * 31 + this.updateMd5.hashCode());
        return ret;
    }
}
