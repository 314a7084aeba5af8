/*
 * Logs a warning built from AppConstants3.REJECTED_TASK_MESSAGE, the rejected task and the
 * executor; the task is neither run nor rethrown, so the submitter sees no exception.
 */
package com.jallalor.jizhang.mymoney;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.logging.Logger;

public final class LoggingRejectionHandler implements RejectedExecutionHandler {
    @Override
    public void rejectedExecution(Runnable runnable, ThreadPoolExecutor threadPoolExecutor) {
        String message = AppConstants3.REJECTED_TASK_MESSAGE;
        Logger.getLogger(LoggingRejectionHandler.class.getName())
                .warning(message + " " + runnable + " " + threadPoolExecutor.toString());
    }
}
