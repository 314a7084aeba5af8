/*
 * Holds one invitation record (id, memo, invitee id and name, channel, and creation and update
 * times). Two JSON keys map onto differently named fields, and the no-argument constructor lets
 * Gson build instances before filling the fields.
 */
package com.jallalor.jizhang.mymoney.enti;

import com.google.gson.annotations.SerializedName;

public class InviteListBean {

    public int id;
    public String memo;
    /**
     * The JSON key is inviteeUserId, so userId holds the invited user's id, not the current
     * user's.
     */
    @SerializedName("inviteeUserId")
    public String userId;
    /**
     * Likewise, nickName is filled from inviteeUserName.
     */
    @SerializedName("inviteeUserName")
    public String nickName;
    public int channel;
    /**
     * Times are kept as raw strings from the data source, with no parsing or format checks.
     */
    public String createTime;
    public String updateTime;

    public InviteListBean() {
    }

    /**
     * Differs from the next constructor only in omitting updateTime, which then stays null.
     */
    public InviteListBean(int id, String memo, String userId, String nickName, int channel, String createTime) {
        this.id = id;
        this.memo = memo;
        this.userId = userId;
        this.nickName = nickName;
        this.channel = channel;
        this.createTime = createTime;
    }

    public InviteListBean(int id, String memo, String userId, String nickName, int channel, String createTime, String updateTime) {
        this.id = id;
        this.memo = memo;
        this.userId = userId;
        this.nickName = nickName;
        this.channel = channel;
        this.createTime = createTime;
        this.updateTime = updateTime;
    }

    public int getChannel() {
        return channel;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getId() {
        return id;
    }

    public String getMemo() {
        return memo;
    }

    public String getNickName() {
        return nickName;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getUserId() {
        return userId;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
