/* Stand-in for Play Services internal class zzaj (a client's connect state machine: its lock and owner). */
package com.google.android.gms.common.api.internal;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class zzaj {
    private final Lock lock = new ReentrantLock();
    private final Owner owner;

    public zzaj(Owner owner) {
        this.owner = owner;
    }

    public static Lock zzc(zzaj state) {
        return state.lock;
    }

    public static Owner zzd(zzaj state) {
        return state.owner;
    }

    public interface Owner {
        void zzb(RuntimeException e);
    }
}
