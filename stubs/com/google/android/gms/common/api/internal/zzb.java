/* Stand-in for Play Services internal class zzb (an API call run by GoogleApiManager). */
package com.google.android.gms.common.api.internal;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

public abstract class zzb {
    public final int type;

    public zzb(int type) {
        this.type = type;
    }

    public abstract void zza(Status status);

    public abstract void zza(RuntimeException e);

    public abstract void zza(GoogleApiManager.zza<?> manager) throws DeadObjectException;

    public abstract void zza(zzaa tracker, boolean flag);

    /** The status for a failed remote call: code 19 (remote exception) with the exception's name and message. */
    public static Status zzb(RemoteException e) {
        return new Status(19, e.getClass().getSimpleName() + ": " + e.getLocalizedMessage());
    }
}
