/*
 * Runs one WorkerTask on its own thread named after the task, raising the thread to the task's
 * priority for the run, then dropping to background priority and logging the time taken.
 */
package unnamed;

import android.os.Process;
import android.util.Log;

public class CMWorkerThread extends Thread {
    private WorkerTask task;
    /**
     * Set when run() begins, so getElapsedTime() called before that measures from zero and returns
     * the whole current clock value.
     */
    long startTime;


    public CMWorkerThread(WorkerTask task) {
        super("CM-" + task.name);
        this.task = task;
    }


    public void onCancel() {
        this.task.onCancel();
    }

    public void onException(Throwable throwable) {
        this.task.onException(throwable);
    }


    @Override
    public void run() {
        Log.i("CMWorkerThread", "Task " + this.task.name + " start");
        startTime = System.currentTimeMillis();

        // set priority to the worker thread before start
        if (Process.getThreadPriority(Process.myTid()) != task.priority) {
            Process.setThreadPriority(task.priority);
        }

        // If the task throws, the priority reset and end log below are skipped.
        this.task.run();

        // reset priority to background priority
        if (Process.getThreadPriority(Process.myTid()) != Process.THREAD_PRIORITY_BACKGROUND) {
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        }

        long elapsedTime = getElapsedTime();
        // Runs longer than one second log at warning level, so 1500 ms warns while 900 ms logs as
        // info.
        if (elapsedTime > 1000) {
            Log.w("CMWorkerThread", "Task " + task.name + " end " + elapsedTime);
        } else {
            Log.i("CMWorkerThread", "Task " + task.name + " end " + elapsedTime);
        }
    }

    /**
     * get the elapsed time
     *
     * @return milliseconds since the task started
     */
    public long getElapsedTime() {
        return System.currentTimeMillis() - startTime;
    }

}
