/*
 * Runs disk work on a two-thread pool and posts main-thread work through a Handler on the main
 * Looper, created on the first post.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.arch.core.executor.TaskExecutor;
import android.support.annotation.RestrictTo;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Default implementation of {@link AdUnitInfo}.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP) public class DefaultTaskExecutor extends TaskExecutor {
    private final Object mLock = new Object();
    /**
     * With two fixed threads, at most two disk tasks run at once and the rest queue.
     */
    private ExecutorService mDiskIO = Executors.newFixedThreadPool(2);
    private volatile Handler mMainHandler;

    @Override
    public void executeOnDiskIO(Runnable runnable) {
        mDiskIO.execute(runnable);
    }

    @Override
    public void postToMainThread(Runnable runnable) {
        // The volatile field is checked again under the lock, so only one Handler is built even
        // when several threads post first at the same time.
        if (mMainHandler == null) {
            synchronized (mLock) {
                if (mMainHandler == null) {
                    mMainHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        mMainHandler.post(runnable);
    }

    @Override
    public boolean isMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }
}
