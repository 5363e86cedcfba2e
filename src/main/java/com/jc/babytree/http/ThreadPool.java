/*
 * Keeps three fixed-size executors shared by the whole process: 4 threads for images, 5 for text
 * requests and 3 for files.
 */
package com.jc.babytree.http;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * @Description: 线程池
 */
public class ThreadPool {
    private static final ExecutorService mThreadForImage = Executors.newFixedThreadPool(4);
    private static final ExecutorService mThreadForText = Executors.newFixedThreadPool(5);
    private static final ExecutorService mThreadForFile = Executors.newFixedThreadPool(3);

    public static ExecutorService getInstance() {
        return mThreadForText;
    }

    public static ExecutorService getInstanceForImage() {
        return mThreadForImage;
    }

    public static ExecutorService getInstanceForFile() {
        return mThreadForFile;
    }

    /**
     * 关闭线程池
     */
    public static void shutDownAllThreadPool() {
        // Queued tasks still run, but any later execute on these pools is rejected, and the static
        // pools cannot be recreated.
        mThreadForText.shutdown();
        mThreadForImage.shutdown();
        mThreadForFile.shutdown();
    }

    /**
     * 删除线程池中的指定任务
     *
     */
    public static boolean removeTextTask(Runnable task) {
        // Succeeds only for a task still waiting in the queue; a task already running is
        // unaffected.
        return ((ThreadPoolExecutor) mThreadForText).remove(task);
    }

}
