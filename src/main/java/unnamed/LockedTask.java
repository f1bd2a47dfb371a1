package unnamed;

import com.google.android.gms.common.api.internal.zzaj;

/**
 * Runs the owner's next task under the owner's lock, unlocking even if the task throws.
 * Made for a client's connect state (zzaj) instead, it runs runLocked under that state's lock,
 * skips it when the thread is interrupted and hands a RuntimeException to the state's owner.
 */
class LockedTask implements Runnable {

    private final TaskQueue owner;
    private final zzaj locker;

    LockedTask(TaskQueue owner) {
        this.owner = owner;
        this.locker = null;
    }

    LockedTask(zzaj locker) {
        this.owner = null;
        this.locker = locker;
    }

    protected void runLocked() {
    }

    @Override
    public final void run() {
        if (locker != null) {
            zzaj.zzc(locker).lock();
            try {
                if (!Thread.interrupted()) {
                    runLocked();
                }
            } catch (RuntimeException re) {
                zzaj.zzd(locker).zzb(re);
            } finally {
                zzaj.zzc(locker).unlock();
            }
            return;
        }
        owner.lock.lock();
        try {
            owner.runNext();
        } finally {
            owner.lock.unlock();
        }
    }
}
