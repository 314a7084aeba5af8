/*
 * Holds a user's profile, counters and session data: identity and contact strings, points as a
 * long, order and message counts, two invite codes, status, token and email. Gson annotations
 * rename two fields for JSON, and the class is Java-serializable. Each constructor fills a
 * different subset of fields, and every field it skips keeps its default of null, 0 or 0L, so
 * callers must set the rest through setters.
 */
package com.jallalor.jizhang.mymoney.enti;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserBean implements Serializable {

    /**
     * Changing this value makes instances serialized with the old value fail to deserialize.
     */
    public static final long serialVersionUID = 18L; //序列化模块全局ID

    public String nickName;
    public String headImg;
    public String sex;
    public String phone;
    public String myInviteCode;

    public String id;
    /**
     * A long, unlike the int counters beside it, so its getter and setter use long too.
     */
    public long points;
    public int  ordersNum; //订单数量
    /**
     * Gson reads and writes this field under the JSON key spelled meaasge; renaming the Java field
     * does not change that key.
     */
    @SerializedName("meaasge")
    public int message; // 消息数量
    public String registerTime;//注册时间
    public String wechat;
    /**
     * Gson maps the JSON key inviteCode here, while the user's own code lives in myInviteCode, so
     * the two invite codes must not be swapped.
     */
    @SerializedName("inviteCode")
    public String byInviteCode;// 被邀请码

    public int status;

    /**
     * Not transient, so it is written out with the other fields when the object is serialized.
     */
    public String token;
    // 新邮箱
    public String email;

    public String getByInviteCode() {
        return byInviteCode;
    }



    public String getEmail() {
        return email;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getId() {
        return id;
    }

    public int getMessage() {
        return message;
    }

    public String getMyInviteCode() {
        return myInviteCode;
    }

    public String getNickName() {
        return nickName;
    }

    public int getOrdersNum() {
        return ordersNum;
    }

    public String getPhone() {
        return phone;
    }

    public long getPoints() {
        return points;
    }

    public String getRegisterTime() {
        return registerTime;
    }

    public String getSex() {
        return sex;
    }

    public int getStatus() {
        return status;
    }

    public String getToken() {
        return token;
    }

    public String getWechat() {
        return wechat;
    }

    public void setByInviteCode(String byInviteCode) {
        this.byInviteCode = byInviteCode;
    }



    public void setEmail(String email) {
        this.email = email;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMessage(int message) {
        this.message = message;
    }

    public void setMyInviteCode(String myInviteCode) {
        this.myInviteCode = myInviteCode;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setOrdersNum(int ordersNum) {
        this.ordersNum = ordersNum;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPoints(long points) {
        this.points = points;
    }

    public void setRegisterTime(String registerTime) {
        this.registerTime = registerTime;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setWechat(String wechat) {
        this.wechat = wechat;
    }

    /**
     * Every field starts as null or zero.
     */
    public UserBean() {
    }

    public UserBean(String id, String nickName) {
        this.id = id;
        this.nickName = nickName;
    }

    public UserBean(String id, String nickName, int status) {
        this.id = id;
        this.nickName = nickName;
        this.status = status;
    }

    /**
     * Fills the identity plus points, order count and message count; status stays 0.
     */
    public UserBean(String id, String nickName, long points, int ordersNum, int message) {
        this.id = id;
        this.nickName = nickName;
        this.points = points;
        this.ordersNum = ordersNum;
        this.message = message;
    }

    public UserBean(String id, String nickName, long points, int ordersNum, int message, int status) {
        this.id = id;
        this.nickName = nickName;
        this.points = points;
        this.ordersNum = ordersNum;
        this.message = message;
        this.status = status;
    }

    /**
     * Fills only profile details; id and nickName stay null.
     */
    public UserBean(String headImg, String sex, String phone, String wechat) {
        this.headImg = headImg;
        this.sex = sex;
        this.phone = phone;
        this.wechat = wechat;
    }

    /**
     * Fills the identity, profile and the user's own invite code; wechat, token, email and the
     * counters stay unset.
     */
    public UserBean(String id, String nickName, String headImg, String sex, String phone, String myInviteCode) {
        this.id = id;
        this.nickName = nickName;
        this.headImg = headImg;
        this.sex = sex;
        this.phone = phone;
        this.myInviteCode = myInviteCode;
    }

    /**
     * Same as the six-argument form, plus wechat.
     */
    public UserBean(String id, String nickName, String headImg, String sex, String phone, String myInviteCode, String wechat) {
        this.id = id;
        this.nickName = nickName;
        this.headImg = headImg;
        this.sex = sex;
        this.phone = phone;
        this.myInviteCode = myInviteCode;
        this.wechat = wechat;
    }
}
