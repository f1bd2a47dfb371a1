package unnamed;

/**
 * ThreadUtils2's pools and main-thread handler under the name most callers use, with delayed posts
 * and the single-thread queue for work that must run in order.
 */
public class ThreadUtils extends ThreadUtils2 {
	public static void execute(Runnable task) {
		// execute and runOnBackground do the same.
		runInBackground(task);
	}

	public static void runOnBackground(Runnable task) {
		runInBackground(task);
	}

	/** Runs the tasks one after another on one thread, in the order they were given. */
	public static void schedule(Runnable task) {
		// On one thread the tasks never overlap.
		singlePool.execute(task);
	}

	public static void postDelayed(Runnable task, long delayMillis) {
		// All three delayed posts go to the same main-thread handler.
		mainHandler.postDelayed(task, delayMillis);
	}

	public static void runDelayed(Runnable task, long delayMillis) {
		mainHandler.postDelayed(task, delayMillis);
	}

	public static void runOnUiThreadDelayed(Runnable task, long delayMillis) {
		mainHandler.postDelayed(task, delayMillis);
	}
}
