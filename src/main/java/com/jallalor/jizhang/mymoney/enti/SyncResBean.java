/*
 * Pairs a local record id with a server id and an update id for one synced item, using int for
 * both ids.
 */
package com.jallalor.jizhang.mymoney.enti;

import com.google.gson.annotations.SerializedName;

public class SyncResBean {
    /**
     * Gson reads and writes this field under the JSON key localId, not lid.
     */
    @SerializedName("localId")
    public int lid;
    public int id;
    public String updateId;

    public SyncResBean(int lid, int id, String updateId) {
        this.lid = lid;
        this.id = id;
        this.updateId = updateId;
    }

    public int getId() {
        return id;
    }

    public int getLid() {
        return lid;
    }

    public String getUpdateId() {
        return updateId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLid(int lid) {
        this.lid = lid;
    }

    public void setUpdateId(String updateId) {
        this.updateId = updateId;
    }
}
