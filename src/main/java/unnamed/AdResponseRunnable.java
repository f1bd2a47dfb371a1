/*
 * Runnable that, when run, wraps the stored response in a new zzajh with seven null extra
 * arguments and passes it to the target's zzb method.
 */
package unnamed;

import com.google.android.gms.ads.internal.zzbc;
import com.google.android.gms.internal.ads.zzajh;
import com.google.android.gms.internal.ads.zzaji;

public final class AdResponseRunnable implements Runnable {
    private final zzbc adTarget;
    private final zzaji adResponse;

    public AdResponseRunnable(zzbc target, zzaji response) {
        this.adTarget = target;
        this.adResponse = response;
    }

    @Override
    public final void run() {
        adTarget.zzb(new zzajh(this.adResponse, null, null, null, null, null, null, null));
    }
}
