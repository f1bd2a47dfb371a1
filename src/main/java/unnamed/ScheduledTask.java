/*
 * Task whose run hands the task itself to the scheduler given at construction.
 */
package unnamed;

public final class ScheduledTask extends BaseTask {

  private final TaskScheduler scheduler;

  public ScheduledTask(TaskScheduler scheduler) {
    this.scheduler = scheduler;
  }

  @Override
  public final void run() {
    scheduler.schedule(this);
  }
}
