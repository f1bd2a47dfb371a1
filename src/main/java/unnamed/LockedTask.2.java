package unnamed;

import com.google.android.gms.common.api.internal.zzaj;

abstract class LockedTask implements Runnable {

    private final zzaj locker;

    LockedTask(zzaj locker) {
        this.locker = locker;
    }

    protected abstract void runLocked();

    @Override
    public void run() {
        zzaj.zzc(locker).lock();
        try {
            if(!Thread.interrupted()) {
                runLocked();
            }
        } catch (RuntimeException re) {
            zzaj.zzd(locker).zzb(re);
        } finally {
            zzaj.zzc(locker).unlock();
        }
    }
}
