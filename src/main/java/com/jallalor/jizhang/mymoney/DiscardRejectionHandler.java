/*
 * Rejection policy for a ThreadPoolExecutor that silently drops refused tasks, with no run, log or
 * exception.
 */
package com.jallalor.jizhang.mymoney;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

public final class DiscardRejectionHandler implements RejectedExecutionHandler {

    @Override
    public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
        // 拒绝策略 ： 丢弃
    }

}
