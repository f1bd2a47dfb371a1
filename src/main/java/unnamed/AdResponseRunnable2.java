/*
 * Runnable that passes a stored zzaji response to a zzi manager, wrapped in a new zzajh whose
 * other seven arguments are null.
 */
package unnamed;

import com.google.android.gms.ads.internal.zzi;
import com.google.android.gms.internal.ads.zzajh;
import com.google.android.gms.internal.ads.zzaji;

public final class AdResponseRunnable2 implements Runnable {
    private final zzi adManager;
    private final zzaji adResponse;

    public AdResponseRunnable2(zzi adManager, zzaji adResponse) {
        this.adManager = adManager;
        this.adResponse = adResponse;
    }

    /**
     * Each run builds a fresh wrapper, so running twice delivers the same response twice.
     */
    public final void run() {
        zzi manager = this.adManager;
        zzajh response = new zzajh(this.adResponse, null, null, null, null, null, null, null);
        manager.zzb(response);
    }
}
