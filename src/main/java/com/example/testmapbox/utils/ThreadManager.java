/*
 * Holds a shared background thread pool and a main-thread Handler. execute hands tasks to the
 * common pool. Both post methods wrap a Runnable in a WHAT_HANDLER_POST message that the Handler
 * runs on the main looper. Pool sizes come from the processor count read in the static block, and
 * each pool lives in a holder class built the first time that class is used. A full pool drops
 * extra tasks, showing a Toast only in debug mode.
 */
package com.example.testmapbox.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.example.testmapbox.MapApplication;

import java.io.Serializable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * @Description: 线程池
 */

public class ThreadManager implements Serializable {

    /**
     * Read when a pool is built, to choose its queue size, and again on each rejection. Changing
     * it after a pool exists only affects the Toast.
     */
    public static boolean sThreadDebugMode = false;
    private static final int WHAT_HANDLER_POST = 1;
    private static final Handler HANDLER;

    private static int CPU_COUNT;
    private static int CORE_POOL_SIZE;
    private static int KEEP_ALIVE_SECONDS;

    static {
        CPU_COUNT = Runtime.getRuntime().availableProcessors();
        // At least 4 core threads: 8 processors give 7, and 2 give 4.
        CORE_POOL_SIZE = Math.max(4, CPU_COUNT - 1);
        KEEP_ALIVE_SECONDS = 30;
        // If the processor count is not positive, a count is picked by API level (8, 6 or 4) and
        // the core size is recomputed, giving 7, 5 or 4.
        if (CPU_COUNT <= 0) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                CPU_COUNT = 8;
            } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                CPU_COUNT = 6;
            } else {
                CPU_COUNT = 4;
            }
            CORE_POOL_SIZE = Math.max(4, CPU_COUNT - 1);
        }

        HANDLER = new Handler(Looper.getMainLooper()) {

            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case WHAT_HANDLER_POST:
                        // Messages whose obj is not a Runnable are ignored.
                        if (msg.obj != null && msg.obj instanceof Runnable) {
                            Runnable runnable = (Runnable) msg.obj;
                            runnable.run();
                        }
                        break;
                }
            }

        };
    }

    public static void execute(Runnable r) {
        CommonExcuter.sExecuter.mService.execute(r);
    }

    public static void post(Runnable r) {
        // Message.obtain sets the Handler as target, so sendToTarget queues the Runnable for the
        // main thread.
        Message.obtain(HANDLER, WHAT_HANDLER_POST, r).sendToTarget();
    }

    public static void post(Runnable r, int delay) {
        // delay is in milliseconds.
        HANDLER.sendMessageDelayed(Message.obtain(HANDLER, WHAT_HANDLER_POST, r), delay);
    }

    private static class SDKPoolExcuter {
        private static SDKPoolExcuter sExecuter = new SDKPoolExcuter();

        private ExecutorService mService;

        private SDKPoolExcuter() {
            ThreadFactory factory = new ThreadFactory() {
                private final AtomicInteger mCount = new AtomicInteger(1);

                public Thread newThread(Runnable r) {
                    Thread localThread = new Thread(r, "swmap_sdk #"
                            + mCount.getAndIncrement());
                    // Background priority: NORM_PRIORITY - 2 is 3.
                    localThread.setPriority(Thread.NORM_PRIORITY - 2);
                    return localThread;
                }
            };
            LinkedBlockingQueue<Runnable> linkedBlockingQueue = new LinkedBlockingQueue<>(sThreadDebugMode ? CORE_POOL_SIZE * 2 : 64);
            // ThreadPoolExecutor adds threads beyond the core only when the queue is full. With 7
            // core threads and a 64-slot queue, 7 tasks run, 64 wait, up to 8 more threads start,
            // and the 80th concurrent task is rejected.
            ThreadPoolExecutor executor = new ThreadPoolExecutor(CORE_POOL_SIZE, CORE_POOL_SIZE * 2 + 1, KEEP_ALIVE_SECONDS, TimeUnit.SECONDS, linkedBlockingQueue, factory);
            executor.setRejectedExecutionHandler(new RejectedExecutionHandler() {
                @Override
                public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
                    // The rejected task is dropped without running.
                    if (sThreadDebugMode) {
                        Toast.makeText(MapApplication.getInstances(), "sdk threadpool full!!!", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            mService = executor;
        }
    }

    private static class CommonExcuter {
        private static CommonExcuter sExecuter = new CommonExcuter();

        private ExecutorService mService;

        private CommonExcuter() {
            ThreadFactory factory = new ThreadFactory() {
                private final AtomicInteger mCount = new AtomicInteger(1);

                public Thread newThread(Runnable r) {
                    Thread localThread = new Thread(r, "swmap_common #"
                            + mCount.getAndIncrement());
                    // Same layout as SDKPoolExcuter, but at normal priority and with its own
                    // thread names.
                    localThread.setPriority(Thread.NORM_PRIORITY);
                    return localThread;
                }
            };
            LinkedBlockingQueue<Runnable> linkedBlockingQueue = new LinkedBlockingQueue<>(sThreadDebugMode ? CORE_POOL_SIZE * 2 : 64);
            ThreadPoolExecutor executor = new ThreadPoolExecutor(CORE_POOL_SIZE, CORE_POOL_SIZE * 2 + 1, KEEP_ALIVE_SECONDS, TimeUnit.SECONDS, linkedBlockingQueue, factory);
            executor.setRejectedExecutionHandler(new RejectedExecutionHandler() {
                @Override
                public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
                    if (sThreadDebugMode) {
                        Toast.makeText(MapApplication.getInstances(), "common threadpool full!!!", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            mService = executor;
        }
    }
}
