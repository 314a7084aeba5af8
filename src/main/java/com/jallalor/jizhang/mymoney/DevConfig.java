package com.jallalor.jizhang.mymoney;

/**
 * Developer switches of the ad SDK; in dev mode AdInfo marks its statistics with "devm:1;".
 */
public final class DevConfig {
    public static final DevConfig INSTANCE = new DevConfig();
    public boolean devMode = false;

    public static DevConfig getInstance() {
        return INSTANCE;
    }
}
