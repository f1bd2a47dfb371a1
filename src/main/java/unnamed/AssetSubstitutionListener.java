/*
 * Handles a gms message for an ad whose asset substitution failed: it logs that, counts the shared
 * latch down once so a waiting thread can go on, then destroys the ad.
 */
package unnamed;

import com.google.android.gms.ads.internal.gmsg.zzv;
import com.google.android.gms.internal.ads.zzakb;
import com.google.android.gms.internal.ads.zzaqw;

import java.util.Map;
import java.util.concurrent.CountDownLatch;

public final class AssetSubstitutionListener implements zzv {
    private final CountDownLatch latch;

    public AssetSubstitutionListener(CountDownLatch latch) {
        this.latch = latch;
    }

    @Override
    public final void zza(Object ad, Map map) {
        zzaqw adapter = (zzaqw) ad;
        zzakb.zzdk("Adapter returned an ad, but assets substitution failed");
        this.latch.countDown();
        adapter.destroy();
    }
}
