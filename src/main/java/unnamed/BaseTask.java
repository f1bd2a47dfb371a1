package unnamed;

/**
 * A unit of work that a TaskScheduler runs.
 */
public abstract class BaseTask implements Runnable {
}
