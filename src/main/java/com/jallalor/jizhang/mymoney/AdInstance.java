package com.jallalor.jizhang.mymoney;

/**
 * Lifecycle contract for a single ad slot, which getPosId identifies.
 */
public interface AdInstance extends StateCallback {
    public void setCallback(StateCallback callback);

    public void setAutoPlay(boolean autoPlay);

    public void start();

    public void release();

    public void setRefreshing(boolean refreshing);

    public void restart();

    public void cancelTimeout();

    public String getPosId();
}
