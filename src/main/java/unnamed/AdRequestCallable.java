/*
 * Defers a lookup on a stored zzd until call() runs, so it can be handed to anything that executes
 * Callable tasks.
 */
package unnamed;

import com.google.android.gms.ads.internal.zzd;

import java.util.concurrent.Callable;

public final class AdRequestCallable implements Callable {
    private final zzd request;


    public AdRequestCallable(zzd request) {
        this.request = request;
    }

    @Override
    public final Object call() throws Exception {
        return this.request.zzvw.zzacq.zzaa().zza(this.request.zzvw.zzrt);
    }
}
