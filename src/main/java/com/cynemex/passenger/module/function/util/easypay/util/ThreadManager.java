/*
 * Runs tasks on one shared cached thread pool that is created on first use and recreated after
 * shutdown. Both methods are synchronized, so the pool field is only read and replaced under the
 * class lock.
 */
package com.cynemex.passenger.module.function.util.easypay.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 支付等耗时任务的线程池，shutdown 后再 execute 会新建线程池
 */
public class ThreadManager {
    private static ExecutorService sExecutor;

    public static synchronized void execute(Runnable runnable) {
        if (sExecutor == null || sExecutor.isShutdown()) {
            // A cached pool reuses idle threads and adds new ones when all threads are busy.
            sExecutor = Executors.newCachedThreadPool();
        }
        sExecutor.execute(runnable);
    }

    public static synchronized void shutdown() {
        if (sExecutor != null) {
            sExecutor.shutdown();
            sExecutor = null;
        }
    }
}
