/*
 * Implements zzasd by ignoring the boolean passed to zze and calling zzno on the overlay's zzbnd
 * field.
 */
package unnamed;

import com.google.android.gms.ads.internal.overlay.zzd;
import com.google.android.gms.internal.ads.zzasd;

public final class OverlayVideoListener implements zzasd {
    private final zzd overlay;

    public OverlayVideoListener(zzd overlay) {
        this.overlay = overlay;
    }

    @Override
    public final void zze(boolean z) {
        this.overlay.zzbnd.zzno();
    }
}
