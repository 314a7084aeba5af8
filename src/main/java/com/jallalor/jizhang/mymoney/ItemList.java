/*
 * Holder for a mutable list of DownloadInfo entries, which starts empty with initial capacity
 * eight.
 */
package com.jallalor.jizhang.mymoney;

import java.util.ArrayList;
import java.util.List;

/**
 * 下载信息列表
 *
 */
public final class ItemList {
    public List<DownloadInfo> items = new ArrayList<>(8);
}
