/*
 * Holds two background executors that run tasks off the caller's thread, and defines a main-thread
 * executor that queues work on the UI looper.
 */
package app.support;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AppExecutors {
    public final Executor serialExecutor;
    public final Executor parallelExecutor;

    public AppExecutors() {
        // Tasks on this executor run one at a time in submission order.
        serialExecutor = Executors.newSingleThreadExecutor();
        // Up to three tasks run at once here, with no ordering between them.
        parallelExecutor = Executors.newFixedThreadPool(3);
        new MainThreadExecutor(null);
    }

    public static class MainThreadExecutor implements Executor {
        public Handler handler = new Handler(Looper.getMainLooper());

        public MainThreadExecutor(UnusedToken token) {
        }

        @Override
        public void execute(Runnable command) {
            // The command is queued on the main looper and runs later on the UI thread, never
            // inline in the caller.
            handler.post(command);
        }
    }
}
