/*
 * Runs each AdRequestTask on one shared cached thread pool, which reuses idle threads and starts
 * new ones on demand; ResponseCallback carries a task's body or failure back on that pool thread.
 */
package adsdk.core.common.internal.net;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import adsdk.core.common.internal.task.AdRequestTask;

public class ResponseUtils {
    private static final ExecutorService executor = Executors.newCachedThreadPool();

    public interface ResponseCallback {
        void onSuccess(String response);

        void onError(int type, String errorMessage, Throwable error);
    }

    /** Runs the task on a worker thread. */
    public static void execute(AdRequestTask task) {
        executor.execute(task);
    }
}
