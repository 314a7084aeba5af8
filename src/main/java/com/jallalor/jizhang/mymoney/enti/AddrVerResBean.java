/*
 * Carries the result of an update check: whether an update is needed and the newest version
 * number, both of which can be changed after construction.
 */
package com.jallalor.jizhang.mymoney.enti;

/**
 * 地址地址是否需要更新的response bean
 */
public class AddrVerResBean {

    public boolean needUpdate;//是否要更新

    public int newestVer;//最新版本

    /**
     * There is no no-argument constructor, so every instance needs both values up front.
     */
    public AddrVerResBean(boolean needUpdate, int newestVer) {
        this.needUpdate = needUpdate;
        this.newestVer = newestVer;
    }

    public int getNewestVer() {
        return newestVer;
    }

    public boolean isNeedUpdate() {
        return needUpdate;
    }

    public void setNeedUpdate(boolean needUpdate) {
        this.needUpdate = needUpdate;
    }

    public void setNewestVer(int newestVer) {
        this.newestVer = newestVer;
    }
}
