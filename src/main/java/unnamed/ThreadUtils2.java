/*
 * Runs work on a three-thread background pool or posts it to the main thread's queue.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class ThreadUtils2 {
	static Handler mainHandler = new Handler(Looper.getMainLooper());
	private static Executor workerPool = Executors.newFixedThreadPool(3);
	/**
	 * Package-visible one-thread pool whose tasks run one at a time in submission order.
	 */
	static Executor singlePool = Executors.newFixedThreadPool(1);

	public static void runInBackground(Runnable bg) {
		workerPool.execute(bg);
	}

	public static void runOnMainThread(Runnable fg) {
		mainHandler.post(fg);
	}
}
