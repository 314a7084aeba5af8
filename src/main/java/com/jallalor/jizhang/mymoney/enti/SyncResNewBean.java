/*
 * Compared with SyncResBean, pairs a local id with a server id and update id, but uses a long
 * local id and a String server id, and adds an int status for the server's sync result.
 */
package com.jallalor.jizhang.mymoney.enti;

import com.google.gson.annotations.SerializedName;

public class SyncResNewBean {

    /**
     * Gson maps the JSON key localId onto lid.
     */
    @SerializedName("localId")  //本地id
    public long lid;
    public String id;
    public String updateId;

    public int status;  //服务器同步结果

    /**
     * Leaves status at 0; use the four-argument constructor or setStatus to carry a result.
     */
    public SyncResNewBean(long lid, String id, String updateId) {
        this.lid = lid;
        this.id = id;
        this.updateId = updateId;
    }

    public String getId() {
        return id;
    }

    public long getLid() {
        return lid;
    }

    public int  getStatus() {
        return status;
    }

    public String getUpdateId() {
        return updateId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLid(long lid) {
        this.lid = lid;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUpdateId(String updateId) {
        this.updateId = updateId;
    }

    public SyncResNewBean(long lid, String id, String updateId, int status) {
        this.lid = lid;
        this.id = id;
        this.updateId = updateId;
        this.status = status;
    }
}
