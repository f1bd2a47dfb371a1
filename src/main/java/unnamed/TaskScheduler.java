package unnamed;

/**
 * Schedules tasks to run.
 */
public interface TaskScheduler {
    /**
     * When the task runs is up to the implementation.
     */
    void schedule(BaseTask task);
}
