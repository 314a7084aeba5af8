package com.jallalor.jizhang.mymoney;

/**
 * The ad SDK's config cache held in SspSdkUtils.configCache; nothing in the tree reads or writes it.
 */
public final class ConfigCache {
}
