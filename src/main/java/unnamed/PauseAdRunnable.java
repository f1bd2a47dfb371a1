package unnamed;

import com.google.android.gms.ads.internal.zzbl;

public final class PauseAdRunnable implements Runnable {

    private final zzbl adView;

    private PauseAdRunnable(zzbl adView) {
        this.adView = adView;
    }

    public static Runnable create(zzbl adView) {
        return new PauseAdRunnable(adView);
    }

    @Override
    public final void run() {
        adView.pause();
    }
}
