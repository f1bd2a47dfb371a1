package unnamed;

/**
 * Runs the owner's next task under the owner's lock, unlocking even if the task throws.
 */
final class LockedTask implements Runnable {

    private final TaskQueue owner;

    LockedTask(TaskQueue owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.lock.lock();
        try {
            owner.runNext();
        } finally {
            owner.lock.unlock();
        }
    }
}
