/*
 * Wraps a Runnable as a named, prioritised task with a timeout. It has overridable hooks for
 * start, cancel and failure. The cancel flag and last-run time are guarded by a shared lock
 * object.
 */
package unnamed;

import android.util.Log;

public class WorkerTask implements Runnable {

    /**
     * Used whenever a constructor receives a timeout of 0: 15000 when ActivityCleaner.isDebug is
     * set, otherwise 30000.
     */
    private final static int defaultTimeout = ActivityCleaner.isDebug ? 15000 : 30000;
    protected Runnable task;
    long pendingCount;
    long lastRunTime;
    boolean running;
    boolean cancelled;
    final Object lock = new Object();
    /**
     * task name
     */
    String name;
    /**
     * task priority
     */
    int priority = 10;
    /**
     * task timeout
     */
    int timeout = defaultTimeout;
    private long lastRun;

    public WorkerTask(String id, int priority, Runnable task) {
        this(id, priority, 0, task);
    }

    public WorkerTask(String id, int priority, int timeout, Runnable task) {
        // A null or empty name throws IllegalArgumentException. A null task leaves task unset, so
        // run does nothing.
        if (id != null && !"".equals(id)) {
            this.name = id;
        } else {
            throw new IllegalArgumentException("Task name is empty : " + id);
        }
        this.priority = priority;
        if (timeout != 0) {
            this.timeout = timeout;
        }
        if (task != null) {
            this.task = task;
        }
    }

    public WorkerTask() {
        // Generated names come from a synchronized counter, giving task-0, task-1 and so on within
        // a process.
        this("task-" + nextId(), null);
    }

    public WorkerTask(Runnable task) {
        this("task-" + nextId(), task);
    }

    public WorkerTask(String id, Runnable task) {
        this(id, 10, task);
    }

    private static long taskCounter = 0;

    private static synchronized long nextId() {
        return taskCounter++;
    }

    public void run() {
        if (task != null) {
            task.run();
        }
    }

    public void onStart() {

    }

    public void onCancel() {
        synchronized (lock) {
            cancelled = true;
        }
    }

    public void onException(Throwable t) {
        Log.w("CMWorkerThread", "Task run exception [" + name + "] : ", t);
        Log.e("CMWorkerThread", "ScheduleTask onException", t);
    }

    void setLastRun(long time) {
        synchronized (lock) {
            lastRun = time;
        }
    }

    boolean isBusy() {
        synchronized (lock) {
            // Counts as busy while pendingCount is positive or once a positive last-run time has
            // been recorded.
            return (pendingCount > 0 || lastRun > 0);
        }
    }

}
