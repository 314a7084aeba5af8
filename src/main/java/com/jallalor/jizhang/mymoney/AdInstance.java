package com.jallalor.jizhang.mymoney;

/**
 * Lifecycle contract for a single ad slot, which getPosId identifies. start loads and shows, restart
 * only loads; onShow shows a loaded ad; setCallback names the ad that takes over (its onDismiss)
 * when this one fails; release frees the ad.
 */
public interface AdInstance extends StateCallback {
    public void setCallback(StateCallback callback);

    public void setAutoPlay(boolean autoPlay);

    public void start();

    public void release();

    public void setRefreshing(boolean refreshing);

    public void restart();

    public void refreshState();

    public String getPosId();
}
