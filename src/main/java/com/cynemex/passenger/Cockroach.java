/*
 * Installs a process-wide uncaught-exception handler that passes each throwable to the registered
 * ExceptionHandler instead of letting the app die. On the main thread it then re-enters
 * Looper.loop() so that messages keep being handled. If that loop throws again, the new error is
 * handled the same way. A QuitCockroachException is not reported and ends the loop.
 */
package com.cynemex.passenger;

import android.os.Looper;

/**
 * 未捕获的异常交给 ExceptionHandler，App 不退出：主线程的异常交出后，主线程重新进入 Looper.loop() 继续处理消息，
 * 其它线程的异常只交出。抛出 QuitCockroachException 可结束主线程的接管。
 */
public final class Cockroach {

    public interface ExceptionHandler {
        void handlerException(Thread thread, Throwable throwable);
    }

    private static ExceptionHandler sExceptionHandler;

    private Cockroach() {
    }

    /**
     * Calling install again replaces both the stored handler and the default handler.
     */
    public static synchronized void install(ExceptionHandler exceptionHandler) {
        sExceptionHandler = exceptionHandler;
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                Throwable error = e;
                while (!(error instanceof QuitCockroachException)) {
                    sExceptionHandler.handlerException(t, error);
                    // A background thread ends once its error has been reported; only the main
                    // thread is kept running.
                    if (t != Looper.getMainLooper().getThread()) {
                        return;
                    }
                    try {
                        // Returns only when the looper quits, and then the handler also returns.
                        Looper.loop();
                        return;
                    } catch (Throwable next) {
                        error = next;
                    }
                }
            }
        });
    }
}
